package uni.wue.boem.aktionen;

import java.util.LinkedList;

import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Kante;
import uni.wue.boem.daten.Knoten;

/**
 * Stellt das Werkzeug zum Manipulieren von z.B. Knoten dar.
 * 
 * Represents the tool to manipulate a node/points/marks/vertex/..
 *
 */
public class BearbeiteKnotenAktion extends Aktion {
	
	private final boolean erzeugt;
	private final Knoten knoten;
	/**
	 * Edges removed together with the node in starten. Undo adds them back after the node itself.
	 */
	private final LinkedList<Kante> kanten;
	
	/**
	 * Bearbeitet den Knoten entweder nur zur Anzeige oder direkt.
	 * 
	 * Creates a new node only for preview or directly.
	 * 
	 * @param g Der aktuell bearbeitete Graph.
	 * 			The actual graph to work with.
	 * @param k Der neue Knoten.
	 * 			The newly created node.
	 * @param erzeugt Toggle, ob der Knoten erstellt oder gelöscht wird.
	 * 			Toggle, whether the node should be created or deleted.
	 */
	public BearbeiteKnotenAktion(Graph g, Knoten k, boolean erzeugt) {
		super(g);
		
		knoten = k;
		this.erzeugt = erzeugt;
		this.kanten = new LinkedList<>();
	}
	
	@Override
	public void rueckgaengig() {
		if (erzeugt)
			graph.knotenLoeschen(knoten);
		else {
			graph.knotenHinzufuegen(knoten);
			kanten.forEach(k -> graph.kanteHinzufuegen(k));
		}
	}
	
	@Override
	public void wiederherstellen() {
		// Redo of a deletion does not collect the edges again. kanten keeps the list from starten,
		// so a later undo still restores them.
		if (erzeugt)
			graph.knotenHinzufuegen(knoten);
		else
			graph.knotenLoeschen(knoten);
	}
	
	@Override
	public void starten() {
		if (graph == null) return;
		
		if (erzeugt)
			graph.knotenHinzufuegen(knoten);
		else
			kanten.addAll(graph.knotenLoeschen(knoten));
	}

	@Override
	public void beenden() {	}

	@Override
	public boolean gibtEsUnterschiede() {
		if (graph == null || knoten == null)
			return false;
		else
			return true;
	}
	
	@Override
	public String toString() {
		return (erzeugt ? "Created: " : "Deleted: ") + "node " + knoten;
	}
}
