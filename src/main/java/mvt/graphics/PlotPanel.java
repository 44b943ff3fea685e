package mvt.graphics;

import java.awt.Graphics;

/**
* <B>PlotPanel</B> is the drawing surface of the plotting tools.  It holds the
* <B>GraphicsComponent</B> objects of a figure in a <B>GraphicsList</B> and paints
* them, in the order they were added, over its background.  Its own boundaries
* are the plot boundaries which the objects are drawn against.
*
* @see			Plot2DPanel
* @see			Plot3DPanel
* @see			GraphicsList
*/
public class PlotPanel extends GraphicsComponent {
	
	/** the objects drawn on this panel */
	private GraphicsList graphicsList = new GraphicsList();
	
	/** whether the axes are drawn */
	private boolean axesVisible = true;
	
	/**
	* Default constructor.  The graphics objects are painted by this panel rather
	* than laid out as children, so there is no layout manager.
	*/
	public PlotPanel() {
		setLayout(null);
	}
	
	/**
	* Adds a graphics object to be drawn on this panel.  A null object, which the
	* tools return when a plot fails, adds nothing.
	*
	* @param	comp		the GraphicsComponent to add
	*/
	public void addGraphicsObject(GraphicsComponent comp) {
		if (comp != null)
			graphicsList.addGraphicsObject(comp);
	}
	
	/**
	* Removes a graphics object from this panel.
	*
	* @param	comp		the GraphicsComponent to remove
	*/
	public void removeGraphicsObject(GraphicsComponent comp) {
		graphicsList.removeGraphicsObject(comp);
	}
	
	/**
	* Removes all graphics objects from this panel.
	*/
	public void clearGraphicsList() {
		graphicsList = new GraphicsList();
	}
	
	/**
	* @param	index		the index of the object
	*
	* @return	the GraphicsComponent at the given index
	*/
	public GraphicsComponent getGraphicsObject(int index) {
		return graphicsList.getGraphicsObject(index);
	}
	
	/**
	* @return	the number of graphics objects on this panel
	*/
	public int getNumGraphicsObjects() {
		return graphicsList.size();
	}
	
	/**
	* @return	whether the axes are drawn
	*/
	public boolean getAxesVisible() {
		return axesVisible;
	}
	
	/**
	* Recomputes the height colors of the surfaces on this panel.  A panel
	* without surfaces has nothing to update.
	*/
	public void updatePolyColors() {
	}
	
	/**
	* Paints the background, then the graphics objects and the title.
	*
	* @param	g			the Graphics object to be modified
	*/
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		paintGraphics(g);
	}
	
	/**
	* Draws every graphics object in the list, then the title centred at the top.
	*
	* @param	g			the Graphics object to be modified
	*/
	protected void paintGraphics(Graphics g) {
		for (int i=0; i<graphicsList.size(); i++)
			graphicsList.getGraphicsObject(i).paintComponent(g);
		String title = getTitle();
		if (title != null && title.length() > 0) {
			g.setColor(getForeground());
			g.drawString(title, (getWidth() - g.getFontMetrics().stringWidth(title)) / 2,
				g.getFontMetrics().getAscent() + 2);
		}
	}
}
