/*
 * A page of the book with a fixed number, a fixed colour and a list of the edges lying on it. Only
 * classes in its own package can create a page or remove edges from it, so pages come from
 * Graph.seiteErzeugen. The edge list is handed out directly and changed in place by callers.
 * Without an equals override, two pages with the same number are still different pages in every
 * list lookup.
 */
package uni.wue.boem.daten;

import java.awt.Color;
import java.util.LinkedList;

/**
 * Eine Seite des Buches, auf der Kanten liegen.
 * 
 * A page of the book, which holds edges.
 *
 */
public class Seite {
	
	/**
	 * Nummer zur Identifizierung.
	 * 
	 * Number for identification.
	 */
	private final int nummer;
	
	/**
	 * Farbe, in der die Kanten der Seite gezeichnet werden.
	 * 
	 * Colour in which the page's edges are drawn.
	 */
	private final Color farbe;
	
	/**
	 * Alle Kanten auf dieser Seite.
	 * 
	 * All edges on this page.
	 */
	private final LinkedList<Kante> kanten;
	
	/**
	 * Erstellt eine neue Seite mit der angegebenen Nummer und Farbe.
	 * 
	 * Creates a new page with the specified number and colour.
	 * 
	 * @param nummer Identifizierungsnummer der Seite.
	 * 				Identification number of the page.
	 * @param farbe Farbe der Seite.
	 * 				Colour of the page.
	 */
	Seite(int nummer, Color farbe) {
		this.nummer = nummer;
		this.farbe = farbe;
		// The reference is final but the list is mutable; getKanten hands out this same object.
		this.kanten = new LinkedList<>();
	}
	
	/**
	 * Gibt die Identifikationsnummer der Seite zurück.
	 * 
	 * Returns the identification number of the page.
	 */
	int getNummer() {
		return nummer;
	}
	
	/**
	 * Gibt alle Kanten dieser Seite zurück.
	 * 
	 * Returns all edges on this page.
	 * 
	 * @return Die Kanten der Seite.
	 * 			The page's edges.
	 */
	public LinkedList<Kante> getKanten() {
		// Returns the live list, not a copy, so callers such as Graph.kanteHinzufuegen add to it
		// directly.
		return kanten;
	}
	
	/**
	 * Entfernt eine Kante von dieser Seite.
	 * 
	 * Removes an edge from this page.
	 * 
	 * @param k Zu entfernende Kante.
	 * 			Edge to remove.
	 */
	void entferneKante(Kante k) {
		// A null edge is ignored.
		if (k != null)
			kanten.remove(k);
	}
	
	/**
	 * Gibt die Farbe der Seite zurück.
	 * 
	 * Returns the page's colour.
	 * 
	 * @return Die Farbe der Seite.
	 * 			The page's colour.
	 */
	public Color getFarbe() {
		return farbe;
	}
	
	@Override
	public String toString() {
		// Only the number, which serves as the label on strip toggles and in dialog boxes.
		return new StringBuilder().append(nummer).toString();
	}
}
