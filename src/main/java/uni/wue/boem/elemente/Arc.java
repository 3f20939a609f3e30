package uni.wue.boem.elemente;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.Collections;
import java.util.LinkedList;

import uni.wue.boem.CommonSettings;
import uni.wue.boem.daten.Knoten;

/**
 * Zeichnet den Halbkreis (zwischen einem Paar von Knoten) in den Graphen.
 */
public class Arc {
	
	/**
	 * Die Knoten, zwischen denen der Bogen gezeichnet wird.
	 */
	private final LinkedList<Knoten> knoten;
	
	/**
	 * Der Startpunkt, also links oben.
	 */
	private final Point startPunkt;
	
	/**
	 * Der Mittelpunkt des Bogens
	 */
	private final Point mittelPunkt;
	
	/**
	 * Die Breite des kompletten Bogens.
	 */
	private int breite;

	/**
	 * Die Hoehe der kompletten Bogens.
	 */
	private int hoehe;
	
	private int startAngle;
	
	private int arcAngle;
	
	private boolean hervorheben;
	
	/**
	 * Initialisiert den Bogen zwischen den zwei uebergebenen Knoten.
	 * @param _a
	 * @param _b
	 */
	public Arc(Knoten _a, Knoten _b) {
		if ((_a == null) || (_b == null)) {
			throw new IllegalArgumentException("Vertex a and b must not be NULL.");
		}
		knoten = new LinkedList<Knoten>();
		knoten.add(_a);
		knoten.add(_b);
		startAngle = CommonSettings.DEGREE_0;
		arcAngle = CommonSettings.DEGREE_180;
		startPunkt = new Point();
		mittelPunkt = new Point();
	}
	
	/**
	 * Zeichnet den Bogen.
	 * @param g
	 */
	public void draw(Graphics2D g, Color farbe, boolean oben) {
		// Richte (Start-)Winkel korrekt aus.
		if (oben) {
			// Java2D angles run counterclockwise from three o'clock, so 0 to 180 draws the upper
			// half and 180 to 360 the lower.
			startAngle = CommonSettings.DEGREE_0;
		} else {
			startAngle = CommonSettings.DEGREE_180;
		}
		arcAngle = CommonSettings.DEGREE_180;

		// Merke aktuell eingestellte Werte der Stift-Dicke und der Zeichenfarbe.
		Color tmp = g.getColor();
		Stroke tmpStroke = g.getStroke();
		
		if (hervorheben) {
			g.setStroke(new BasicStroke(CommonSettings.HIGHLIGHTED_STROKE));
		} else {
			g.setStroke(new BasicStroke(CommonSettings.BASIC_STROKE));
		}
		
		// Setze die uebergebene Zeichenfarbe.
		g.setColor(farbe);
		
		// Zeichne Bogen.
		g.drawArc(startPunkt.x, startPunkt.y, breite, hoehe, startAngle, arcAngle);
		
		// Stelle vorherige Farbe und Dicke wieder ein.
		g.setStroke(tmpStroke);
		g.setColor(tmp);
	}

	/**
	 * Berechnet die Koordinaten des Bogens aus den Positionen der Knoten
	 * und der uebergebenen Hoehe.
	 * 
	 * @param hoehe
	 *            Die gewuenschte Hoehe des Bogens. (groesser 0)
	 * @param maxHeight
	 *            Bezugsgroesse, mit der die Hoehe im Verhaeltnis zur Breite skaliert wird.
	 */
	public void berechneKoordinaten(int hoehe, int maxHeight) {
		if (hoehe <= 0) {
			System.err
					.println("Invalid height while computing of the circular arc. The height must be greater than 0.");
			return;
		}
		// Needs Knoten to be Comparable. breite is only non-negative if this order puts the left
		// node first.
		Collections.sort(knoten);
		startPunkt.x = knoten.getFirst().getKreis().getMittelpunkt().x;
		breite = knoten.getLast().getKreis().getMittelpunkt().x - startPunkt.x; 
		// Integer math, multiplied before dividing: hoehe 50, breite 200, maxHeight 400 gives 25.
		// maxHeight 0 throws ArithmeticException.
		this.hoehe = hoehe * breite / maxHeight;
		// Top of the bounding box, so the flat side of the half ellipse lies on the node centres:
		// centre y 300, hoehe 25 gives 288.
		startPunkt.y = knoten.getFirst().getKreis().getMittelpunkt().y - this.hoehe/2;
		mittelPunkt.x = startPunkt.x + breite/2;
		mittelPunkt.y = knoten.getFirst().getKreis().getMittelpunkt().y;
	}
	
	public String toString() {
		return String.format("(%d, %d): %d x %d, %d° -> %d°", startPunkt.x, startPunkt.y, breite, hoehe, startAngle, arcAngle);
	}

	public double abstandZumRand(int xMaus, int yMaus, boolean klickVonOben) {
	
		// Bestimme Abstand als Vielfaches der Einheitsellipse.
		double yRel = mittelPunkt.y - yMaus;
		// Screen y grows downward, so a positive yRel means the click lies above the centre line.
		boolean klickIstOben = yRel > 0;
		// Pruefe, ob Klick auf dem richtigen Halbkreis.
		if (klickIstOben == klickVonOben) {
			// Semi-axes of the drawn ellipse: hoehe 25 gives 12.5. A result of 1.0 lies on the
			// ellipse, below 1 inside it.
			double yBogen = hoehe/2.0;
			double xBogen = breite/2.0;
			double xRel = xMaus - mittelPunkt.x;
			return xRel*xRel/(xBogen*xBogen) + yRel*yRel/(yBogen*yBogen);
		} else {
			// A large distance for clicks on the other half.
			return 100;
		}
	}
	
	public void setHervorheben(boolean neu) {
		hervorheben = neu;
	}
}
