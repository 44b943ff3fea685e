package mvt.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import Jama.Matrix;

/**
* <B>FloatingAxes</B> is a GUI component which is typically installed in a <B>Plot3DPanel</B>
* (although this is not required) which provides orientation to a <B>SpacePlot</B> object.
* Rotations apply a system of linear transformations to the basis on which the
* projection is formed.
*
* @see	mvt.graphics.Plot3DPanel
* @see	mvt.graphics.SpacePlot
*/
public class FloatingAxes extends JPanel {
	
	/** the parent Plot3DPanel */
	private Plot3DPanel parent;
	
	/** Array of Matrix-ual representations of vectors defining the axes</br>
	points[0]: the origin, i.e. (0, 0, 0)</br>
	points[1]: the Matrix-ual representation of the x-axis, (x, 0, 0)</br>
	points[2]: the Matrix-ual representation of the y-axis, (0, y, 0)</br>
	points[3]: the Matrix-ual representation of the z-axis, (0, 0, z) */
	private Matrix[] points = new Matrix[4];
	
	/** the basis by which space is projected onto the component */
	private Matrix screen;
	
	/** the length of the drawn axes */
	private static final double scale = 0.4;
	
	/**
	* Constructor specifying the parent Plot3DPanel.
	*
	* @param	parent		the parent Plot3DPanel
	*/
	public FloatingAxes(Plot3DPanel parent) {
		this.parent = parent;
		double[] origin = {0, 0, 0};
		double[] xAx = {scale, 0, 0};
		double[] yAx = {0, scale, 0};
		double[] zAx = {0, 0, scale};
		points[0] = new Matrix(origin, 3);
		points[1] = new Matrix(xAx, 3);
		points[2] = new Matrix(yAx, 3);
		points[3] = new Matrix(zAx, 3);
		
		this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createLineBorder(Color.black), BorderFactory.createRaisedBevelBorder()),		
			"X-Y-Z Axes", TitledBorder.CENTER, TitledBorder.BOTTOM));
		this.setBackground(Color.white);
	}
	
	/**
	 * Must be called before the first paint, since paintComponent uses screen. The stored
	 * reference is the one rotate updates.
	 */
	public void setScreenBasis(Matrix m) {
		screen = m;
	}
	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// new graphicsPoint representation
		double[] newPt;
		double[] newOrigin;
		String[] axisNames = {"x", "y", "z"};
	
		g.setColor(Color.black);
		
		// coordinates of the actual origin according to the basis defined in the screen matrix
		Matrix newPointMat = screen.solve(points[0]);
			
		// Solving with the screen basis gives a point's coordinates in that basis. Only the first
		// two are drawn, and the third (depth) is dropped.
		newOrigin = cartToScreen(newPointMat.get(0,0), newPointMat.get(1,0));
		
		for (int i=1; i<points.length; i++) {

			newPointMat = screen.solve(points[i]);
			
			// Screen coordinates of the axis end point
			newPt = cartToScreen(newPointMat.get(0,0), newPointMat.get(1,0));
			
			// Each label sits 10 pixels above its axis end.
			g.drawString(axisNames[i-1], (int)newPt[0], (int)newPt[1]-10);
			
			g.drawLine((int)newPt[0], (int)newPt[1], (int)newOrigin[0], (int)newOrigin[1]);
		}
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(100, 100);
	}
	
	// converts the coordinates described by x and y to screen coordinates on the floating axes object
	private double[] cartToScreen(double x, double y) {
		// Uses 64 pixels per unit, centered on the panel, with y growing downward. An x value of
		// 0.4 in a 100-wide panel gives 0.4 * 64 + 50 = 75.6, so axes of length scale fit the 100
		// x 100 preferred size.
		double[] finalPt = {x*64 + this.getBounds().width/2, y*64 + this.getBounds().height/2, 0};
		return finalPt;
	}
	
	public void rotate(double phi, double theta, double psi) {
		rotate(screen, phi, theta, psi);
	}
	
	/**
	 * Rotates the given basis in place as rotate does this widget's, so a <B>Plot3DPanel</B>
	 * turns its own basis by the same rule.
	 */
	static void rotate(Matrix screen, double phi, double theta, double psi) {
		// rotate the y and z basis vectors by theta; the change is only applied
		// while the new y axis keeps a non-positive z component
		
		Matrix yold = screen.getMatrix(0, 2, 1, 1); 
		Matrix zold = screen.getMatrix(0, 2, 2, 2);

		// Both new columns are computed from the pre-rotation y and z before either is written
		// back. Otherwise z would mix in the already turned y.
		Matrix ynew = yold.times(Math.cos(theta)).plus(zold.times(-1.0*Math.sin(theta)));
		Matrix znew = yold.times(Math.sin(theta)).plus(zold.times(Math.cos(theta)));

		// The tilt by theta is applied only while the new y column keeps a non-positive third
		// component. Otherwise it is dropped.
		if (ynew.get(2, 0) <= 0.0) {
			screen.setMatrix(0, 2, 1, 1, ynew);
			screen.setMatrix(0, 2, 2, 2, znew);
		}

		// The columns are read again because the theta step may have changed them.
		Matrix xold = screen.getMatrix(0, 2, 0, 0);	
		yold = screen.getMatrix(0, 2, 1, 1); 
		zold = screen.getMatrix(0, 2, 2, 2);


		// rotation by phi around the z axis
		double[][] data = { {Math.cos(phi), -1.0 * Math.sin(phi), 0.0}, {Math.sin(phi), Math.cos(phi), 0.0}, {0.0, 0.0, 1.0}};
		// Standard rotation about the z axis. Multiplying each basis column on the left turns it
		// by phi.
		Matrix tx = new Matrix(data, 3, 3);	

		Matrix xnew = tx.times(xold);
		ynew = tx.times(yold);
		znew = tx.times(zold);

		screen.setMatrix(0, 2, 0, 0, xnew);
		screen.setMatrix(0, 2, 1, 1, ynew);
		screen.setMatrix(0, 2, 2, 2, znew);
				
		// The columns are read again after the phi rotation, before the psi step mixes x and y.
		xold = screen.getMatrix(0, 2, 0, 0);	
		yold = screen.getMatrix(0, 2, 1, 1);
		
		// rotate the x and y basis vectors by psi
		xnew = xold.times(Math.cos(psi)).plus(yold.times(Math.sin(psi)));
		ynew = xold.times(-1.0*Math.sin(psi)).plus(yold.times(Math.cos(psi)));
		
		screen.setMatrix(0, 2, 0, 0, xnew);
		screen.setMatrix(0, 2, 1, 1, ynew);
	}
}
