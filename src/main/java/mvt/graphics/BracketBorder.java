package mvt.graphics;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border that has brackets on the left and right
 *
 */

public class BracketBorder extends AbstractBorder {
	/** A thin line as one edge of the border */
	public static final int LINE = 1;
	/** A line that expands on the ends to make a square bracket */
	public static final int SQUARE = 2;
	/** A line that expands on the ends to make a curly bracket */
	public static final int CURLY = 3;
	/** A line that expands on the ends to make a parenthesis */
	public static final int PARENTHESIS = 4;
	/** Nothing is drawn for this edge */
	public static final int NOTHING = 5;
	
	/**
	 * Length in pixels of the top and bottom strokes of a SQUARE bracket.
	 */
	private static final int edgeLen = 7;
	/** Pixels available on each side between border and contents */
	private int blankBorderThickness = 2;
	
	/**
	 * Both edges start as SQUARE until setLeftBracket or setRightBracket changes them.
	 */
	private int leftType = SQUARE, rightType = SQUARE;
	/** Width of the border, drawn inside component bounds */
	protected int thickness;
	/** Color of the border line */
	protected Color lineColor;

	/**
	 * Constructor
	 *
	 * @param lineColor Color of the border
	 */
	public BracketBorder (Color lineColor) {
		// Passes the value of LINE, which is 1, as the thickness.
		this(lineColor, LINE);
	}
	
	/**
	 * Constructor
	 *
	 * @param lineColor Color of the border
	 * @param thickness Thickness of the line segment of the border
	 */
	public BracketBorder(Color lineColor, int thickness) {
		this.lineColor = lineColor;
		this.thickness = thickness;
	}
	/**
	 * Draw the border around the component
	 *
	 * @param c component to draw the border around
	 * @param g graphics context to draw on
	 * @param x component boundary upper left x
	 * @param y component boundary upper left y
	 * @param width component boundary width
	 * @param height component boundary height
	 */
	public void paintBorder(Component c, Graphics g, int x, int y,
									   int width, int height) {
		Color oldColor = g.getColor();
		g.setColor(lineColor);

		// Each pass i draws one pixel further inside the bounds and i pixels shorter at each end.
		// With thickness 2, the left lines sit at x and x + 1.
		for (int i = 0; i < thickness; i++) {
			if (leftType == LINE || leftType == SQUARE) {
				g.drawLine(x + i, y + i, x + i, y + height - i - 1);
				if (leftType == SQUARE) {
					g.drawLine(x + i, y + i, x + i + edgeLen, y + i);
					g.drawLine(x + i, y + height - i - 1, x + i + edgeLen, y + height - i - 1);
				}
			} else if (leftType == CURLY) {
				System.out.println("Curly brace not implemented");			
			} else if (leftType == PARENTHESIS) {
				System.out.println("Curly brace not implemented");
			}
			
			// x + width - i - 1 is the last pixel column inside the bounds, so the right edge
			// mirrors the left.
			if (rightType == LINE || rightType == SQUARE) {
				g.drawLine(x + width - i - 1, y + i,
						x + width - i - 1, y + height - i - 1);
				if (rightType == SQUARE) {
					// The right bracket's strokes reach edgeLen pixels leftward, toward the
					// contents.
					g.drawLine(x + width - i - 1 - edgeLen, y + i, x + width - i - 1, y + i);
					g.drawLine(x + width - i - 1 - edgeLen, y + height - i - 1, x + width - i - 1, y + height - i - 1);
				}
			} else if (rightType == CURLY) {
				System.out.println("Curly brace not implemented");
			} else if (rightType == PARENTHESIS) {
				System.out.println("Parenthisis not implemented");
			}
		}

		// Restores the caller's color so later painting on g is not tinted.
		g.setColor(oldColor);
	}

	/**
	 * Determine space needed to accomadate for the border
	 *
	 * @param c component to get the size of
	 */
	public Insets getBorderInsets(Component c) {
		// Insets are the same on all four sides, whatever the edge types. With the defaults, 1 + 2
		// gives 3 pixels.
		return new Insets(thickness+blankBorderThickness, thickness+blankBorderThickness,
				  thickness+blankBorderThickness, thickness+blankBorderThickness);
	}

	/**
	 * Determines space needed to accomadate for the border, but puts
	 * the result in an already created Insets object.
	 *
	 * @param c component to get the size of
	 * @param newInsets where to put the results (it will be changed by this method)
	 * @return the area needed to accomadate the border
	 */
	public Insets getBorderInsets(Component c, Insets newInsets) {
		// Overwrites the caller's Insets and returns that same object.
		newInsets.bottom = newInsets.right = newInsets.top = newInsets.left =
			thickness+blankBorderThickness;
		return newInsets;
	}

	public Color getLineColor() {
		return lineColor;
	}

	/**
	 * Includes the blank padding, so the default gives 3, not the line thickness 1.
	 */
	public int getThickness () {
		return thickness+blankBorderThickness;
	}

	/**
	 * @return true
	 */
	public boolean isBorderOpaque() {
		return true;
	}
	
	/**
	 * Values other than LINE, SQUARE, CURLY and PARENTHESIS draw nothing for that edge.
	 */
	public void setLeftBracket (int type) {
		leftType = type;
	}
	
	public void setRightBracket (int type) {
		rightType = type;
	}
}
