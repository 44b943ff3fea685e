package mvt.graphics;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
* <B>GraphicsComponent</B> is an abstract extension of <B>JPanel</B> which defines a JPanel
* as having a specified range in each coordinate direction. This is used by SpacePlot to
* calculate the boundaries of an object.  Each line or polygon may specify the boundaries
* of its coordinates and pass the boundaries up to the SpacePlot to be propagated to all
* other entities.
*
*/
public abstract class GraphicsComponent extends JPanel {

	/** the boundary values */
	private double xMin, xMax, yMin, yMax, zMin, zMax;
	
	/** the title of the GraphicsComponent */
	private String title = "";
	
	/** the subcomponent (used in the likely event of the composite pattern */
	private GraphicsComponent subComponent = null;

	/**
	* Paints the component on the double buffer held in <B>Graphics g</B>
	*
	* @param	g			the Graphics object to be modified
	*/
	public void paintComponent(Graphics g) {
		// Only clears the background. Subclasses draw on top after calling this.
		super.paintComponent(g);
	}

	/**
	* Sets the subcomponent of this GraphicsComponent
	*
	* @param	sub			the subcomponent
	*/
	public void setSubComponent(GraphicsComponent sub) {
		// Bounds already stored are not passed to sub. From now on, every getter returns sub's
		// values, and passing null brings the own fields back.
		subComponent = sub;
	}
	
	/**
	* Returns the subcomponent of this GraphicsComponent
	*
	* @return	the subcomponent
	*/
	public GraphicsComponent getSubComponent() {
		return subComponent;
	}
	
	/**
	* Sets the boundary minimum x-value.
	*
	* @param	x			the minimum x-value
	*/
	public void setXMin(double x) { 
		// Each setter writes its own field and forwards the value, so every link of the chain
		// holds it.
		xMin=x;
		if (subComponent != null)
			subComponent.setXMin(x);
	}
	
	/**
	* Sets the boundary maximum x-value.
	*
	* @param	x			the maximum x-value
	*/
	public void setXMax(double x) { 
		xMax=x;
		if (subComponent != null)
			subComponent.setXMax(x);
	}
		
	/**
	* Sets the boundary minimum y-value.
	*
	* @param	y			the minimum y-value
	*/
	public void setYMin(double y) { 
		yMin=y;
		if (subComponent != null)
			subComponent.setYMin(y);
	}
	
	/**
	* Sets the boundary maximum y-value.
	*
	* @param	y			the maximum y-value
	*/
	public void setYMax(double y) { 
		yMax=y;
		if (subComponent != null)
			subComponent.setYMax(y);
	}
	
	/**
	* Sets the boundary minimum z-value.
	*
	* @param	z			the minimum z-value
	*/
	public void setZMin(double z) { 
		zMin=z;
		if (subComponent != null)
			subComponent.setZMin(z);
	}
	
	/**
	* Sets the boundary maximum z-value.
	*
	* @param	z			the maximum z-value
	*/
	public void setZMax(double z) { 
		zMax=z;
		if (subComponent != null)
			subComponent.setZMax(z);
	}
	
	/**
	* Sets the title of the GraphicsComponent, typically to be displayed at drawing time.
	*
	* @param	title		the title
	*/
	public void setTitle(String title) {
		// The title starts as an empty string, never null, unless null is set here.
		this.title = title;
		if (subComponent != null)
			subComponent.setTitle(title);
	}
	
	/**
	* @return		the minimum x-value boundary condition of the line
	*/
	public double getXMin() {
		// Reads come from the deepest subcomponent. A chain that loops back on itself recurses
		// until StackOverflowError.
		if (subComponent == null)
			return xMin;
		else
			return subComponent.getXMin();
	}
	
	/**
	* @return		the maximum x-value boundary condition of the line
	*/
	public double getXMax() {
		if (subComponent == null)
			return xMax;
		else
			return subComponent.getXMax();
	}
	
	/**
	* @return		the minimum y-value boundary condition of the line
	*/
	public double getYMin() {
		if (subComponent == null)
			return yMin;
		else
			return subComponent.getYMin();
	}
	
	/**
	* @return		the maximum y-value boundary condition of the line
	*/
	public double getYMax() {
		if (subComponent == null)
			return yMax;
		else
			return subComponent.getYMax();
	}
	
	/**
	* @return		the minimum z-value boundary condition of the line
	*/
	public double getZMin() {
		if (subComponent == null)
			return zMin;
		else
			return subComponent.getZMin();
	}
	
	/**
	* @return		the maximum z-value boundary condition of the line
	*/
	public double getZMax() {
		if (subComponent == null)
			return zMax;
		else
			return subComponent.getZMax();
	}

	/**
	* @return		the title of the <B>GraphicsComponent</B>
	*/
	public String getTitle() {
		if (subComponent == null)
			return title;
		else
			return subComponent.getTitle();
	}
}
