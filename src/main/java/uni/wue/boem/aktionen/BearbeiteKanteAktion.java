package uni.wue.boem.aktionen;

import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Kante;

/**
 * Stellt das Werkzeug zur Manipulation von Kanten dar.
 * 
 * Represents the tool for manipulation of edges.
 *
 */
public class BearbeiteKanteAktion extends Aktion {
	private final boolean erzeugt;
	private final Kante kante;
	
	/**
	 * Erzeugt eine neue Kante entweder nur zur Anzeige oder direkt.
	 * 
	 * Creates a new edge only for displaying or even directly.
	 * 
	 * @param g Der aktuell bearbeitete Graph.
	 * 			The actual graph to work with.
	 * @param k Die bearbeitete Kante.
	 * 			The edge to work with.
	 * @param erzeugt Toggle, ob die Kante erzeugt wird.
	 * 				Toggle, whether the edge should be created or not.
	 */
	public BearbeiteKanteAktion(Graph g, Kante k, boolean erzeugt) {
		super(g);
		
		kante = k;
		this.erzeugt = erzeugt;
	}

	@Override
	public void rueckgaengig() {
		// Undo inverts erzeugt: a created edge is deleted, and a deleted edge is added back.
		if (erzeugt)
			graph.kanteLoeschen(kante);
		else
			graph.kanteHinzufuegen(kante);
	}
	
	@Override
	public void wiederherstellen() {
		if (erzeugt)
			graph.kanteHinzufuegen(kante);
		else
			graph.kanteLoeschen(kante);
	}
	
	@Override
	public void starten() {
		// Without a graph nothing happens here, and gibtEsUnterschiede also reports false.
		if (graph == null) return;
		
		// Only a deletion takes effect in starten. A created edge is added to the graph by
		// wiederherstellen, not here.
		if (!erzeugt)  //Löscht die Kante, falls sie nicht erzeugt wird.
			graph.kanteLoeschen(kante);
	}
	
	@Override
	public void beenden() {
		
	}

	@Override
	public boolean gibtEsUnterschiede() {
		if (graph == null || kante == null)
			return false;
		else
			return true;
	}
	
	@Override
	public String toString() {
		return (erzeugt ? "Created: " : "Deleted: ") + "edge " + kante;
	}
}
