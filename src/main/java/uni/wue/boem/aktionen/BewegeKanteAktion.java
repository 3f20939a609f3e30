package uni.wue.boem.aktionen;

import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Kante;
import uni.wue.boem.daten.Seite;

/**
 * Bewegt die Kante, sei es zwischen den Datenstrukturen oder direkt per Drag 'n' Drop.
 * 
 * Moves the edge, either between the datastructures or directly by dragging it.
 *
 */
public class BewegeKanteAktion extends Aktion {
	
	private final Kante kante;
	private Seite startSeite;
	private Seite endSeite;
	
	/**
	 * Erzeugt die Aktion zum Verschieben der Kante.
	 * 
	 * Creates the action for moving the edge.
	 * 
	 * @param g Der aktuelle Graph.
	 * 			The current graph to work on.
	 * @param k Die bewegte Kante.
	 * 			The moved edge.
	 */
	public BewegeKanteAktion(Graph g, Kante k) {
		super(g);
			
		kante = k;
	}
	
	@Override
	public void rueckgaengig() {
		graph.kanteVerschieben(kante, startSeite);
	}
	
	@Override
	public void wiederherstellen() {
		graph.kanteVerschieben(kante, endSeite);
	}
	
	@Override
	public void starten() {
		if (graph == null) return;
		
		// Page before the move. beenden records the page after it, and gibtEsUnterschiede compares
		// the two by identity.
		startSeite = graph.getSeiteMitKante(kante);
	}
	
	@Override
	public void beenden() {
		if (graph == null) return;
		
		endSeite = graph.getSeiteMitKante(kante);
	}
	
	@Override
	public boolean gibtEsUnterschiede() {
		// No change if either page is unknown or the edge ends on the page it started on.
		if (startSeite == null || endSeite == null || startSeite == endSeite)
			return false;
		else
			return true;
	}
	
	@Override
	public String toString() {
		return "Moved edge " + kante + " from " + startSeite + " to " + endSeite;
	}
}
