package uni.wue.boem;

import java.awt.Dimension;

/**
 * In dieser Klasse werden Konstanten für alle Klassen bereitgestellt.
 * 
 * Provides constans to all classes.
 *
 */
public class CommonSettings {
	//Debug settings
	public static final boolean DEVELOPER = false;
	
	//Konstanten / constants
	public static final int MAX_ANTEIL_RADIUS = 40;
	/**
	 * The start radius share of 25 lies within the start range of 5 to 200.
	 */
	public static final int MIN_ANTEIL_RADIUS_START = 5;
	public static final int MAX_ANTEIL_RADIUS_START = 200;
	public static final int ANTEIL_RADIUS_START = 25;
	public static final int DEGREE_0 = 0;
	public static final int DEGREE_180 = 180;
	public static final int BASIC_STROKE = 2;
	public static final int HIGHLIGHTED_STROKE = 5;
	public static final double MINIMUM_DISTANCE_TO_EDGE = 0.2;
	
	private static final int WIDTH = 800;
	private static final int HEIGHT = 600;
	
	/**
	 * Built from WIDTH and HEIGHT, so the window starts at 800 by 600.
	 */
	public static final Dimension WINDOW_SIZE_START = new Dimension(WIDTH, HEIGHT);
}
