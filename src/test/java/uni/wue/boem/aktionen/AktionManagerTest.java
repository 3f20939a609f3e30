/*
 * Tests AktionManager's undo and redo history against a new Graph and manager for each test. Each
 * helper wraps one graph change between starteNeueAktion and beendeAktiveAktion, so the change
 * becomes one history step. The tests then undo and redo these steps and check node indices and
 * node counts.
 */
package uni.wue.boem.aktionen;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import uni.wue.boem.daten.Graph;
import uni.wue.boem.daten.Knoten;

public class AktionManagerTest {
	private Graph graph;
	private AktionManager manager;
	
	@Before
	public void aufbauen() {
		graph = new Graph();
		manager = new AktionManager();
	}
	
	private Knoten knotenHinzufuegen() {
		Knoten k = graph.knotenErzeugen();
		// The node is only created above, yet the tests expect it in the graph once the step ends,
		// so the true flag is what inserts it.
		manager.starteNeueAktion(new BearbeiteKnotenAktion(graph, k, true));
		manager.beendeAktiveAktion();
		return k;
	}
	
	/** Zieht den Knoten wie GraphGUI an die Stelle x. */
	private void ziehen(Knoten k, int x) {
		// The action starts before bewegeKnoten and knotenSortieren so that the step spans the
		// reordering; ziehen(b, 0) moves b from index 1 to index 0.
		manager.starteNeueAktion(new BewegungeKnotenAktion(graph, k));
		graph.bewegeKnoten(k, x, 300);
		graph.knotenSortieren();
		manager.beendeAktiveAktion();
	}
	
	@Test
	public void rueckgaengigUndWiederherstellenUeberZweiAktionen() {
		Knoten a = knotenHinzufuegen();
		Knoten b = knotenHinzufuegen();
		ziehen(b, 0);
		assertEquals(0, graph.getIndexDesKnoten(b));
		
		manager.rueckgaengig();
		assertEquals(1, graph.getIndexDesKnoten(b));
		manager.rueckgaengig();
		assertEquals(-1, graph.getIndexDesKnoten(b));
		
		manager.wiederherstellen();
		manager.wiederherstellen();
		assertEquals(0, graph.getIndexDesKnoten(b));
		assertEquals(1, graph.getIndexDesKnoten(a));
	}
	
	@Test
	public void aktionOhneUnterschiedWirdNichtAufgenommen() {
		knotenHinzufuegen();
		Knoten b = knotenHinzufuegen();
		// b is already last at index 1, so dragging it to 790 leaves the order unchanged. The test
		// expects this drag not to be recorded, so the undo removes b instead.
		ziehen(b, 790);
		manager.rueckgaengig();
		assertEquals(1, graph.anzahlKnoten());
	}
	
	@Test
	public void neueAktionLeertWiederherstellen() {
		knotenHinzufuegen();
		manager.rueckgaengig();
		Knoten b = knotenHinzufuegen();
		// The new step at 68 cleared the redo list, so redoing has nothing left to restore.
		manager.wiederherstellen();
		assertEquals(1, graph.anzahlKnoten());
		assertEquals(0, graph.getIndexDesKnoten(b));
	}
	
	@Test
	public void rueckgaengigOhneHistorieAendertNichts() {
		Knoten a = new Knoten(0);
		// The node is added directly, with no action, so the history is empty and undo and redo
		// have nothing to do.
		graph.knotenHinzufuegen(a);
		manager.rueckgaengig();
		manager.wiederherstellen();
		assertEquals(1, graph.anzahlKnoten());
	}
}
