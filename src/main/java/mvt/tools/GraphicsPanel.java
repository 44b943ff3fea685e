package mvt.tools;

import java.awt.BorderLayout;
import java.util.Map;

import javax.swing.JToolBar;

import math.exceptions.SyntaxException;
import math.objects.VariableSet;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.PlotPanel;

/**
 * This defines the general functionality of all graphics windows: a PlotPanel
 * to draw on, the InputPanel that describes what to draw, and a tool bar for
 * extra tools. The tool bar starts hidden.
 */
public abstract class GraphicsPanel extends ToolPanel
{
	/**
	 * the panel the graphics are drawn on.
	 */
	private PlotPanel plotPanel;
	
	/**
	 * the panel the user describes the plot in.
	 */
	private InputPanel inputPanel;
	
	/**
	 * the tool bar holding the extra tools of a graphics window.
	 */
	private JToolBar buttonBar = new JToolBar();
	
	/**
	 * constructor needs a plot panel and an input panel before it can be used.
	 */
	public GraphicsPanel(String windowTitle, PlotPanel pp, InputPanel ip)
	{
		super(windowTitle);
		setup(pp, ip);
	}
	
	/**
	 * constructor needs a plot panel, an input panel and an options panel before it can be used.
	 */
	public GraphicsPanel(String windowTitle, PlotPanel pp, InputPanel ip, OptionsPanel op)
	{
		super(windowTitle, op);
		setup(pp, ip);
	}
	
	/**
	 * places the tool bar above the plot panel and the input panel below it.
	 */
	private void setup(PlotPanel pp, InputPanel ip)
	{
		plotPanel = pp;
		inputPanel = ip;
		buttonBar.setFloatable(false);
		buttonBar.setVisible(false);
		add(buttonBar, BorderLayout.NORTH);
		add(plotPanel, BorderLayout.CENTER);
		add(inputPanel, BorderLayout.SOUTH);
	}
	
	public PlotPanel getPlotPanel()
	{
		return plotPanel;
	}
	
	public InputPanel getInputPanel()
	{
		return inputPanel;
	}
	
	public JToolBar getbuttonBar()
	{
		return buttonBar;
	}
	
	/**
	 * collects all the input from the input panel into a map.
	 */
	public Map collectInput() throws SyntaxException
	{
		return getInputPanel().getInput();
	}
	
	/**
	 * reads and checks the input and stores what the plot needs.
	 */
	public abstract Map verifyInput() throws Exception;
	
	/**
	 * builds the graphics object for the current input, or null when it cannot be built.
	 */
	public abstract GraphicsComponent createGraphicsComponent();
	
	/**
	 * Plots the current input: verifies it, clears the plot unless overlaying,
	 * adds the new graphics object, sets the plot bounds and repaints.
	 */
	public void updatePlot()
	{
		Map inputMap;
		try
		{
			inputMap = verifyInput();
			// As in Graphics3DPanel, old graphics are cleared only when OVERLAY is present and false.
			Object overlay = inputMap.get("OVERLAY");
			if( overlay != null && !( (Boolean) overlay ).booleanValue() )
				getPlotPanel().clearGraphicsList();
		}
		catch(Exception e)
		{
			errorMessage(e.getMessage());
			return;
		}
		getPlotPanel().addGraphicsObject(createGraphicsComponent());
		calculatePlotBounds(inputMap);
		getPlotPanel().repaint();
	}
	
	/**
	 * Finishes the plot bounds: applies the TITLE and, on a 2-D plot, the
	 * ONE_TO_ONE aspect ratio.  Subclasses set their own bounds first.
	 */
	public void calculatePlotBounds(Map inputMap)
	{
		if( inputMap.get("TITLE") != null )
			setPlotTitle( (String) inputMap.get("TITLE") );
		if( Boolean.TRUE.equals( inputMap.get("ONE_TO_ONE") ) && getPlotPanel() instanceof Plot2DPanel )
			( (Plot2DPanel) getPlotPanel() ).oneToOne();
	}
	
	/**
	 * sets the title drawn on the plot panel.
	 */
	public void setPlotTitle(String title)
	{
		getPlotPanel().setTitle(title);
	}
	
	/**
	 * returns the variables stated in the input panel, or null.
	 */
	public VariableSet getStatedVariables()
	{
		return getInputPanel().getStatedVariables();
	}
	
	/**
	 * passes the stated variables on to the input panel.
	 */
	public void setVariables(VariableSet vars)
	{
		getInputPanel().setVariables(vars);
	}
}
