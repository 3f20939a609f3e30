package uni.wue.boem.daten;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.PriorityQueue;

import uni.wue.boem.GraphGUIManager;

/**
 * Mit dem Löser lassen sich die Kanten des Graphen so auf Seiten verteilen,
 * dass sich die Kanten, die auf derselben Seite liegen, nicht schneiden.
 * 
 * The solver splits the edges onto pages
 * and so prevents the edges from crossing each other on their assigned pages.
 *
 */
public class Loeser {
	
	private class PrioritaetFuerKnoten implements Comparator<Knoten> {
		@Override
		public int compare(Knoten o1, Knoten o2) {
			// Null sorts before any node here.
			if (o2 == null)
				return 1;
			
			if (o1 == null)
				return -1;
			
			//Allgemeine Formel für die Priorisierung in der Heuristik
			int prio1 = o1.nichtGesetzteNachbarnMitOffenenKanten();
			int prio2 = o2.nichtGesetzteNachbarnMitOffenenKanten();
			
			// Higher value sorts first, so the PriorityQueue head is the node with the most
			// qualifying neighbours.
			if (prio1 > prio2)
				return -1;
			else
				if (prio1 < prio2)
					return 1;
				else //Bei gleicher Priorisierung...
					return 0; 
		}
	}
	
	private class PrioritaetFuerKanten implements Comparator<Kante> {
		
		@Override
		public int compare(Kante o1, Kante o2) {
			if (o2 == null)
				return 1;
			
			if (o1 == null)
				return -1;
			
			int prio1 = 0;
			int prio2 = 0;
			
			//Überprüft welche der beiden Kanten am meisten vom Schwerpunkt entfernt ist
			if (symmetrisch) {
				// In symmetric mode an edge without crossings sorts behind the other one.
				int kreuzungen1 = o1.zaehleKreuzendeKanten();
				if (kreuzungen1 == 0)
					return 1;
				
				int kreuzungen2 = o2.zaehleKreuzendeKanten();
				if (kreuzungen2 == 0)
					return -1;
				
				// Distance of the edge's midpoint from the graph's centre. Edges farther out sort
				// first.
				prio1 = Math.abs(o1.schwerPunkt() - g.schwerPunkt());
				prio2 = Math.abs(o2.schwerPunkt() - g.schwerPunkt());
			}
			
			// Ties in symmetric mode, and every comparison otherwise, fall back to the crossing
			// count, with more crossings first.
			if (symmetrisch && prio1 == prio2 || (!symmetrisch)) {//berechnet die Anzahl der Kreuzungen
				prio1 = o1.zaehleKreuzendeKanten();
				prio2 = o2.zaehleKreuzendeKanten();
			}
			
			if (prio1 > prio2)
				return -1;
			else
				if (prio1 < prio2)
					return 1;
			else
				return 0;
		}
	}
	
	private final Graph g;
	private final GraphGUIManager guiManager;
	/**
	 * Package-private switch, false by default, read by PrioritaetFuerKanten.
	 */
	boolean symmetrisch = false;
	
	public Loeser(Graph g, GraphGUIManager guiManager) {
		this.g = g;
		this.guiManager = guiManager;
	}
	
	private static void verteileKanten(LinkedList<Kante> liste, Comparator<Kante> comparator, Graph g, GraphGUIManager guiManager) {
		while (!liste.isEmpty()) {
			// Sorted again every round, because each move changes the crossing counts of the
			// remaining edges.
			Collections.sort(liste, comparator);
			Kante naechsteKante = liste.poll();
			
			// Page 0 is never a target. The edge moves to page 1, 2 and so on until it crosses
			// nothing, and a page is created when the index reaches anzahlSeiten. With 2 pages,
			// index 2 creates a third.
			int seitenIndex = 1;
			while (naechsteKante.zaehleKreuzendeKanten() > 0) {
				if (g.anzahlSeiten() < seitenIndex + 1)
					g.seiteHinzufuegen(g.seiteErzeugen(false), seitenIndex);
				
				g.kanteVerschieben(naechsteKante, seitenIndex);
				aktualisiereDarstellung(guiManager);
				seitenIndex++;
			}
		}
	}
	
	private static void aktualisiereDarstellung(GraphGUIManager manager) {
		manager.aktualisiereDarstellung();
		manager.aktualisiereLeisten();
		try {
			// Blocks the calling thread for one second after each step, so every change stays
			// visible.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Verteilt alle Kanten auf die Seiten, so dass sich keine Kanten kreuzen.
	 * 
	 * Distributes all edges so that they don't cross themselfs.
	 */
	private void verteileKanten() {
		// With no crossings the layout is left as it is.
		if (g == null || g.zaehleKreuzungen() == 0) return;
		
		guiManager.blockiereGUI(true);
		Comparator<Kante> comparator = new PrioritaetFuerKanten();
		LinkedList<Kante> liste = new LinkedList<>();
		
		for (Seite s : g.getSeiten())
			liste.addAll(s.getKanten());
		
		Loeser.verteileKanten(liste, comparator, g, guiManager);
		
		guiManager.blockiereGUI(false);
	}
	
	/**
	 * Legt alle Kanten auf eine Seite. Sobald allerdings eine der Kanten eine
	 * weitere von jener überkreuzt, wird erneut eine Seite erzeugt, auf welche
	 * die sich kreuzende Kante gelegt wird.
	 * 
	 * Puts all edges on one page. If any edge on the page crosses another,
	 * it'll be moved by creating a new page.
	 */
	public void minimiereSeiten() {
		if (g == null) return;
		
		guiManager.blockiereGUI(true);
		// Merges every page into page 0 first, so the distribution starts from a single page.
		while (g.getSeiten().length > 1)
			g.seiteLoeschen(g.getSeiten()[1], g.getSeiten()[0]);
		
		Loeser.aktualisiereDarstellung(guiManager);
		verteileKanten();
		guiManager.blockiereGUI(false);
	}
	
	/**
	 * Ordnet die Warteschlange neu, da jeder gesetzte Knoten die Prioritäten seiner Nachbarn
	 * ändert, und entnimmt den Knoten mit der höchsten Priorität.
	 * 
	 * Reorders the queue, as each set node changes its neighbours' priorities, and takes the
	 * node with the highest priority.
	 */
	private static Knoten entnehmeNaechstenKnoten(PriorityQueue<Knoten> queue) {
		LinkedList<Knoten> knoten = new LinkedList<>(queue);
		queue.clear();
		queue.addAll(knoten);
		return queue.remove();
	}
	
	/**
	 * Verwendet eine heursitische Methode um ein gutes Ergebnis zu erreichen.
	 */
	public void loeseMitHeuristik() {
		if (g == null || g.anzahlKnoten() < 2) return;
		
		guiManager.blockiereGUI(true);
		Comparator<Knoten> comparator = new PrioritaetFuerKnoten();
		PriorityQueue<Knoten> queue = new PriorityQueue<>(g.anzahlKnoten(), comparator);
		
		for (Knoten k : g.getKnoten()) {
			// Resets the flags nichtGesetzteNachbarnMitOffenenKanten depends on before any
			// priority is computed.
			k.setGesetzt(false);
		}
		
		queue.addAll(g.getKnoten());
		// Removes all nodes from the graph; they are then re-inserted one by one in queue order.
		queue.forEach(g::knotenEntfernen);
		
		Loeser.aktualisiereDarstellung(guiManager);
		Knoten k = queue.remove();
		k.setGesetzt(true);
		g.knotenVerschieben(k, 0, false);
		Loeser.aktualisiereDarstellung(guiManager);
		k = entnehmeNaechstenKnoten(queue);
		k.setGesetzt(true);
		g.knotenVerschieben(k, 1, true);
		Loeser.aktualisiereDarstellung(guiManager);
		
		while (!queue.isEmpty()) {
			Knoten naechsterKnoten = entnehmeNaechstenKnoten(queue);
			naechsterKnoten.setGesetzt(true);
			// Tries position 0 and then -1 and keeps the one with fewer crossings. On a tie the
			// node goes back to 0.
			g.knotenVerschieben(naechsterKnoten, 0, true);
			Loeser.aktualisiereDarstellung(guiManager);
			
			int kreuzungen = g.zaehleKreuzungen();
			g.knotenVerschieben(naechsterKnoten, -1, false);
			int kreuzungenVariante2 = g.zaehleKreuzungen();
			if (kreuzungenVariante2 >= kreuzungen)
				g.knotenVerschieben(naechsterKnoten, 0, false);
			else {
				kreuzungen = kreuzungenVariante2;
				Loeser.aktualisiereDarstellung(guiManager);
			}
			
			// Only the edges at the newly placed node are redistributed.
			if (kreuzungen > 0) {
				LinkedList<Kante> kreuzendeKanten = naechsterKnoten.kreuzendeKanten();
				Loeser.verteileKanten(kreuzendeKanten, new PrioritaetFuerKanten(), g, guiManager);
			}
		}
		
		guiManager.blockiereGUI(false);
	}
}
