package mvt.graphics;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Iterator;

/**
* <B>LineList</B> extends <B>GraphicsComponent</B> and is a composite representation of a
* list of lines.  Adding a Line widens the list's boundaries to include those of the line.
*
* @see			GraphicsComponent
* @see			mvt.graphics.Line
*/
public class LineList extends GraphicsComponent {
	
	/** The list which contains the line objects */
	ArrayList lines;
	
	/**
	* Default constructor.
	*/
	public LineList() {
		lines = new ArrayList();
	}
	
	/**
	* Adds a Line to the list.
	*
	* @param	line		the Line
	*/
	public void add(Line line) {
		// The first line sets the bounds, and later lines only widen them. A first line
		// spanning x from 2 to 5 gives xMin 2 and xMax 5.
		boolean first = lines.isEmpty();
		lines.add(line);
		if (first || line.getXMax() > getXMax())
			setXMax(line.getXMax());
		if (first || line.getXMin() < getXMin())
			setXMin(line.getXMin());
		if (first || line.getYMax() > getYMax())
			setYMax(line.getYMax());
		if (first || line.getYMin() < getYMin())
			setYMin(line.getYMin());
		if (first || line.getZMax() > getZMax())
			setZMax(line.getZMax());
		if (first || line.getZMin() < getZMin())
			setZMin(line.getZMin());
	}
	
	
	/**
	* Adds the lines of a LineList to the list.
	*
	* @param	lineList		the LineList
	*/
	public void add(LineList lineList) {
		// Each line is added as by add(Line), so this list's bounds widen to take it in.
		for (int i=0;i<lineList.numLines();i++)
			add(lineList.get(i));
	}
	
	/**
	* @param	index		the number of the line to get
	*/
	public Line get(int index) {
		return (Line)lines.get(index);
	}
	
	/**
	* Draws all the lines in the list.
	*
	* @param	g			the Graphics object which graphics are being drawn to
	*/
	public void paintComponent(Graphics g) {
		// Lines are drawn in insertion order with the same Graphics, so later lines cover earlier
		// ones. No background is cleared here.
		Iterator it = lines.iterator();
		while (it.hasNext())
			((GraphicsComponent)it.next()).paintComponent(g);
	}
	
	/**
	* @return		the number of lines contained in the LineList
	*/
	public int numLines() {
		return lines.size();
	}
}
