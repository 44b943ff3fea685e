package mvt.graphics;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.geom.Point2D;

/**
 * A class for annotating the Plot2DPanel.
 *
 */
public class TextObject extends GraphicsComponent {
	private String text;		//the text to print
	private Point2D.Double pt;	//the location of the text
	private Plot2DPanel parent = null;	//the parent plot to convert the point.
	private Color color;	//the color to draw it in
	
	/** 
	 * Creates the TextObject, sets the parent to what it is so it can draw it in the right place.
	 */
	public TextObject(Point2D.Double p, String txt, Plot2DPanel pl, Color c) {
		text = txt;
		pt = p;
		parent = pl;
		color = c;
	}

	public void paintComponent(Graphics g) {
		// pt is in plot coordinates and is converted on every paint, so parent must be set. The
		// cast truncates to whole pixels, and y is the text baseline.
		Point2D.Double p = parent.convertPoint(pt);
		g.setColor(color);
		//draw the string
		g.drawString(text,(int)p.x,(int)p.y);
	}
	
}
