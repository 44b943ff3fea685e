/*
 * Tool-bar button that plots successive derivatives of the last plotted function. A listener on
 * the input panel's Plot button captures the function, independent variable and derivative colour.
 * Each press of this button differentiates the held function, keeps the result as the new held
 * function, and hands it with its own derivative to the parent for drawing.
 */
package mvt.tools.toolButtonBar;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;

import math.objects.Function;
import math.objects.Variable;

import mvt.MVT;
import mvt.tools.plot.Plot2DInput;
import mvt.tools.plot.Plot2DTool;

public class Plot2DDerivative extends JButton {
	
	private Function function = null; 
	private Variable indVar = null;
	private Plot2DTool parent = null;
	/**
	 * Read from the "DERIVATIVE_COLOR" entry of the verified input; used for each derivative drawn
	 * until the next Plot press.
	 */
	private Color linedxColor = null;
	
	public Plot2DDerivative(Plot2DTool parent) {
		super(MVT.getIcon("fprimex.gif"));
		this.parent = parent; 
		this.addActionListener(new DerivativeListener());
		((Plot2DInput)this.parent.getInputPanel()).getPlotButton().addActionListener(
		new ActionListener(){
		  public void actionPerformed(ActionEvent e){
		    try{
		     // Captures function, variable and colour on each plot press. If verifyInput throws,
		     // no function is held until a plot press succeeds.
		     Map mapData = Plot2DDerivative.this.parent.verifyInput();
		     function = (Function)mapData.get("FUNCTION");
		     indVar = (Variable)mapData.get("IND_VARIABLE");
                     linedxColor = (Color)mapData.get("DERIVATIVE_COLOR");
		    } catch (Exception error) { 
		      function = null;
		      System.out.println("Error verifying Input");
		    }
		  }
		});
	}
	
	public class DerivativeListener implements ActionListener{
		
		public void actionPerformed (ActionEvent e){
			try {
				if (function != null){
					Function dx = null;
					dx = function.differentiate(indVar);
					// each click moves on to the next higher derivative
					function = dx;
					Function dxx = dx.differentiate(indVar);
                                        // Appends one entry to each of five parallel lists in the
                                        // plot panel, keeping their indices aligned: derivative,
                                        // its derivative, colour, variable and the default style
                                        // "Line Style". For f = x^3 the first click stores 3x^2
                                        // and 6x, the second 6x and 6.
                                        parent.getPlot2DPanel().functionList[0].add(dx);
                                        parent.getPlot2DPanel().functionList[1].add(dxx);  
                                        parent.getPlot2DPanel().functionList[2].add(linedxColor);
					parent.getPlot2DPanel().functionList[3].add(indVar);
                                        parent.getPlot2DPanel().functionList[4].add("Line Style");
                                        parent.getPlotPanel().addGraphicsObject(parent.plotFunction(dx,dxx,indVar,linedxColor));
					parent.getPlotPanel().repaint();
				}
			} catch (Exception error){ 
				// A failure after function = dx leaves the held function advanced even though
				// nothing was drawn.
				parent.errorMessage(error.getMessage());
				error.printStackTrace();
			}
		}
	}
}
