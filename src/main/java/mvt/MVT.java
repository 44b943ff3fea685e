/*
 * Starts the toolkit either as an applet through init, or as an application through main, which
 * sets the application flag and then calls init itself. init puts one shared scrollable desktop in
 * the center, a DesktopBar above it and a menu bar whose Tools and Applications menus are built
 * from the two description tables below. Static helpers supply the running applet, icons and
 * images found next to this class, opening a tool by class name on the shared desktop, and a Java
 * version check.
 */
package mvt;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;

import mvt.util.ScrollableDesktop;

public class MVT extends JApplet implements ItemListener
{

	/**
	 * One desktop shared by the menus, the toolbar and openTool; it is static so openTool can
	 * reach it without an instance.
	 */
	private static ScrollableDesktop desktop = new ScrollableDesktop();
	/**
	 * Directory URL of the help files: the URL of help/help.xml with the file name cut off, so one
	 * ending in mvt/help/help.xml becomes one ending in mvt/help/. The resource must exist, since
	 * toString is called on the lookup result during class initialization.
	 */
	public static String HELP_PATH = MVT.class.getResource("help/help.xml").toString().replaceFirst("help\\.xml$", "");

	public static final double WINDOW_FRACTION = 0.90;
	public static final int FRAME_OFFSET = 20;

	private static boolean isApplication = false;
	private static JApplet thisApplet = null;

	private DesktopBar desktopbar = null;

	public void init()
	{
		thisApplet = this; // save the applet

		JMenuBar mb = new JMenuBar();

		// isApplication is true only when main ran first, so the File menu with its Exit item
		// appears only in the application.
		if(isApplication())
		{
			mb.add(new FileMenu());
		}

		WindowMenu wm = new WindowMenu(desktop);

		HelpMenu hm = new HelpMenu();

		// build the either applet or application menu
		ToolMenu tm1 = new ToolMenu(desktop, toolDescriptions, "Tools", 't');

		mb.add(tm1);

		// just add the applications menu iff its java 1.4 or greater
		if(MVT.hasJava(1.4))
		{
			ToolMenu tm2 = new ToolMenu(desktop, appDescriptions, "Applications", 'a');
			mb.add(tm2);
		}

		mb.add(wm);
		mb.add(hm);

		desktop.setToolTipText("Click on \"Tools\" to begin");
		getContentPane().add(new JScrollPane(desktop), BorderLayout.CENTER);

		// add the desktop's toolbar
		desktopbar = new DesktopBar(desktop);
		// DesktopBar casts the desktop's parent to JViewport, so it must be built after the
		// desktop is wrapped in the JScrollPane above.
		getContentPane().add(desktopbar, BorderLayout.NORTH);

		setJMenuBar(mb);
	}

	public static void main(String[] args)
	{
		isApplication = true;

		JFrame f = new JFrame("Mathematical Visualization Toolkit");
		MVT mvt = new MVT();

		mvt.getRootPane().putClientProperty("defeatSystemEventQueueCheck", Boolean.TRUE);
		f.getContentPane().add(mvt, BorderLayout.CENTER);

		// The frame covers 90 percent of the screen at (10, 10); a 1920 by 1080 screen gives a
		// 1728 by 972 frame.
		f.setBounds(10, 10, (int)(WINDOW_FRACTION * Toolkit.getDefaultToolkit().getScreenSize().getWidth()),
			(int)(WINDOW_FRACTION * Toolkit.getDefaultToolkit().getScreenSize().getHeight()));
		mvt.init();
		mvt.start();
		f.setVisible(true);
		// Closing disposes the frame, and the windowClosed listener below then ends the process.
		f.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		f.addWindowListener( new WindowAdapter()
		{
			public void windowClosed(WindowEvent e)
			{
				System.exit(0);
			}
		}
		);
	}

	/**
	 * Each row is topic, menu label, tool class name, mnemonic character, and "pack" to pack the
	 * frame to the tool's preferred size or an empty string. A row with "-" as its label makes a
	 * separator in that topic's submenu.
	 */
	private static final String[][] toolDescriptions =
	{
		{"Graphing Tools", "Function Plotter", "mvt.tools.plot.PlotTool", "f", ""},
		{"Graphing Tools", "-"},
		{"Graphing Tools", "Polar Plotter", "mvt.tools.polar.PolarTool", "t", ""},
		{"Graphing Tools", "Cylindrical Plotter", "mvt.tools.cylindrical.CylTool", "y", ""},
		{"Graphing Tools", "Spherical Plotter", "mvt.tools.spherical.SphTool", "s", ""},
		{"Graphing Tools", "-"},
		{"Graphing Tools", "Implicit Plotter", "mvt.tools.contour.ImplicitPlotterTool", "i", ""},
		{"Graphing Tools", "Contour Plotter", "mvt.tools.contour.ContourTool", "c", ""},
		{"Graphing Tools", "Parametric Plotter", "mvt.tools.plot.ParametricTool", "p", ""},
		{"Graphing Tools", "ODE Integrator", "mvt.tools.ode.ODETool", "i", ""},
		{"Vector Plotting Tools", "Vector Field Plotter", "mvt.tools.vectorfield.VectorFieldTool", "v", ""},
		{"Vector Plotting Tools", "Gradient Field Plotter", "mvt.tools.vectorfield.GradientFieldTool", "g", ""},
		{"Vector Plotting Tools", "ODE Vector Field Plotter", "mvt.tools.vectorfield.ODEVectorFieldTool", "o", ""},
		{"Numerical Tools", "Numerical Integrator", "mvt.tools.numerical.IntegrationTool", "i", "pack"},
		{"Numerical Tools", "Numerical Rootfinder", "mvt.tools.numerical.FindRootTool", "r", "pack"},
		{"Linear Algebra Tools", "Linear System Solver", "mvt.tools.linalg.LinearSystemTool", "l", "pack"},
		{"Linear Algebra Tools", "Matrix Analyzer", "mvt.tools.linalg.MatrixTool", "m", "pack"},
		{"Linear Algebra Tools", "Matrix Decomposer", "mvt.tools.linalg.DecompositionTool", "d", "pack"}
	};

	/**
	 * The topic "this" places items directly in the Applications menu; their class names start
	 * with "math", so ToolAction opens them in frames without the standard menu bar.
	 */
	private static final String[][] appDescriptions =
	{
		{"this", "Polar Coordinates", "math.graphing.polar.PolarPanel", "p", ""},
		{"this", "Solids of Revolution", "math.integration.volumes.VolumesPanel", "v", ""},
		{"this", "Cylindrical Coordinates", "math.graphing.cylindrical.CylAppTool", "c", ""},
		{"this", "Spherical Coordinates", "math.graphing.spherical.SphAppTool", "s", ""},
		{"this", "Lengths of Curves", "math.integration.lengths.LengthsPanel", "l", ""},
		{"this", "Riemann Sums", "math.integration.riemann.RiemannPanel", "r", ""},
		{"this", "Root Finding", "math.numerical.rootfinding.RootFindingTool", "r", ""}
	};

	public static boolean isApplication()
	{
		return isApplication;
	}

	public static void setApplet(JApplet applet)
	{
		thisApplet = applet;
	}

	public static JApplet getApplet()
	{
		return thisApplet;
	}

	public static ImageIcon getIcon(String filename)
	{
		ImageIcon icon = null;
		try
		{
			Class cl = Class.forName("mvt.MVT");
			URL u = cl.getResource("icons/" + filename);

			if (u != null)
			{
				icon = new ImageIcon(u);
			}
		}
		catch (ClassNotFoundException e)
		{}
		return icon;
	}
	
	public static Image getImage(String filename)
	{
		Image image = null;
		
		try
		{
			Class cl = Class.forName("mvt.MVT");
			URL u = cl.getResource("icons/" + filename);
			
			image = Toolkit.getDefaultToolkit().getImage(u);
		}
		catch(ClassNotFoundException e)
		{}
		
		return image;
	}
	
	public static Image getImage(String classname, String filename)
	{
		Image image = null;
		
		try
		{
			// The file is resolved relative to the named class's package; an unknown class name
			// returns null.
			Class cl = Class.forName(classname);
			URL u = cl.getResource(filename);
			
			image = Toolkit.getDefaultToolkit().getImage(u);
		}
		catch(ClassNotFoundException e)
		{}

		return image;
	}

	public static void openTool(String name, String toolclass)
	{
		// Opens the class on the shared desktop, unpacked; the class needs a public constructor
		// taking one String.
		ToolAction ta = new ToolAction(name, toolclass, desktop);
		ta.openTool();
	}

	public void itemStateChanged(ItemEvent e)
	{
		if(ItemEvent.SELECTED == e.getStateChange())
		{
			// Selecting switches to a custom cursor made from help.gif with its hot spot at the
			// top-left corner; deselecting restores the default cursor.
			Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(MVT.getImage("help.gif"), new Point(0, 0), "help");
			setCursor(cursor);
		}
		else
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		getApplet().getContentPane().repaint();
	}

    /**
     * Returns a boolean specifying whether the version of java is equal to or greater
     * than the string passed in to the method. This is very useful when trying to determine
     * what tools/appliactions can be allowed to run depending on what java version the viewer has
     *
     * @param version the version of java to be tested
     * @return a boolean specifying whether the the version of java is equal to or greater than the
     * 		   version passed into the method
     */
    public static boolean hasJava(double version)
	{
		// Only the first three characters are parsed: "1.8.0_292" gives 1.8 and "17.0.2" gives
		// "17.", read as 17.0, so both pass a check for 1.4.
		String javaVersion = System.getProperty("java.version");
		// short version strings such as "17" have fewer than three characters
		double testVersion = Double.parseDouble( javaVersion.substring(0, Math.min(3, javaVersion.length())) );
		return (testVersion >= version);
	}
}
