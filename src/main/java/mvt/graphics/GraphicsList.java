package mvt.graphics;

import java.util.ArrayList;

/**
* <B>GraphicsList</B> is a virtual container for all <B>GraphicsComponent</B> objects
* pertaining to a certain figure in the Plot2dPanel or Plot3dPanel. This class is used
* to maintain a current list of components to draw or operate on for a certain graphics panel.
*/
public class GraphicsList {
	
	/** the list of GraphicsComponent objects to draw */
	private ArrayList graphics = null;
	
	/**
	* Default constructor.
	*/
	public GraphicsList() {
		graphics = new ArrayList();
	}
	
	/**
	* Adds a graphics object to the list, unless it is already present.
	*
	* @param	comp		the GraphicsComponent to add
	*/
	public void addGraphicsObject(GraphicsComponent comp) {
		// Keeps each object at most once, judged by equals, and keeps insertion order.
		if (!graphics.contains(comp))
			graphics.add(comp);
	}
	
	/**
	* Removes a graphics object from the list, if it is present.
	*
	* @param	comp		the GraphicsComponent to remove
	*/
	public void removeGraphicsObject(GraphicsComponent comp) {
		// Removes the first equal element. An absent object leaves the list unchanged.
		if (graphics.contains(comp))
			graphics.remove(graphics.indexOf(comp));
	}
	
	/**
	* Gets a graphics object from the list.
	*
	* @param	index		the index of the object
	*
	* @return	the GraphicsComponent at the given index
	*/
	public GraphicsComponent getGraphicsObject(int index) {
		// Only GraphicsComponent objects are ever added, so the cast holds. An index outside 0 to
		// size() - 1 throws IndexOutOfBoundsException.
		return (GraphicsComponent)graphics.get(index);
	}
	
	/**
	* @return	the number of components in the list
	*/
	public int size() {
		return graphics.size();
	}
}
