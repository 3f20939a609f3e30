/*
 * Holds the nodes in spine order and the pages, and performs the editing steps an action needs.
 * These are adding, removing and reordering nodes, creating and deleting pages, moving edges
 * between pages, and counting crossings; each crossing pair is counted from both edges and the sum
 * is halved. Every change to the node list re-places all nodes at the size used last, so positions
 * always follow list order. Creating nodes, pages and edges is separate from inserting them.
 * Several creation steps ask the user through modal Swing dialogs.
 */
package uni.wue.boem.daten;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.stream.Collectors;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import uni.wue.boem.CommonSettings;

/**
 * Der Graph: die Knoten in ihrer Reihenfolge auf dem Buchrücken und die Seiten
 * des Buches. Die Kanten liegen in den Listen ihrer Seite und ihrer Knoten.
 * 
 * The graph: the nodes in their order along the spine and the pages of the book.
 * The edges are kept in the lists of their page and their nodes.
 *
 */
public class Graph {
	
	/**
	 * Die Knoten von links nach rechts.
	 * 
	 * The nodes from left to right.
	 */
	private final LinkedList<Knoten> knoten = new LinkedList<>();
	
	/**
	 * Die Seiten in ihrer Reihenfolge.
	 * 
	 * The pages in their order.
	 */
	private final LinkedList<Seite> seiten = new LinkedList<>();
	
	/**
	 * Die Größe, in der die Knoten zuletzt platziert wurden.
	 * 
	 * The size at which the nodes were placed last.
	 */
	private int hoehe = CommonSettings.WINDOW_SIZE_START.height;
	/**
	 * Kept together with hoehe so every change to the node list can re-place the nodes without a
	 * size being passed in.
	 */
	private int breite = CommonSettings.WINDOW_SIZE_START.width;
	
	public int anzahlKnoten() {
		return knoten.size();
	}
	
	public LinkedList<Knoten> getKnoten() {
		return knoten;
	}
	
	public int getIndexDesKnoten(Knoten k) {
		return knoten.indexOf(k);
	}
	
	/**
	 * Erzeugt einen Knoten mit der nächsthöheren Nummer, ohne ihn einzufügen.
	 * 
	 * Creates a node with the next higher number without adding it.
	 */
	public Knoten knotenErzeugen() {
		// The number is one above the highest current one, and 0 for an empty graph. With nodes 0,
		// 1 and 3 the next is 4; if the highest node was deleted, its number is given out again.
		return new Knoten(knoten.stream().mapToInt(Knoten::getNummer).max().orElse(-1) + 1);
	}
	
	/**
	 * Fügt den Knoten am rechten Ende ein.
	 * 
	 * Adds the node at the right end.
	 */
	public void knotenHinzufuegen(Knoten k) {
		knoten.add(k);
		berechneDarstellungKnoten(hoehe, breite);
	}
	
	/**
	 * Löscht den Knoten samt seinen Kanten.
	 * 
	 * Deletes the node together with its edges.
	 * 
	 * @return Die gelöschten Kanten.
	 * 			The deleted edges.
	 */
	public Collection<Kante> knotenLoeschen(Knoten k) {
		knotenEntfernen(k);
		// The node leaves the spine first; k.loeschen then removes its edges, and they are handed
		// back to the caller.
		return k.loeschen();
	}
	
	/**
	 * Nimmt den Knoten vom Buchrücken, seine Kanten bleiben.
	 * 
	 * Takes the node off the spine, its edges stay.
	 */
	public void knotenEntfernen(Knoten k) {
		knoten.remove(k);
		berechneDarstellungKnoten(hoehe, breite);
	}
	
	/**
	 * Setzt den Knoten an den Index, -1 für das rechte Ende.
	 * 
	 * Puts the node at the index, -1 for the right end.
	 * 
	 * @param einfuegen True, wenn der Knoten nicht auf dem Buchrücken ist.
	 * 				True, if the node is not on the spine.
	 */
	public void knotenVerschieben(Knoten k, int index, boolean einfuegen) {
		// Removing first means the index counts positions without the node: in [a, b, c], moving a
		// to index 2 gives [b, c, a].
		if (!einfuegen)
			knoten.remove(k);
		if (index == -1)
			knoten.add(k);
		else
			knoten.add(index, k);
		berechneDarstellungKnoten(hoehe, breite);
	}
	
	/**
	 * Platziert die Knoten gleichmäßig auf der Mittellinie.
	 * 
	 * Places the nodes evenly on the middle line.
	 */
	public void berechneDarstellungKnoten(int hoehe, int breite) {
		this.hoehe = hoehe;
		this.breite = breite;
		int n = knoten.size();
		// Each node gets an equal share, breite / (n + 1), of the width. The radius is a
		// percentage of that share, capped at a fixed maximum, with integer division truncating at
		// each step.
		int radius = Math.min(breite / (n + 1) * CommonSettings.ANTEIL_RADIUS_START / 100, CommonSettings.MAX_ANTEIL_RADIUS);
		int i = 0;
		for (Knoten k : knoten) {
			i++;
			// Node i of n lands at x = i * breite / (n + 1) on the middle line. With breite 800
			// and three nodes, x is 200, 400 and 600, and both ends stay free.
			k.getKreis().getMittelpunkt().setLocation(i * breite / (n + 1), hoehe / 2);
			k.getKreis().setRadius(radius);
		}
	}
	
	public void knotenSortieren() {
		// Uses Knoten's natural ordering and does not re-place the nodes afterwards.
		Collections.sort(knoten);
	}
	
	public void bewegeKnoten(Knoten k, int x, int y) {
		// Only the circle moves; the spine order stays as it is until a caller reorders the list.
		k.getKreis().getMittelpunkt().setLocation(x, y);
	}
	
	public Knoten getGeklicktenKnoten(int x, int y) {
		// Where circles overlap, the leftmost node in spine order wins; the result is null if no
		// circle contains the point.
		return knoten.stream().filter(k -> k.getKreis().enthaeltPunkt(x, y)).findFirst().orElse(null);
	}
	
	public void zeichneKnoten(Graphics2D g) {
		knoten.forEach(k -> k.getKreis().draw(g));
	}
	
	public int anzahlSeiten() {
		return seiten.size();
	}
	
	public Seite[] getSeiten() {
		// A new array on each call, so changing it never changes the graph's page order.
		return seiten.toArray(new Seite[0]);
	}
	
	public int getIndexDerSeite(Seite s) {
		return seiten.indexOf(s);
	}
	
	/**
	 * Erzeugt eine Seite mit der nächsthöheren Nummer, ohne sie einzufügen.
	 * 
	 * Creates a page with the next higher number without adding it.
	 * 
	 * @param farbeWaehlen True, wenn der Benutzer die Farbe wählt.
	 * 				True, if the user picks the colour.
	 * @return Die Seite, null wenn der Benutzer abbricht.
	 * 			The page, null if the user cancels.
	 */
	public Seite seiteErzeugen(boolean farbeWaehlen) {
		int nummer = seiten.stream().mapToInt(Seite::getNummer).max().orElse(-1) + 1;
		// Aufeinanderfolgende Nummern liegen im Farbkreis weit auseinander.
		Color farbe = Color.getHSBColor(nummer * 0.3f, 0.8f, 0.8f);
		if (farbeWaehlen)
			farbe = JColorChooser.showDialog(null, "Colour of page " + nummer, farbe);
		return farbe == null ? null : new Seite(nummer, farbe);
	}
	
	public void seiteHinzufuegen(Seite s, int index) {
		// The index is a position in the page order; 0 puts the page first.
		seiten.add(index, s);
	}
	
	/**
	 * Löscht die Seite und verschiebt ihre Kanten auf die Zielseite.
	 * 
	 * Deletes the page and moves its edges onto the target page.
	 * 
	 * @return Die verschobenen Kanten.
	 * 			The moved edges.
	 */
	public Collection<Kante> seiteLoeschen(Seite s, Seite ziel) {
		seiten.remove(s);
		// The edges are copied first, so the loop does not depend on what setSeite does to this
		// page's list.
		LinkedList<Kante> verschoben = new LinkedList<>(s.getKanten());
		verschoben.forEach(k -> k.setSeite(ziel));
		return verschoben;
	}
	
	/**
	 * Lässt den Benutzer die zu löschende Seite und die Zielseite wählen.
	 * 
	 * Lets the user choose the page to delete and the target page.
	 * 
	 * @return {zu löschende Seite, Zielseite}, der erste Eintrag null beim Abbruch.
	 * 			{page to delete, target page}, the first entry null on cancel.
	 */
	public Seite[] seitenAuswahl() {
		JComboBox<Seite> loeschen = new JComboBox<>(getSeiten());
		JComboBox<Seite> ziel = new JComboBox<>(getSeiten());
		// The second box starts at the second page so the two choices differ by default.
		ziel.setSelectedIndex(1);
		// Choosing the same page in both boxes is treated like a cancel.
		if (zeigeDialog("Remove page", new JLabel("Remove page:"), loeschen, new JLabel("Move its edges to page:"), ziel)
				&& loeschen.getSelectedItem() != ziel.getSelectedItem())
			return new Seite[] { (Seite) loeschen.getSelectedItem(), (Seite) ziel.getSelectedItem() };
		// An array of two nulls signals the cancel.
		return new Seite[2];
	}
	
	/**
	 * Lässt den Benutzer zwei Knoten und eine Seite wählen und erzeugt die Kante.
	 * 
	 * Lets the user choose two nodes and a page and creates the edge.
	 * 
	 * @return Die neue Kante, null beim Abbruch.
	 * 			The new edge, null on cancel.
	 */
	public Kante kanteErzeugen() {
		JComboBox<Knoten> a = new JComboBox<>(knoten.toArray(new Knoten[0]));
		JComboBox<Knoten> b = new JComboBox<>(knoten.toArray(new Knoten[0]));
		// As with pages, the second box starts one entry on; choosing the same node at both ends
		// is treated as a cancel and gives null.
		b.setSelectedIndex(1);
		JComboBox<Seite> seite = new JComboBox<>(getSeiten());
		if (zeigeDialog("Add edge", new JLabel("From node:"), a, new JLabel("To node:"), b, new JLabel("On page:"), seite)
				&& a.getSelectedItem() != b.getSelectedItem())
			return new Kante((Knoten) a.getSelectedItem(), (Knoten) b.getSelectedItem(), (Seite) seite.getSelectedItem());
		return null;
	}
	
	/**
	 * Zeigt die Felder paarweise in einem Dialog.
	 * 
	 * Shows the fields in pairs in a dialog.
	 * 
	 * @return True, wenn der Benutzer bestätigt.
	 * 			True, if the user confirms.
	 */
	private static boolean zeigeDialog(String titel, JComponent... felder) {
		// Two columns with 5-pixel gaps pair each label with its field, and rows are added as
		// needed.
		JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
		for (JComponent feld : felder)
			panel.add(feld);
		return JOptionPane.showConfirmDialog(null, panel, titel, JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
	}
	
	public void kanteLoeschen(Kante k) {
		k.loescheKante();
	}
	
	/**
	 * Fügt eine gelöschte Kante wieder in ihre Seite und ihre Knoten ein.
	 * 
	 * Puts a deleted edge back into its page and its nodes.
	 */
	public void kanteHinzufuegen(Kante k) {
		for (Knoten aKnoten : k.getKnoten())
			aKnoten.getKanten().add(k);
		if (k.getSeite() != null)
			k.getSeite().getKanten().add(k);
	}
	
	public void kanteVerschieben(Kante k, int seitenIndex) {
		// The page is taken by its position in the current page order.
		k.setSeite(seiten.get(seitenIndex));
	}
	
	public void kanteVerschieben(Kante k, Seite s) {
		k.setSeite(s);
	}
	
	public Seite getSeiteMitKante(Kante k) {
		return k.getSeite();
	}
	
	public LinkedList<Seite> seitenDieKanteNichtEnthalen(Kante k) {
		// Returns a new list of all pages except the edge's own, in page order.
		return seiten.stream().filter(s -> s != k.getSeite()).collect(Collectors.toCollection(LinkedList::new));
	}
	
	public void kanteHervorheben(Kante k, boolean hervorheben) {
		k.getArc().setHervorheben(hervorheben);
	}
	
	/**
	 * Zählt die Paare sich kreuzender Kanten auf allen Seiten.
	 * 
	 * Counts the pairs of crossing edges on all pages.
	 */
	public int zaehleKreuzungen() {
		// Jedes Paar wird von beiden Kanten gezählt.
		return seiten.stream().flatMap(s -> s.getKanten().stream()).mapToInt(Kante::zaehleKreuzendeKanten).sum() / 2;
	}
	
	/**
	 * Gibt das Mittel der x-Koordinaten der Knoten zurück.
	 * 
	 * Returns the mean x coordinate of the nodes.
	 */
	int schwerPunkt() {
		// Truncated toward zero; 0 for an empty spine.
		return (int) knoten.stream().mapToInt(k -> k.getKreis().getMittelpunkt().x).average().orElse(0);
	}
	
	public void zeichneSeite(Seite s, Graphics2D g, boolean oben) {
		// Every edge of the page is drawn in the page's colour, and oben is passed on to each arc.
		s.getKanten().forEach(k -> k.getArc().draw(g, s.getFarbe(), oben));
	}
	
	public void berechneDarstellungBoegen(Seite s, int hoehe, int breite) {
		// Each arc recomputes its coordinates for the given size.
		s.getKanten().forEach(k -> k.getArc().berechneKoordinaten(hoehe, breite));
	}
}
