package mvt;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;

import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mvt.graphics.ImageFill;
import mvt.tools.numerical.Calculator;
import mvt.util.GreekPanel;
import mvt.util.ScrollableDesktop;

/**
 * Toolbar with plotter shortcuts and two toggle buttons that show or hide the Calculator and
 * GreekPanel windows kept near the top right of the visible desktop.
 */
public class DesktopBar extends JToolBar implements ItemListener, ChangeListener
{
	private ScrollableDesktop desktop;
	private ImageFill panelBackground;
	private JToggleButton calcButton, greekButton;
	/**
	 * Static, so each new DesktopBar replaces the shared Calculator and GreekPanel.
	 */
	private static Calculator calc = null;
	private static GreekPanel greek = null;


	/**
	 * desktop is the place where the calculator calc's dialog will be shown
	 */
	public DesktopBar(ScrollableDesktop desktop)
	{
		this.desktop = desktop;

		add(new ToolAction("Function Plotter", "mvt.tools.plot.PlotTool", MVT.getIcon("xyplane.gif"), desktop));
		// Opens the plotter like the first button, then switches it to panel index 1.
		add(new ToolAction("Function Plotter", "mvt.tools.plot.PlotTool", MVT.getIcon("default.gif"), desktop) {
			public void actionPerformed(ActionEvent ae)
			{
				openTool();
				getTool().setActiveToolPanel(1);
			}
		});

		greekButton = new JToggleButton(MVT.getIcon("greek.png"));
		greekButton.setOpaque(false);
	    greekButton.setToolTipText("Greek Symbols");

		calcButton = new JToggleButton(MVT.getIcon("calculator.png"));
		calcButton.setOpaque(false);
	    calcButton.setToolTipText("MVT Calculator");

		JPanel panel = new JPanel();
		panel.setOpaque(false);
		setToolTipText("MVT ToolBar");

		add(panel);
		add(greekButton);
		add(calcButton);

		calc = new Calculator();
		greek = new GreekPanel();
		// Placed before being added, so they first appear at the right edge.
		reshapeModalWindows();

		desktop.add(calc);
		desktop.add(greek);
	
		// MODAL_LAYER keeps both windows above frames added at the desktop's default layer.
		desktop.setLayer(calc, JLayeredPane.MODAL_LAYER.intValue());
		desktop.setLayer(greek, JLayeredPane.MODAL_LAYER.intValue());

		setBackground(); // sets the image to be used with the ImageFill to paint the background

		((JViewport)desktop.getParent()).addChangeListener(this);

		// toggling either button shows or hides its modal window
		calcButton.addItemListener(this);
		greekButton.addItemListener(this);

		// Hidden at start to match the unselected toggle buttons.
		greek.setVisible(false);
		calc.setVisible(false);
		
		// Relies on MVT.getApplet() being set already; MVT.init assigns it before building this
		// bar.
		MVT.getApplet().getContentPane().repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		// Paints only the image fill and does not call super.paintComponent.
		Rectangle r = new Rectangle(getWidth(), getHeight());
		Graphics cg = g.create();
		panelBackground.paintFill(this, cg, r);
		cg.dispose();
	}

	public void setBackground()
	{
		panelBackground = new ImageFill();

		// If no image results, the fill keeps whatever ImageFill uses by default.
		BufferedImage img = ImageFill.toBufferedImage(MVT.getImage("ToolBarBack.gif"));

		if(img != null)
		{
			panelBackground.setImage(img);
		}
	}

	public void itemStateChanged(ItemEvent e)
	{
		if(e.getSource() == calcButton)
			calc.setVisible(e.getStateChange() == ItemEvent.SELECTED);
		else if(e.getSource() == greekButton)
			greek.setVisible(e.getStateChange() == ItemEvent.SELECTED);

		MVT.getApplet().getContentPane().repaint();
	}
	
	public void reshapeModalWindows()
	{
		// Pins each window to the right edge of the visible part of the desktop. For a width of 800
		// scrolled to the top left, a 200-wide calculator goes to x = 600, y = 25, and a 150-wide
		// Greek panel goes to x = 610, y = 0.
		Point view = ((JViewport)desktop.getParent()).getViewPosition();
		calc.reshape(view.x + (desktop.getParent().getWidth() - calc.getWidth()), view.y + 25, calc.getWidth(), calc.getHeight());
		greek.reshape(view.x + (desktop.getParent().getWidth() - greek.getWidth() - 40), view.y + 00,  greek.getWidth(), greek.getHeight());
	}
	
	/**
	 * Runs on every viewport scroll or resize, so the windows stay at the visible right edge.
	 */
	public void stateChanged(ChangeEvent e)
	{
		reshapeModalWindows();
	}
}
