package uni.wue.boem.daten;

import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;
import java.util.stream.Collectors;

import uni.wue.boem.elemente.Kreis;

/**
 * Ein Knoten des Graphen.
 * 
 * A node of the graph.
 *
 */
public class Knoten implements Comparable<Knoten> {
	
	/**
	 * Nummer zur Identifizierung.
	 * 
	 * Number for identification.
	 */
	private int nummer;
	
	/**
	 * Gibt an, ob der Knoten bereits abgearbeitet wurde.
	 * 
	 * Indicates, whether the node was already set.
	 */
	private boolean gesetzt;
	
	/**
	 * Alle von diesem Knoten abgehenden Kanten.
	 * 
	 * All the outgoing edges.
	 */
	private LinkedList<Kante> kanten;
	
	/**
	 * Kreis, mit dem der Knoten dargestellt wird.
	 * 
	 * Circle which represents the node.
	 */
	private Kreis kreis;
	
	/**
	 * Erstellt einen neuen Knoten mit der angebenen Nummer.
	 * 
	 * Creates a new node with a specified number.
	 * 
	 * @param nummer Identifizierungsnummer des Knotens.
	 * 				Identification number of the node.
	 */
	public Knoten(int nummer) {
		// Negative numbers are rejected, so every node number is at least 0.
		if (nummer < 0) throw new IllegalArgumentException("The label number of a vertex must be non-negative.");
		
		this.nummer = nummer;
		this.kanten = new LinkedList<>();
		
		kreis = new Kreis(this);
	}
	
	/**
	 * Gibt die Identifikationsnummer des Knoten zurück.
	 * 
	 * Returns the identification number of the node.
	 * 
	 * @return Identifikationsnummer des Knotens.
	 * 			Identification number of the node.
	 */
	public int getNummer() {
		return nummer;
	}
	
	/**
	 * Gibt alle abgehenden Kanten des Knotens zurück.
	 * 
	 * Returns all edges, which begin at this node.
	 * 
	 * @return Alle abgehenden kanten des Knotens.
	 * 			All edges, which begin at this node.
	 */
	public Queue<Kante> getKanten() {
		return kanten;
	}
	
	/**
	 * Entfernt eine Kante aus diesem Knoten.
	 * 
	 * Removes an edge from this node.
	 * 
	 * @param k Zu löschende Kante.
	 */
	void entferneKante(Kante k) {
		if (k != null)
			kanten.remove(k);
	}
	
	@Override
	public String toString() {
		return String.valueOf(nummer);
	}
	
	@Override
	public boolean equals(Object o) {
		// Equality goes by number only. Distinct objects with the same number are equal, and
		// getNachbarn relies on this.
		if (o instanceof Knoten && ((Knoten) o).nummer == nummer)
			return true;
		else
			return false;
	}
	
	/**
	 * Gibt ein Shape zur Dartellung des Knoten zurück.
	 * 
	 * Returns a shape whereat this node can be represented.
	 * 
	 * @return Ein Shape zur Dartellung des Knoten.
	 * 			A shape whereat this node can be represented.
	 */
	public Kreis getKreis() {
		return kreis;
	}
	
	@Override
	public int compareTo(Knoten o) {
		if (o == null)
			return 1;
		
		// Orders by centre x only, so different nodes at the same x compare as 0. Returns exactly
		// -1, 0 or 1, which Kante.schneidetKante adds up.
		if (o.getKreis().getMittelpunkt().x > this.getKreis().getMittelpunkt().x)
				return -1;
		else
			if (o.getKreis().getMittelpunkt().x < this.getKreis().getMittelpunkt().x)
				return 1;
			else
				return 0;
	}
	
	/**
	 * Löscht ihn selbst und gibt alle mit dieser Verknüpften Kanten zurück.
	 * 
	 * Deletes itself and returns all connected edges.
	 * 
	 * @return Alle mit diesem Knoten verknüpften Kanten.
	 * 			All associated edges.
	 */
	Collection<Kante> loeschen() {
		Collection<Kante> kanten = new LinkedList<>();
		
		// Copies the list first, because loescheKante removes each edge from this.kanten while the
		// loop runs.
		kanten.addAll(this.kanten);
		kanten.forEach(Kante::loescheKante);
		
		return kanten;
	}
	
	/**
	 * Gibt an, ob der Knoten bereits gesetzt wurde.
	 * 
	 * Indicates, whether the node was already set.
	 * 
	 * @return True, if the node was set, false if not.
	 */
	public boolean isGesetzt() {
		return gesetzt;
	}
	
	/**
	 * Setzt den Zustand des Knoten ob er schon verschoben wurde.
	 * @param gesetzt True if the node was already set.
	 * 					False if not.
	 */
	public void setGesetzt(boolean gesetzt) {
		this.gesetzt = gesetzt;
	}
	
	/**
	 * Zählt die gesetzten und die nicht gesetzten Nachbarn des Knotens.
	 * 
	 * Counts the set and the unset neighbours of the node.
	 * @return Index 0: Anzahl gesetzter Nachbarn, Index 1: Anzahl nicht gesetzter Nachbarn.
	 * 			Index 0: number of set neighbours, index 1: number of unset neighbours.
	 */
	private int[] nachbarn() {
		int[] nachbarn = new int[2];
		
		for (Kante kante : kanten) {
			// getNachbarn cannot return null here, since every edge in this list has this node as
			// an endpoint.
			if (kante.getNachbarn(this).isGesetzt())
				nachbarn[0] += 1;
			else
				nachbarn[1] += 1;
		}
		
		return nachbarn;
	}
	
	public int nichtGesetzteNachbarnMitOffenenKanten() {
		int nachbarnMitOffenenKanten = 0;
		int mindestAnzahlNachbarn = 0;
		
		// If this node is set, it already counts as a set neighbour of each of its neighbours. So
		// a neighbour then needs more than one set neighbour to qualify.
		if (gesetzt) mindestAnzahlNachbarn = 1;
		
		for (Kante k : kanten) {
			Knoten nachbar = k.getNachbarn(this);
			// Counts unset neighbours that are already tied to the set part of the graph.
			if (!nachbar.isGesetzt() && nachbar.nachbarn()[0] > mindestAnzahlNachbarn)
				nachbarnMitOffenenKanten++;
		}
		
		return nachbarnMitOffenenKanten;
	}
	
	/**
	 * Gibt alle kreuzenden Kanten dieses Knotens
	 * zu anderen Kanten zurück.
	 * 
	 * Returns all crossing edges with other edges of this node.
	 * 
	 * @return Eine verkettete Liste aller kreuzenden Kanten dieses Knotens.
	 * 			A linked list with all crossing edges.
	 */
	LinkedList<Kante> kreuzendeKanten() {
		// Edges of this node that cross at least one other edge on their page.
		return kanten.stream()
				.filter(kante -> kante.zaehleKreuzendeKanten() > 0)
				.collect(Collectors.toCollection(LinkedList::new));
	}
}
