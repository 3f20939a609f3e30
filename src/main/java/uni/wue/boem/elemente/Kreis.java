/*
 * Draws the circle of one node and tests whether a point falls inside it. The centre is one fixed
 * Point that Graph moves in place, and Graph's layout sets the radius. Until then the radius is 0,
 * and only the exact centre counts as inside.
 */
package uni.wue.boem.elemente;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;

import uni.wue.boem.CommonSettings;
import uni.wue.boem.daten.Knoten;

/**
 * Zeichnet den Kreis, der einen Knoten darstellt.
 * 
 * Draws the circle which represents a node.
 */
public class Kreis {
	
	/**
	 * Der Knoten, den der Kreis darstellt.
	 */
	private final Knoten knoten;
	
	/**
	 * Der Mittelpunkt des Kreises.
	 */
	private final Point mittelpunkt;
	
	/**
	 * Der Radius des Kreises.
	 */
	private int radius;
	
	/**
	 * Initialisiert den Kreis des uebergebenen Knotens.
	 * @param knoten
	 */
	public Kreis(Knoten knoten) {
		this.knoten = knoten;
		mittelpunkt = new Point();
	}
	
	/**
	 * Gibt den Mittelpunkt zurueck, stets dasselbe Objekt.
	 * 
	 * Returns the centre, always the same object.
	 */
	public Point getMittelpunkt() {
		return mittelpunkt;
	}
	
	public void setRadius(int radius) {
		this.radius = radius;
	}
	
	/**
	 * Prueft, ob der Punkt im Kreis liegt.
	 * 
	 * Checks whether the point lies inside the circle.
	 */
	public boolean enthaeltPunkt(int x, int y) {
		// Compares squared distance with the squared radius, so no square root is needed and the
		// border counts as inside. With centre (100, 100), radius 10 and point (106, 108), the sum
		// is 36 + 64 = 100, so the point is inside.
		return mittelpunkt.distanceSq(x, y) <= radius * radius;
	}
	
	/**
	 * Zeichnet den Kreis mit der Nummer des Knotens.
	 * @param g
	 */
	public void draw(Graphics2D g) {
		// Merke aktuell eingestellte Werte der Stift-Dicke und der Zeichenfarbe.
		Color tmp = g.getColor();
		Stroke tmpStroke = g.getStroke();
		
		// The white fill covers anything already painted where the circle is, before the black
		// outline is drawn.
		g.setColor(Color.WHITE);
		g.fillOval(mittelpunkt.x - radius, mittelpunkt.y - radius, 2 * radius, 2 * radius);
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(CommonSettings.BASIC_STROKE));
		g.drawOval(mittelpunkt.x - radius, mittelpunkt.y - radius, 2 * radius, 2 * radius);
		
		// Schreibe die Nummer in die Mitte.
		FontMetrics fm = g.getFontMetrics();
		String text = knoten.toString();
		// The text is centred horizontally by half its width and vertically by half the font
		// ascent, then raised by one pixel.
		g.drawString(text, mittelpunkt.x - fm.stringWidth(text) / 2, mittelpunkt.y + fm.getAscent() / 2 - 1);
		
		// Stelle vorherige Farbe und Dicke wieder ein.
		g.setStroke(tmpStroke);
		g.setColor(tmp);
	}
}
