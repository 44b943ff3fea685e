package mvt.tools;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;

import mvt.graphics.Plot2DPanel;
import mvt.tools.toolButtonBar.Plot2DZoomButton;
import mvt.tools.vectorfield.ODEvf1DTool;
import mvt.tools.vectorfield.ODEvf2DTool;

/**
 * This defines the general functionality that all graphics windows
 * that use a Plot2DPanel need to have. 
 */
public abstract class Graphics2DPanel extends GraphicsPanel 
{
	/**
	 * whether an options panel was supplied to this panel.
	 */
	private boolean usingOptionsPanel = false;
	
	/**
	 * constructor needs input panel before it can be used.
	 */
	public Graphics2DPanel(String windowTitle, InputPanel ip)
	{
		super(windowTitle, new Plot2DPanel(), ip);
	}
	
	/**
	 * constructor needs input panel and options panel before it can be used.
	 */
	public Graphics2DPanel(String windowTitle, InputPanel ip, OptionsPanel op)
	{
		super(windowTitle, new Plot2DPanel(), ip, op);
		// Only this constructor sets the flag, so collectInput reads the options panel only when
		// one was passed in.
		usingOptionsPanel = true;
	}

	/**
	 * accesses the plot panel as a Plot2DPanel object instead of a PlotPanel
	 */
	public Plot2DPanel getPlot2DPanel()
	{
		// Both constructors pass a new Plot2DPanel to the superclass, which is what this cast
		// relies on.
		return (Plot2DPanel) getPlotPanel();
	}
	
	/**
	 * causes recalculation and repainting of the PlotPanel
	 */
	public abstract void replot(); 
		
	/**
	 * creates taskbar and menubar for GraphicsPanel and adds
	 * items to menu that depend on the type of PlotPanel.
	 */
	public void buildMenu(JInternalFrame myParent) 
	{	
		super.buildMenu(myParent);
		
		// The vector field tools keep the plain menu from the superclass and get no Tool Bar
		// toggle or zoom button.
		if( this instanceof ODEvf1DTool || this instanceof ODEvf2DTool )
			return;
		
		JCheckBoxMenuItem showToolBarButton = new JCheckBoxMenuItem("Tool Bar");

		JMenuBar bar = myParent.getJMenuBar();
		showToolBarButton.addItemListener(new ItemListener() 
		{ 
			public void itemStateChanged(ItemEvent evt) 
			{
				getbuttonBar().setVisible( evt.getStateChange() == ItemEvent.SELECTED );
			}
		});

		// Relies on the bar built by super.buildMenu having at least two menus; the toggle goes
		// into the second.
		bar.getMenu(1).add(showToolBarButton);
		
		JPanel filler = new JPanel();
		getbuttonBar().add(filler);
		
		getbuttonBar().add(new Plot2DZoomButton(this));
	}
	
	/**
	 * collects all the input from the input panel and, if present, the options panel
	 * and puts it into a map that other graphics panels can use.
	 */
	public Map collectInput() throws SyntaxException
	{
		Map inputMap = getInputPanel().getInput();
		
		// Options entries are added after the input entries, so a key present in both ends up with
		// the options value.
		if(usingOptionsPanel)
			inputMap.putAll(getOptionsPanel().getInput());
		
		return inputMap;
	}
}
