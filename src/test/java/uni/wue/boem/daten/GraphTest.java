/*
 * Tests Graph operations on four nodes, created and added in order, and two pages: s0 at position
 * 0 and s1 at position 1. The cases cover deleting a node with its edges and undoing that, moving
 * an edge between pages, counting crossings per page, placing nodes by index, and deleting a page.
 * Edges are built only with new Kante, yet the tests expect them to be listed on their page and on
 * their end nodes at once.
 */
package uni.wue.boem.daten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import uni.wue.boem.aktionen.AktionManager;
import uni.wue.boem.aktionen.BearbeiteKnotenAktion;
import uni.wue.boem.aktionen.BewegeKanteAktion;

public class GraphTest {
	private Graph graph;
	private AktionManager manager;
	private Knoten[] k;
	private Seite s0, s1;
	
	@Before
	public void aufbauen() {
		graph = new Graph();
		manager = new AktionManager();
		k = new Knoten[4];
		for (int i = 0; i < k.length; i++) {
			k[i] = graph.knotenErzeugen();
			graph.knotenHinzufuegen(k[i]);
		}
		s0 = graph.seiteErzeugen(false);
		graph.seiteHinzufuegen(s0, 0);
		s1 = graph.seiteErzeugen(false);
		graph.seiteHinzufuegen(s1, 1);
	}
	
	@Test
	public void knotenLoeschenNimmtKantenMitUndRueckgaengigBringtSieZurueck() {
		Kante a = new Kante(k[1], k[0], s0);
		Kante b = new Kante(k[1], k[2], s1);
		// With false, the action removes k[1] along with its edges.
		manager.starteNeueAktion(new BearbeiteKnotenAktion(graph, k[1], false));
		manager.beendeAktiveAktion();
		
		assertEquals(-1, graph.getIndexDesKnoten(k[1]));
		assertTrue(s0.getKanten().isEmpty() && s1.getKanten().isEmpty() && k[0].getKanten().isEmpty());
		// The next node still gets number 4, so freeing k[1] does not make its number reusable.
		assertEquals(4, graph.knotenErzeugen().getNummer());
		
		manager.rueckgaengig();
		// After the undo, k[1] comes back at index 3, the end of the order, not at its former
		// index 1.
		assertEquals(3, graph.getIndexDesKnoten(k[1]));
		assertTrue(s0.getKanten().contains(a) && s1.getKanten().contains(b) && k[2].getKanten().contains(b));
	}
	
	@Test
	public void kanteVerschiebenUndRueckgaengig() {
		Kante a = new Kante(k[0], k[1], s0);
		manager.starteNeueAktion(new BewegeKanteAktion(graph, a));
		graph.kanteVerschieben(a, 1);
		manager.beendeAktiveAktion();
		assertEquals(s1, graph.getSeiteMitKante(a));
		assertTrue(s0.getKanten().isEmpty());
		
		manager.rueckgaengig();
		assertEquals(s0, graph.getSeiteMitKante(a));
		// After the undo, only s1 lacks the edge.
		assertEquals(1, graph.seitenDieKanteNichtEnthalen(a).size());
	}
	
	@Test
	public void kreuzungenZaehlenNurAufDerselbenSeite() {
		new Kante(k[0], k[2], s0);
		Kante b = new Kante(k[1], k[3], s0);
		new Kante(k[0], k[3], s0);
		// Edges 0–2 and 1–3 interleave (0<1<2<3), which counts as one crossing. Edge 0–3 shares an
		// endpoint with each of the others and adds none.
		assertEquals(1, graph.zaehleKreuzungen());
		
		graph.kanteVerschieben(b, s1);
		assertEquals(0, graph.zaehleKreuzungen());
	}
	
	@Test
	public void knotenVerschiebenPlatziertDieKnotenSofort() {
		// Index -1 puts k[0] last (index 3), and compareTo then ranks it after k[3].
		graph.knotenVerschieben(k[0], -1, false);
		assertEquals(3, graph.getIndexDesKnoten(k[0]));
		assertEquals(1, k[0].compareTo(k[3]));
		
		graph.knotenEntfernen(k[0]);
		// After removal, index 0 with true puts k[0] first, ahead of k[1].
		graph.knotenVerschieben(k[0], 0, true);
		assertEquals(0, graph.getIndexDesKnoten(k[0]));
		assertEquals(-1, k[0].compareTo(k[1]));
	}
	
	@Test
	public void seiteLoeschenOhneZielLaesstKantenOhneSeite() {
		Kante a = new Kante(k[0], k[1], s1);
		// With a null target, the returned list holds the one edge of s1, and that edge is left
		// with no page.
		assertEquals(1, graph.seiteLoeschen(s1, null).size());
		assertNull(graph.getSeiteMitKante(a));
		assertTrue(s1.getKanten().isEmpty());
		assertEquals(1, graph.anzahlSeiten());
	}
}
