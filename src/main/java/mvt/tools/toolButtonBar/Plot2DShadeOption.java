/*
 * Integrates the plotted function between two bounds typed into the dialog, shows the value to two
 * decimals and draws the region on the plot. The Integrate button runs verifyInput to read
 * function, variable and bounds from the parent, integrates through setArea, then samples the
 * function with setPoints to build a green Shade and a red outline Line. These are added with
 * fresh axes after the parent replots. Fields such as function, indVar, aStart, aEnd and dataMap
 * carry values between these steps.
 */
package mvt.tools.toolButtonBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.MVT;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Shade;
import mvt.graphics.TextBoxPanel;
import mvt.tools.GraphicsPanel;
import mvt.tools.plot.Plot2DTool;

public class Plot2DShadeOption extends GraphOptions{
	
	/**
	 * Last integral result; NaN after a failed integration.
	 */
	double area;
	private TextBoxPanel BeginShade, EndShade;
	private JTextField AreaBox;
	private JPanel firstPanel,secondPanel;
	private JButton integrateButton;
	private Map dataMap;
	private String beginString, endString;
	
	private Double beginDouble, endDouble;

        private Function function = null;
        private Variable indVar = null;

        private GraphicsComponent object1;
        private GraphicsComponent object2;

        private double aStart, aEnd;
        /**
         * Chooses, in setPoints and createGraphicsComponent, between a closed filled outline and a
         * plain line; set true on each Integrate press.
         */
        private boolean fillArea = false;
        private Color lineColor = null;
        private String areaString;
        /**
         * Rebuilt on each Integrate press and added between the shade and the outline.
         */
        private GraphicsComponent axes;


	public Plot2DShadeOption(GraphicsPanel parent) {
	  super(parent);
	  graphOptionButton.setIcon(MVT.getIcon("integralfx.gif"));
	  this.parent = parent;
	}
	
	public void addComponents () {
		firstPanel = new JPanel ();
		secondPanel = new JPanel ();
		firstPanel.setLayout(new FlowLayout());
		
		// Both bounds start at "0", so an integral before editing covers an empty range.
		BeginShade = createStartAreaBox("0");
		EndShade = createEndAreaBox("0");
		AreaBox = new JTextField("0.00",8);
		try {
		  verifyInput();
		}catch (SyntaxException error){
		  // Runs from the GraphOptions constructor, before this class's field initializers; those
		  // then reset function, indVar, lineColor and fillArea to their declared values, while
		  // aStart, aEnd, dataMap and the Double bounds keep what was read here.
		  error.printStackTrace();
		}

		
		firstPanel.add(new JLabel ("Integrate from"));
		firstPanel.add(BeginShade);
		firstPanel.add(new JLabel (" to "));
		firstPanel.add(EndShade);
		
		integrateButton = new JButton("Integrate");
        if (integrateButton != null){
		  integrateButton.addActionListener(new integrateButtonListener());
        }
        		

        		secondPanel.add(new JLabel("Value:"));
		secondPanel.add(AreaBox);
		secondPanel.add(new JLabel("(units^2)"));
		secondPanel.add(integrateButton);
		
		frame.setLayout(new BorderLayout());
		frame.add (firstPanel, BorderLayout.NORTH);
		frame.add (secondPanel, BorderLayout.SOUTH);
		getJDialog().setTitle("Integrate Function");
	}
	
	public TextBoxPanel createStartAreaBox(String defaultValue) {
		TextBoxPanel start = new TextBoxPanel("a",defaultValue,5);
		return start;
	}
	
	public TextBoxPanel createEndAreaBox(String defaultValue) {
		TextBoxPanel end = new TextBoxPanel("b",defaultValue,5);
		return end;
	}
	
	public class integrateButtonListener implements ActionListener {
		public void actionPerformed (ActionEvent e) {
            try {
                // Each press re-reads the function and bounds, so edits in the parent or the boxes
                // take effect without reopening the dialog.
                verifyInput();
                Verifier.checkFunction(function, indVar);
                lineColor = (Color)dataMap.get("COLOR");
                // Set before createGraphicsComponent so setPoints returns the padded outline.
                fillArea = true;
                MVT.getApplet();
		    double result = setArea();
		    String areaString = convert(result);
		    AreaBox.setText(areaString);
                // With fillArea true this returns object2, so temp differs from object1 and the
                // else branch adds shade, new axes, then outline, in that order.
                GraphicsComponent temp = createGraphicsComponent();
                ((Plot2DTool)parent).replot();
	  	if ( temp == object1){
	  	  ((Plot2DPanel)parent.getPlotPanel()).addGraphicsObject(object1);
	  	} else {
	  	  ((Plot2DPanel)parent.getPlotPanel()).addGraphicsObject(object1);
                  axes = new Plot2DAxes((Plot2DPanel)parent.getPlotPanel());
	  	  ((Plot2DPanel)parent.getPlotPanel()).addGraphicsObject(axes);
	  	  ((Plot2DPanel)parent.getPlotPanel()).addGraphicsObject(object2);
	  	}
                parent.getPlotPanel().repaint();
            } catch ( SyntaxException exception ){
                  // Only SyntaxException is caught here; verifyInput has already passed its
                  // message to the parent.
                  exception.printStackTrace();
            }
	    
	  }
	}
	
	/**
	 * Reads the function, variable and both bounds. Any error is reported and thrown on as a
	 * SyntaxException, so Integrate stops; the earlier values are kept.
	 */
	public void verifyInput () throws SyntaxException {
		
	  try {
            // dataMap, function and indVar are replaced before the bounds are parsed, so a bad
            // bound still updates them; aStart, aEnd and the Double copies change only when both
            // bounds parse.
            dataMap = parent.collectInput();
            function = (Function)dataMap.get("FUNCTION");
            indVar = (Variable)dataMap.get("IND_VARIABLE");
		double dataStart = BeginShade.getDoubleValue();
		double dataEnd = EndShade.getDoubleValue();
		aStart = dataStart;
		aEnd = dataEnd;
		beginDouble = new Double(dataStart);
		endDouble = new Double(dataEnd);
          } catch (Exception error){
		    parent.errorMessage(error.getMessage());
		    error.printStackTrace();
		    // Any failure is wrapped, so callers handle only SyntaxException.
		    throw new SyntaxException(error.getMessage());
	  }
	}
	
	/**
	 * Called as setPoints(b, a), so xStart is a and step is (b - a) / 1000. Samples begin at a and
	 * stop one step short of b. For a = 0 and b = 1 they are 0, 0.001, ..., 0.999.
	 */
	private Point2D.Double[] setPoints(double xEnd, double xStart){
	    int numPoints = 1000;
	    double step = (xEnd - xStart)/numPoints;
	    Point2D.Double[] array = new Point2D.Double[numPoints];
	    for (int i = 0; i < numPoints; i++){
	      double x = xStart + (step * i);
	      try {
	        array[i] = new Point2D.Double();
	        array[i].x = x;
	        // Any evaluation error stops sampling: the message goes to the parent and the method
	        // returns null instead of an array.
	        array[i].y = function.evaluate(indVar, x);
	      } catch (VariableUndefinedException error) {
 	  	parent.errorMessage("variable undefined error");
	  	return null;
	      } catch (UnacceptableVariableException error) {
	  	parent.errorMessage("variable undefined error");
	  	return null;
	      } catch (ArithmeticException error) {
	  	parent.errorMessage("divide by zero");
	  	return null;
	      }
	    }
          // Padded to numPoints + 2 points with (a, 0) first and (b, 0) last; for a = 0, b = 1 the
          // path runs (0, 0), (0, f(0)), ..., (0.999, f(0.999)), (1, 0), so it begins and ends on
          // the x-axis.
          if (fillArea) {
            Point2D.Double[] temp = new Point2D.Double[numPoints + 2];
            for (int i = 1; i < numPoints + 1; i++) {
              temp[i]= array[i - 1];
            }
            temp[0] = new Point2D.Double(xStart, 0);
            temp[numPoints + 1] = new Point2D.Double(xEnd, 0);
	    return temp;
          } else {
	    return array;
          }
	}

        public GraphicsComponent createGraphicsComponent(){
	  if (fillArea) {
	    Point2D.Double[] drawArea = setPoints(aEnd,aStart);
	    // Shade and outline share the same padded array.
	    object1 = new Shade(drawArea, ((Plot2DPanel)parent.getPlotPanel()), Color.green);
	    object2 = new Line(drawArea, ((Plot2DPanel)parent.getPlotPanel()), Color.red);
	    return object2;
	  } else { 
	    Point2D.Double[] array = setPoints(aEnd, aStart);
	    object1 = new Line(array, ((Plot2DPanel)parent.getPlotPanel()), lineColor);
	    return object1;
	  }
        }

        public double setArea(){
           try {
	     // Appending " + 0 * " and the variable keeps the value but puts the variable in the text;
	     // for f = 5 and variable x it builds "5 + 0 * x".
	     areaString = function.toString() + " + 0" + " * " + indVar;
             Function areaFunction = new Function(areaString);
             // Bounds are those from the last verifyInput in which both parsed.
             Integral integral = new Integral(areaFunction,indVar,aStart,aEnd);
	     // If integration fails, area is NaN, which shows as "n/a".
	     area = integral.oneD(); 
	   } catch (Exception error) {
	     area = Double.NaN;
	     error.printStackTrace();
	     parent.errorMessage("Area Integration Failed.");
	   }
	   return area; 
	}
	
	private String convert(double toConvert) {
		String result = "n/a";
		// Non-NaN results are rounded to two decimals, e.g. 0.3333 shows as "0.33".
		if (!Double.isNaN(toConvert)){
		  DecimalFormat decimals = new DecimalFormat("0.00");
		  result = decimals.format(toConvert);
		}
		return result;
	}

	public Map getInput () throws SyntaxException {
		// Hashtable rejects null values, so this needs beginDouble and endDouble set by a
		// verifyInput in which both bounds parsed.
		Hashtable integralMap = new Hashtable ();
		integralMap.put("BEGININTEGRAL", beginDouble);
		integralMap.put("ENDINTEGRAL", endDouble);
		return integralMap;	
	}
	
}
