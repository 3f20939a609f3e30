/*
 * A Swing icon that paints a 12-pixel square filled with one colour, used as the colour mark on
 * the page toggles.
 */
package uni.wue.boem.elemente;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Ein kleines Quadrat in einer Farbe, z.B. fuer die Farbe einer Seite.
 * 
 * A small square in one colour, e.g. for a page's colour.
 */
public class ColorIcon implements Icon {
	
	private static final int GROESSE = 12;
	
	private final Color farbe;
	
	public ColorIcon(Color farbe) {
		this.farbe = farbe;
	}
	
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The graphics colour is restored after filling, so the component's later painting is
		// unchanged.
		Color tmp = g.getColor();
		g.setColor(farbe);
		g.fillRect(x, y, GROESSE, GROESSE);
		g.setColor(tmp);
	}
	
	@Override
	public int getIconWidth() {
		return GROESSE;
	}
	
	@Override
	public int getIconHeight() {
		return GROESSE;
	}
}
