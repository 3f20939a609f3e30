package uni.wue.boem.daten;

import uni.wue.boem.elemente.Arc;

/**
 * Stellt die Kante eines Grahen dar.
 * 
 * Represents an edge of a graph.
 *
 */
public class Kante {
	private Knoten[] knoten;
	private Seite seite;
	private Arc arc;
	
	/**
	 * Erstellt eine neue Kante.
	 * 
	 * Creates a new edge.
	 * 
	 * @param a ein Knoten
	 * @param b ein Knoten
	 * @param s Die Seite zum Einfügen der Kante.
	 * 			The page to place the edge.
	 * 
	 */
	public Kante(Knoten a, Knoten b, Seite s) {
		// Both nodes are required, but the page may be null.
		if (a == null || b == null)
			throw new IllegalArgumentException("Vertex a and b must not be NULL.");
		
		//Inizialisierung des Knotenarrays
		//Initializing the vertex array
		knoten = new Knoten[2];
		knoten[0] = a;
		knoten[1] = b;
		
		//Kante wird den Knoten zugeordnet
		//The edge will be assigned to the vertices
		for (Knoten aKnoten : knoten)
			aKnoten.getKanten().add(this);
		
		//Kante wird der Seite zugeordnet
		//The edge will be assigned to the page
		seite = s;
		if (s != null)
			s.getKanten().add(this);
		
		//Arc initialisieren
		arc = new Arc(a, b);
	}
	
	/**
	 * Gibt den gegenüberliegenden Knoten der angegebenen Kante zurück.
	 * 
	 * Returns the opposite node of the specified edge.
	 * 
	 * @param k Der Knoten bei dem die Kante beginnt.
	 * 			The vertex of which the edge starts.
	 * @return Der Knoten bei dem die angegebene Kante sonst endet.
	 * 			The vertex at which the specified edge usually ends.
	 */
	public Knoten getNachbarn(Knoten k) {
		if (k == null)
			return null;
		
		if (k.equals(knoten[0]))
			return knoten[1];
		
		if (k.equals(knoten[1]))
			return knoten[0];
		
		return null;
	}
	
	/**
	 * Gibt die Seite dieser Kante zurück.
	 * 
	 * Returns this edges page.
	 * 
	 * @return Die Seite der Kante.
	 * 			This edges page.
	 */
	Seite getSeite() {
		return seite;
	}

	/**
	 * Setzt das Objekt der Seite neu.
	 * 
	 * Modifies the pages object.
	 * 
	 * @param seite Das neue Seitenobjekt.
	 * 				The new page object.
	 */
	void setSeite(Seite seite) {
		// Keeps page and edge consistent: the edge leaves the old page's list before joining the
		// new one's.
		if (this.seite != null)
			this.seite.getKanten().remove(this);
		this.seite = seite;
		if (this.seite != null)
			this.seite.getKanten().add(this);
	}
	
	/**
	 * Gibt alle Knoten dieser Kante zurück.
	 * 
	 * Returns all vertex of the edge.
	 * 
	 * @return Alle Knoten dieser Kante.
	 */
	Knoten[] getKnoten() {
		return knoten;
	}
	
	@Override
	public String toString() {
		// Prints the lower-numbered node first. For nodes 7 and 3 on page P this gives "3 7 [P]".
		return String.format("%s %s [%s]",
				knoten[0].getNummer() < knoten[1].getNummer() ? knoten[0] : knoten[1],
				knoten[0].getNummer() > knoten[1].getNummer() ? knoten[0] : knoten[1],
				seite);
	}
	
	/**
	 * Gibt den Arc zurück, der eine Kurve repräsentiert.
	 * 
	 * Returns an arc, which represents a curve.
	 * 
	 * @return Der Arc, welcher die Kurve der Kante repräsentiert.
	 * 			The arc which representes the edge's curve.
	 */
	public Arc getArc() {
		return arc;
	}
	
	/**
	 * Sucht die Kante aus den Umgebenden Datenstrukturen aus und löscht
	 * diese von überall um diese konsistent zu halten.
	 * 
	 * Searches for the edge in the surrounding datastructures and delete it
	 * out of these to keep these datastructures consistent.
	 */
	void loescheKante() {
		if (seite != null) seite.entferneKante(this);
		for (Knoten k : this.knoten)
			k.entferneKante(this);
	}
	
	/**
	 * Checks, if the specified edge crosses this edge.
	 * 
	 * Prüft, ob die angegebene Kante diese Kante kreuzt.
	 * 
	 * @param k Die zu prüfende angegebene Kante.
	 * 			The edge which should be checked if it crosses this one.
	 * @return Gibt wahr zurück, falls sich die Kanten überschneiden, sont falsch.
	 * 			Returns true, if both edges do cross each other, else it returns false.
	 */
	public boolean schneidetKante(Kante k) {
		// Edges on different pages never count as crossing. Two edges without a page compare equal
		// here and are tested.
		if (k == null || k.getSeite() != getSeite())
			return false;
		
		//TODO Kann nicht als davon ausgegangen werden, dass knoten[0].compareTo(...) != 0 gilt???
		
		//Überblick wie sortiert wird:
		//vorher 0   vorher 1     nachher 0  nachher 1
		//	3-----1     1-----3     1-----3    1-----3
		//    \---------2   ---2-3   ---2-3    2---------3
		
		Knoten[] sortiertThis = new Knoten[2];
		sortiertThis[0] = knoten[0];
		sortiertThis[1] = knoten[1];
		// Orders the endpoints left to right by circle centre x. This relies on compareTo
		// returning exactly -1, 0 or 1.
		if (knoten[1].compareTo(knoten[0]) == -1) {
			sortiertThis[0] = knoten[1];
			sortiertThis[1] = knoten[0];
		}
		
		Knoten[] sortiertk = new Knoten[2];
		sortiertk[0] = k.knoten[0];
		sortiertk[1] = k.knoten[1];
		if (k.knoten[1].compareTo(k.knoten[0]) == -1) {
			sortiertk[0] = k.knoten[1];
			sortiertk[1] = k.knoten[0];
		}
		
		// An edge with the same endpoints is not counted as a crossing.
		if (sortiertThis[0].equals(sortiertk[0]) && sortiertThis[1].equals(sortiertk[1]))
			return false; //return true, falls die Kanten identisch sind??
		
		//Es wird o3 zu o1 verglichen und um 2 versetzt kreuzen sich die kanten
		if (sortiertk[1].compareTo(sortiertThis[0]) + sortiertThis[1].compareTo(sortiertk[0]) == 2 &&
				sortiertThis[0].compareTo(sortiertk[0]) == sortiertThis[1].compareTo(sortiertk[1]))
			return true;
		else
			return false;
	}
	
	/**
	 * Zählt alle Schnittpunkte dieser Kante mit anderen Kanten.
	 * 
	 * Counts all crossings with this edge and other edges.
	 * 
	 * @return Anzahl der Schnittpunkte mit anderen Kanten.
	 * 			Number of crossings with other edges.
	 */
	int zaehleKreuzendeKanten() {
		// An edge without a page crosses nothing.
		if (seite == null) return 0;
		
		int kreuzendeKanten = 0;
		// Checks every other edge on the same page, so the cost grows with the page size.
		for (Kante k : this.seite.getKanten()) {
			if (k != this && schneidetKante(k))
				kreuzendeKanten++;
		}
		
		return kreuzendeKanten;
	}
	
	/**
	 * Berrechnet wo im Graphen ungefähr sich die Kante befindet.
	 * 
	 * Calculates where the edge is within the graph.
	 * 
	 * @return Position auf der x-Achse
	 * 			Position on the x-axis
	 */
	int schwerPunkt() {
		// Midpoint of the two centre x values, truncated. For x 100 and 305 the result is 202.
		return (int) ((knoten[0].getKreis().getMittelpunkt().getX() + knoten[1].getKreis().getMittelpunkt().getX()) / 2.0);
	}
}
