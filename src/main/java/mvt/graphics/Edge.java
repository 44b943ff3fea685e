package mvt.graphics;

import math.objects.Point3D;

/**
* <B>Edge</B> is a class which represents an edge on the boundary of a three-dimensional surface.
*
* @see			mvt.graphics.Line
*/
public class Edge {

	/** the first point */
	public Point3D first;
	
	/** the second point */
	public Point3D second;
	
	/**
	* Constructor specifying the point references.
	*
	* @param		first		the first point 
	* @param		second		the second point
	*/
	public Edge(Point3D first, Point3D second) {
		// Stores the given references, so changes to those Point3D objects show through this edge.
		this.first = first;
		this.second = second;
	}

	/**	
	* Prints the points in the System.out window.
	*/
	public void print() {
		// Throws NullPointerException if either point is null.
		System.out.println("First vertex:");
		System.out.println("("+first.x+", "+first.y+", "+first.z+")");
		System.out.println("Second vertex:");
		System.out.println("("+second.x+", "+second.y+", "+second.z+")");
		System.out.println("");
	}
}
