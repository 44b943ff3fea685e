package mvt.graphics;

import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * An abstract class to be extended to render 3D surfaces.
 *
 */
public abstract class SurfaceRenderer extends GraphicsComponent {
	
	/**
	 * Holds only Surface objects, since every accessor casts its elements to Surface. Subclasses
	 * iterate and paint them in insertion order.
	 */
	private ArrayList surfaces = new ArrayList();		//the list of surfaces included in this grahpics component
	//the min and max heights of this component
	private double zMin;
	private double zMax;
	
	/**
	 * Adds a surface.  Usually, a surface is a x = g(y,z), y = g(x,z), or z = g(x,y)
	 */
	public void add(Surface surface) {
		if (surface == null)						//abort is surface is null
			return;
		//if this is the first time, then the max and min heights have not been set previously
		if (surfaces.size() == 0) {
			//arbitrarily initialize them to + or - infinity
			surface.setStaticZMax(Double.NEGATIVE_INFINITY);
			// On the first add the surface's static range is seeded inverted (max -inf, min +inf),
			// so the checks below always replace it with this renderer's z bounds.
			surface.setStaticZMin(Double.POSITIVE_INFINITY);
		}
		// The surface must be in the list before the defaults run, because they read the bounds of
		// every listed surface.
		surfaces.add(surface);			//add the surface
		defaultX();						//make sure the boundaries are set correctly
		defaultY();
		// defaultZ must run before the comparisons below, which read the z bounds it just set.
		defaultZ(); 
		//if the calculated max or min height is more than the surface's 
		//max and min, then change the surfaces max or min
		if (getZMax() > surface.getStaticZMax())					//zMax > surface.zMax
			surface.setStaticZMax(getZMax());
		// The static range only widens here; a later add never narrows it.
		if (getZMin() < surface.getStaticZMin())					//zMin < surface.zMin
			surface.setStaticZMin(getZMin());
		//updates all of the fill colors
		updatePolyColors();
	}
	
	/**
	 * Updates all of the polygon's colors to reflect their height
	 */
	public void updatePolyColors() {
		for (int i=0; i<surfaces.size(); i++)						//for each surface
			((Surface)surfaces.get(i)).updatePolyColors();				//update all of the surface's polygons
	}


	/**
	 * Clips all the 3D objects to the view screen
	 */
	public void clipBounds() {
		//for each surface
		for (int i=0; i<surfaces.size(); i++)		
			((Surface)surfaces.get(i)).clipBounds();			//clip its bounds
		updatePolyColors();											//update polygon colors for height
	}
	
	/**
	 * Calculates the x bounds
	 */
	public double[] calcXBounds() {
		double[] bounds = new double[2];					//an array to hold the boundaries
		bounds[0] = Double.POSITIVE_INFINITY;				//bounds[0] is the minimum, so set it to positive infinity
		bounds[1] = Double.NEGATIVE_INFINITY;				//bounds[1] is the maximum, so set it to negative infinity
		// With no surfaces the result is the inverted pair [+inf, -inf], so a caller must check
		// min > max before using it as a range.
		if (surfaces.size() == 0)							//if there are no surfaces, then return these default values
			return bounds;
		
		for (int i=0; i<surfaces.size(); i++) {				//for each surface
			double[] temp = ((Surface)surfaces.get(i)).calcXBounds();		//get the surfaces' bounds
			// Each surface reports [min, max] and the result is their union, e.g. [0,2] and [-1,1]
			// give [-1,2].
			if (temp[0] < bounds[0])				//if temp[0] is less than the current minimum, set it as the new minimum
				bounds[0] = temp[0];
			if (temp[1] > bounds[1])				//if temp[1] is more than the current maximum, set it as the new maximum
				bounds[1] = temp[1];
		}
		
		return bounds;								//return the overall bounds
	}
	
	/**
	 * Calculates the y bounds
	 */
	public double[] calcYBounds() {
		double[] bounds = new double[2];					//an array to hold the boundaries
		bounds[0] = Double.POSITIVE_INFINITY;				//bounds[0] is the minimum, so set it to positive infinity
		bounds[1] = Double.NEGATIVE_INFINITY;				//bounds[1] is the maximum, so set it to negative infinity
		if (surfaces.size() == 0)							//if there are no surfaces, then return these default values
			return bounds;
		
		for (int i=0; i<surfaces.size(); i++) {				//for each surface
			double[] temp = ((Surface)surfaces.get(i)).calcYBounds();		//get the surfaces' bounds
			if (temp[0] < bounds[0])				//if temp[0] is less than the current minimum, set it as the new minimum
				bounds[0] = temp[0];
			if (temp[1] > bounds[1])				//if temp[1] is more than the current maximum, set it as the new maximum
				bounds[1] = temp[1];
		}
		
		return bounds;								//return the overall bounds
	}
	
	/**
	 * Calculates the z bounds
	 */
	public double[] calcZBounds() {
		double[] bounds = new double[2];					//an array to hold the boundaries
		bounds[0] = Double.POSITIVE_INFINITY;				//bounds[0] is the minimum, so set it to positive infinity
		bounds[1] = Double.NEGATIVE_INFINITY;				//bounds[1] is the maximum, so set it to negative infinity
		if (surfaces.size() == 0)							//if there are no surfaces, then return these default values
			return bounds;
		
		for (int i=0; i<surfaces.size(); i++) {				//for each surface
			double[] temp = ((Surface)surfaces.get(i)).calcZBounds();		//get the surfaces' bounds
			if (temp[0] < bounds[0])				//if temp[0] is less than the current minimum, set it as the new minimum
				bounds[0] = temp[0];
			if (temp[1] > bounds[1])				//if temp[1] is more than the current maximum, set it as the new maximum
				bounds[1] = temp[1];
		}
		
		return bounds;								//return the overall bounds
	}
	
	/**
	 * returns the list of surfaces used.
	 */
	protected List getSurfaces() {
		// This is the live list, not a copy. Surfaces added through it skip the bound and color
		// updates done in add.
		return surfaces;
	}
	
	/**
	 * Returns the index'th surface.
	 */
	protected Surface getSurface(int index) {
		return (Surface)surfaces.get(index);
	}
	
	/**
	 *  returns the number of surfaces used.
	 */
	protected int getNumSurfaces() {
		return surfaces.size();
	}
	
	
	/**
	 * Each extended SurfaceRenderer must be able to paint itself on the screen
	 */
	public abstract void paintComponent(Graphics g);
	
	
	//The following are methods for finding default bounds for this 
	//class using the bounds of the surfaces it contains.

	/**
	 * Sets the default bounds in the x direction.
	 */
	public void defaultX() {
		if (getNumSurfaces() == 0) {
			//no surfaces, so use the bounds -1 to 1
			setXMax(1);
			setXMin(-1);
			return;
		}
		
		// These bounds come from getXMax/getXMin, unlike calcXBounds, which asks each surface to
		// calculate them.
		double max = Double.NEGATIVE_INFINITY;					//arbitrarily initialize max and min
		double min = Double.POSITIVE_INFINITY;					
		for (int i=0; i<getNumSurfaces(); i++) {				//of the surfaces that make this renderer
			if (max < getSurface(i).getXMax())					//if the surface's max is more than max,
																//set it to the new max
				max = getSurface(i).getXMax();
			if (min > getSurface(i).getXMin())					//if the surface's min is less than min,
																//set it to the new min
				min = getSurface(i).getXMin();
		}
		// A flat range would have zero width, so it is widened by one on each side, e.g. every
		// surface at x = 3 gives bounds 2 to 4.
		if (max == min) {
			setXMax(max + 1);
			setXMin(max - 1);
		}
		else {
			setXMax(max);
			setXMin(min);
		}
	}	


	/**
	 * Sets the default bounds in the y direction.
	 */
	public void defaultY() {
		if (getNumSurfaces() == 0) {
			//no surfaces, so use the bounds -1 to 1
			setYMax(1);
			setYMin(-1);
			return;
		}

		double max = Double.NEGATIVE_INFINITY;					//arbitrarily initialize max and min
		double min = Double.POSITIVE_INFINITY;					
		for (int i=0; i<getNumSurfaces(); i++) {				//of the surfaces that make this renderer
			if (max < getSurface(i).getYMax())					//if the surface's max is more than max,
																//set it to the new max
				max = getSurface(i).getYMax();
			if (min > getSurface(i).getYMin())					//if the surface's min is less than min,
																//set it to the new min
				min = getSurface(i).getYMin();
		}
		// Same widening as defaultX, e.g. y from 0 to 0 becomes -1 to 1.
		if (max == min) {
			setYMax(max + 1);
			setYMin(max - 1);
		}
		else {
			setYMax(max);
			setYMin(min);
		}
	}
	
	
	/**
	 * Sets the default bounds in the z direction.
	 */
	public void defaultZ() {
		
		if (getNumSurfaces() == 0) {
			//no surfaces, so use the bounds -1 to 1
			setZMax(1);
			setZMin(-1);
			return;
		}
		
		double max = Double.NEGATIVE_INFINITY;					//arbitrarily initialize max and min
		double min = Double.POSITIVE_INFINITY;					
		for (int i=0; i<getNumSurfaces(); i++) {				//of the surfaces that make this renderer
			if (max < getSurface(i).getZMax())					//if the surface's max is more than max,
																//set it to the new max
				max = getSurface(i).getZMax();
			if (min > getSurface(i).getZMin())					//if the surface's min is less than min,
																//set it to the new min
				min = getSurface(i).getZMin();
		}
		// Same widening for z, so a constant surface z = 5 gets bounds 4 to 6.
		if (max == min) {
			setZMax(max + 1);
			setZMin(max - 1);
		}
		else {
			setZMax(max);
			setZMin(min);
		}
	}
}
