/*
 * Trace bar for the 2D plot: a toggle, an x box, a y label and a combo of plotted functions.
 * Pressing the input panel's Plot button adds the verified function and its variable to two lists
 * and the combo, which share indices and hold at most five entries; Clear empties them. While
 * Trace is selected a cross is shown and mouse motion evaluates the selected function at the
 * pointer's x, and pressing Enter in the x box evaluates it at the typed value.
 */
package mvt.tools.toolButtonBar;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.MouseInputAdapter;

import math.objects.Function;
import math.objects.Variable;

import mvt.graphics.Cross;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.TextBoxPanel;
import mvt.tools.GraphicsPanel;
import mvt.tools.plot.Plot2DInput;

public class Plot2DTrace extends JPanel {
	private Variable indVar = null;
	private GraphicsPanel parent = null;
	private TextBoxPanel xVal = null;
	private JLabel yVal = null;
	private MouseInputAdapter traceMouseListener = null;
	private DecimalFormat formText = null;
	/**
	 * Two fixed decimals for mouse readouts; the scientific formats take over for extreme
	 * magnitudes, e.g. 0.005 shows as "5.00E-3".
	 */
	private DecimalFormat formMouse = null;
	private DecimalFormat formScientificX = null;
	private DecimalFormat formScientificY = null;
	
	private Map data = null;
	private Point2D.Double screenpoint = null;
	private JComboBox functionBox = null;
	/**
	 * Parallel to variables and to the combo's items: index i in each refers to the same plotted
	 * function.
	 */
	private ArrayList functions = null;
	private ArrayList variables = null;
	private Cross cross = null;
	
	/**
	 * Index into functions, variables and the combo, following the combo selection.
	 */
	private int curFun = 0;
	
	private JToggleButton traceButton = null;
	
	public Plot2DTrace(GraphicsPanel parent) {
	  this.parent = parent;
	  xVal = new TextBoxPanel("x: ","0.0",8);
	  yVal = new JLabel("y: 0.0");
	  functionBox = new JComboBox();
	  functions = new ArrayList();
	  variables = new ArrayList();
	  traceButton = new JToggleButton("Trace");
  
	  formMouse = new DecimalFormat("###0.00");
          formScientificY = new DecimalFormat("0.00E0");
	  formScientificX = new DecimalFormat("0.00E0");

	  formText = new DecimalFormat("###0.00########");
	  

	  // Hidden until Trace is selected, and Trace stays disabled until the first Plot press.
	  xVal.setVisible(false);
	  yVal.setVisible(false);
	  functionBox.setVisible(false);
	
	  traceButton.setEnabled(false);
	  this.add(traceButton);
	  this.add(xVal);
	  this.add(yVal);  
	  this.add(functionBox);
	  ((FlowLayout)this.getLayout()).setAlignment(FlowLayout.LEFT);
	  ((FlowLayout)this.getLayout()).setVgap( 0 );
	  traceMouseListener = new TraceMouseListener(this);
	  functionBox.addItemListener(new FunctionChangeListener());
	  xVal.getTextBox().addActionListener(new TraceTextListener());
	  ((Plot2DInput)this.parent.getInputPanel()).getPlotButton().addActionListener(new PlotListener());	  
	  ((Plot2DInput)this.parent.getInputPanel()).getClearButton().addActionListener(new ClearListener());
	  traceButton.addItemListener(new ItemListener() {
	    public void itemStateChanged(ItemEvent e)	    {
	      xVal.setVisible(e.getStateChange() == ItemEvent.SELECTED);
	      yVal.setVisible(e.getStateChange() == ItemEvent.SELECTED);
	      functionBox.setVisible(e.getStateChange() == ItemEvent.SELECTED);
	      // The cross is made once and reused; the motion listener is attached only while Trace is
	      // selected, and deselecting removes both it and the cross.
	      if ( e.getStateChange() == ItemEvent.SELECTED) {
			 if (cross == null)  {
		   			 cross = new Cross(0,0,(Plot2DPanel)Plot2DTrace.this.parent.getPlotPanel(), Color.gray);
		  	 }
			 (Plot2DTrace.this.parent.getPlotPanel()).addGraphicsObject(cross);
			 (Plot2DTrace.this.parent.getPlotPanel()).addMouseMotionListener(traceMouseListener);  
 		  	} else {
		   	 	(Plot2DTrace.this.parent.getPlotPanel()).removeGraphicsObject(cross);
		   	 	(Plot2DTrace.this.parent.getPlotPanel()).removeMouseMotionListener(traceMouseListener);  
				(Plot2DTrace.this.parent.getPlotPanel()).repaint();
		   	}	
		  }  
	  });
  }
	
  private int isInFunctionArray(ArrayList a, Function f){
    // Linear search with Function.equals; returns the first matching index or -1.
    if (a.isEmpty()) return -1;
    for (int i = 0; i < a.size(); i++){
      if (((Function)a.get(i)).equals(f)){
	return i;
      }
    }
    return -1;
  }
  

	private class FunctionChangeListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			// Emptying the combo fires this with no selection, giving -1; the clear paths set
			// curFun back to 0 afterwards.
			curFun = functionBox.getSelectedIndex();
		}
	}

  private static class TraceMouseListener extends MouseInputAdapter  {
    private final Plot2DTrace trace; 
    private TraceMouseListener(Plot2DTrace t){
      trace = t;
    }
    
    public void mouseMoved(MouseEvent e){
      // Skips updates while the x box has focus, so a value being typed is not overwritten.
      if (!trace.xVal.getTextBox().hasFocus()){
        try {
          Function function = (Function)trace.functions.get(trace.curFun);
          Variable variable = (Variable)trace.variables.get(trace.curFun);
          Point2D.Double point = ((Plot2DPanel)trace.parent.getPlotPanel()).getCoords(e);
	  // Magnitudes above 10000 or below 0.01, including 0, use scientific notation.
	  if ((Math.abs(point.getX()) > 10000) || (Math.abs(point.getX()) < 0.01)){
	    trace.xVal.setEditBox(trace.formScientificX.format(point.getX()));
	  } else {
            trace.xVal.setEditBox(trace.formMouse.format(point.getX()));
	  }
          // y is taken at the x parsed back from the box text, so it uses the rounded x: a pointer
          // at 1.23456 shows "1.23" and y = f(1.23).
          point.y = function.evaluate(variable, trace.xVal.getDoubleValue());
	  if ((Math.abs(point.getY()) > 10000) || (Math.abs(point.getY()) < 0.01)){
	    trace.yVal.setText("y: " + trace.formScientificY.format(point.getY()));
	  } else {
	    trace.yVal.setText("y: " + trace.formMouse.format(point.getY()));
	  }
          ((Plot2DPanel)trace.parent.getPlotPanel()).convertPoint(point);  
          trace.cross.setCenter(point.getX(), point.getY());
          trace.parent.getPlotPanel().repaint();
        } catch (Exception error){
          // Any failure, such as an empty function list, removes this listener from the panel, so
          // tracing stops until Trace is turned off and on again.
          error.printStackTrace();
	  trace.parent.getPlotPanel().removeMouseMotionListener(this);
        }
               
      }
    }	
  }
  
  private class TraceTextListener implements ActionListener {
    public void actionPerformed (ActionEvent e){
      Plot2DPanel panel = (Plot2DPanel)parent.getPlotPanel(); 
      // Taking focus off the x box lets mouseMoved update it again.
      panel.requestFocus();
	if (functions.size() > 0) {
	  Function function = (Function)functions.get(curFun);
	  Variable variable = (Variable)variables.get(curFun);
          try {
	    double x = xVal.getDoubleValue();
	    double y = function.evaluate(variable, x);
		
	    // Unlike mouse tracing, this path keeps fixed notation down to 1e-7 and shows up to ten
	    // decimals, e.g. y = 0.0001234 shows as "0.0001234".
	    if (Math.abs(y) > 10000 || Math.abs(y) < .0000001){
	      yVal.setText("y: " + formScientificY.format(y));
	    } else {
	      yVal.setText("y: " + formText.format(y));
	    }
		
	    if ((panel.getXMax() < x) || (panel.getXMin() > x) || 
	    (panel.getYMax() < y) || (panel.getYMin() > y)) {
	      double panWidth = panel.getXMax() - panel.getXMin();
	      double panHeight = panel.getYMax() - panel.getYMin();
	    }
	    cross.setCenter(x,y);
	    parent.repaint();
	  } catch (Exception error){
	    parent.errorMessage(error.getMessage());
	  }			
	}
    }
  }

  private class ClearListener implements ActionListener {  
    public void actionPerformed(ActionEvent e) {
      // Deselecting fires the toggle listener, which removes the cross and the motion listener.
      traceButton.setSelected(false);
      traceButton.setEnabled(false);
      variables.clear();
      functions.clear();
      functionBox.removeAllItems();
      curFun = 0;
    }
    
  }

  private class PlotListener implements ActionListener {			
    public void actionPerformed(ActionEvent e){
      // Trace is enabled even if the input below fails to verify.
      traceButton.setEnabled(true);
      try {
	data = parent.verifyInput();
	Object overlayData = data.get("OVERLAY");
	// A missing OVERLAY entry keeps the existing list; only an explicit false clears it.
	if (overlayData != null) {
	  boolean overlay = ((Boolean)overlayData).booleanValue();
	  if (!overlay) {
	    variables.clear();
	    functions.clear();
	    functionBox.removeAllItems();
	    curFun = 0;
	  }
	}
	//check to see if function is already in the array
	if (isInFunctionArray(functions, (Function)data.get("FUNCTION")) == -1) {
	  
	  variables.add((Variable)data.get("IND_VARIABLE"));
	  functions.add((Function)data.get("FUNCTION"));
	  functionBox.addItem(((Function)data.get("FUNCTION")).toString());
	  
	  // Selecting an entry fires FunctionChangeListener, so curFun points to the plotted function
	  // in both branches.
	  functionBox.setSelectedIndex(functionBox.getItemCount() -1);
	} else {
	  functionBox.setSelectedIndex(isInFunctionArray(functions, (Function)data.get("FUNCTION")));
	}
      } catch (Exception error){
	error.printStackTrace();
      }
      				
      // A sixth function drops the oldest from all three lists together, keeping their indices
      // aligned.
      if (functionBox.getItemCount() > 5) {
	variables.remove(0);
	functions.remove(0);
	functionBox.removeItemAt(0);
	// The selected entry moves down one place, and removing another entry fires no item event.
	curFun = functionBox.getSelectedIndex();
      }
    }		
  }
}
