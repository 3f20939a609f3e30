package uni.wue.boem.aktionen;

import java.util.LinkedList;

import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Kante;
import uni.wue.boem.daten.Seite;

/**
 * Beinhaltet das Tool zum Manipulieren von Seiten, z.B. Initialisierung und Löschen.
 * 
 * Contains a tool to manipulate pages, as for example initialisation and deletion.
 *
 */
public class BearbeiteSeitenAktion extends Aktion {
	
	private final Seite seiteBearbeitet;
	private final boolean erzeugt;
	private final LinkedList<Kante> kanten;
	private Seite seiteZielFuerKanten;
	/**
	 * Page position recorded in starten and reused by undo and redo, so the page comes back at the
	 * same place.
	 */
	private int index;
	
	/**
	 * Erzeugt eine Seite zur Bearbeitung nur anzeigend oder direkt ausführend.
	 * 
	 * Initialize a page to work with only previewing or directly executing it. 
	 * 
	 * @param g Der aktuelle Graph
	 * 			The actual graph
	 * @param s Die zu bearbeitende Seite.
	 * 			The page to work with.
	 */
	public BearbeiteSeitenAktion(Graph g, Seite s) {
		super(g);
		seiteBearbeitet = s;
		erzeugt = true;
		kanten = new LinkedList<Kante>();
	}
	
	/**
	 * Löscht eine Seite und verschiebt ihre Kanten auf eine Zielseite.
	 * 
	 * Deletes a page and moves its edges to a target page.
	 * 
	 * @param g Der aktuelle Graph
	 * 			The actual graph
	 * @param s Die zu löschende Seite und die Zielseite für die Kanten.
	 * 			The page to delete and the target page for the edges.
	 */
	public BearbeiteSeitenAktion(Graph g, Seite[] s) {
		super(g);
		// s needs at least two entries: index 0 is the page to delete, index 1 receives its edges.
		seiteBearbeitet = s[0];
		seiteZielFuerKanten = s[1];
		erzeugt = false;
		kanten = new LinkedList<Kante>();
	}
	
	@Override
	public void rueckgaengig() {
		if (erzeugt)
			graph.seiteLoeschen(seiteBearbeitet, null);
		else {
			graph.seiteHinzufuegen(seiteBearbeitet, index);
			// Moves the edges that seiteLoeschen shifted to the target page back onto the restored
			// page.
			kanten.forEach(k -> graph.kanteVerschieben(k, seiteBearbeitet));
		}
	}
	
	@Override
	public void wiederherstellen() {
		if (erzeugt)
			graph.seiteHinzufuegen(seiteBearbeitet, index);
		else
			graph.seiteLoeschen(seiteBearbeitet, seiteZielFuerKanten);
	}
	
	@Override
	public void starten() {
		if (graph == null) return;
		
		index = graph.getIndexDerSeite(seiteBearbeitet);//Checks if the selected page already exists.
		if (index == -1) //If not, use the index after the last page.
			index = graph.getSeiten().length;
		
		if (erzeugt)
			graph.seiteHinzufuegen(seiteBearbeitet, index);
		else
			kanten.addAll(graph.seiteLoeschen(seiteBearbeitet, seiteZielFuerKanten));
	}
	
	@Override
	public void beenden() {}

	@Override
	public boolean gibtEsUnterschiede() {
		if (graph == null || seiteBearbeitet == null)
			return false;
		else
			return true;
	}
	
	@Override
	public String toString() {
		return (erzeugt ? "Created: " : "Deleted: ") + "page " + seiteBearbeitet +
				(seiteZielFuerKanten == null ? "" : " and moved edges to " + seiteZielFuerKanten);
	}
}
