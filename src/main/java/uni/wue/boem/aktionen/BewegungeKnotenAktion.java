package uni.wue.boem.aktionen;

import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Knoten;

/**
 * Stellt die Bewegung eines Knoten zwischen den Datenstrukturen
 * oder per Drag 'n' Drop dar.
 *
 * Represents the movement of a node between the data structures
 * or the ability to move a node by Drag 'n' Drop.
 */
public class BewegungeKnotenAktion extends Aktion {
	private final Knoten knotenBewegt;
	private int startPosition;
	private int endPosition;
	
	/**
	 * Erstellt eine vollständige Aktionsbeschreibung für die Bewegung
	 * des ausgesuchten Knoten durch Drag 'n' Drop.
	 * 
	 * Creates the full description of the action for moving
	 * a chosen node by Drag 'n' Drop.
	 * 
	 * @param g Der aktuell bearbeitete Graph.
	 * 			The current graph to work on.
	 * @param knotenInBewegung Der bewegte Knoten.
	 * 							The moved node.
	 */
	public BewegungeKnotenAktion(Graph g, Knoten knotenInBewegung) {
		super(g);
			
		knotenBewegt = knotenInBewegung;
	}
	
	@Override
	public void rueckgaengig() {
		graph.knotenVerschieben(knotenBewegt, startPosition, false);
	}
	
	@Override
	public void wiederherstellen() {
		graph.knotenVerschieben(knotenBewegt, endPosition, false);
	}
	
	@Override
	public void starten() {
		if (graph == null ||
				knotenBewegt == null) return;
		
		// Position before the move. beenden records the one after it, and undo and redo move the
		// node back to these indices.
		startPosition = graph.getIndexDesKnoten(knotenBewegt);
		
		//Dient um fehlerhafte Eingaben abzufangen.
		if (startPosition == -1)
			startPosition = 0;
	}
	
	@Override
	public void beenden() {
		if (graph == null ||
				knotenBewegt == null) return;
		
		endPosition = graph.getIndexDesKnoten(knotenBewegt);
		
		//Dient um fehlerhafte Eingaben abzufangen.
		if (endPosition == -1)
			endPosition = 0;
	}
	
	@Override
	public boolean gibtEsUnterschiede() {
		// Without a graph, starten and beenden return early, both positions stay 0, and this
		// returns false.
		if (knotenBewegt == null || startPosition == endPosition)
			return false;
		else
			return true;
	}
	
	@Override
	public String toString() {
		return "Moved node " + knotenBewegt + " from " + startPosition + " to " + endPosition;
	}
}
