/*
 * Opens a tool by loading its class by name, building it through a constructor that takes the tool
 * name, and placing it in a new internal frame on the given desktop. Each action keeps the tool it
 * last built, so getTool is meaningful only after openTool has succeeded. The constructors differ
 * only in whether they set a mnemonic, an icon or packing.
 */
package mvt;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

import mvt.tools.ToolPanel;

public class ToolAction extends AbstractAction
{
	private JDesktopPane desktop;
	private String toolname;
	private String toolclass;
	private boolean isPacked;

	private ToolPanel tool = null;

	public ToolAction(String s, String toolclass, Integer mnemonic, boolean ipacked, JDesktopPane desktop)
	{
		this(s, toolclass, ipacked, desktop);
		putValue(MNEMONIC_KEY, mnemonic);
	}

	public ToolAction(String s, String toolclass, ImageIcon icon, JDesktopPane desktop)
	{
		this(s, toolclass, false, desktop);
		putValue(SMALL_ICON,icon);
	}

	public ToolAction(String toolname, String toolclass, boolean packed, JDesktopPane desktop)
	{
		super(toolname);
		this.desktop = desktop;
		this.toolname = toolname;
		this.toolclass = toolclass;
		isPacked = packed;
	}

	public ToolAction(String s, String toolclass, JDesktopPane desktop)
	{
		this(s, toolclass, false, desktop);
	}

    public void actionPerformed(ActionEvent e)
	{
        openTool();
    }

	private void loadInternalFrame(boolean isApplication)
	{
		if (tool != null)
		{
			ToolFrame toolframe = new ToolFrame(isApplication);

			// set size
			Dimension d = new Dimension(desktop.getSize());
			// The frame takes 90 percent of the desktop in each direction, so a 1000 by 800
			// desktop gives a 900 by 720 frame.
			toolframe.setSize((int)(d.width*MVT.WINDOW_FRACTION), (int)(d.height*MVT.WINDOW_FRACTION));

			// set location
			Point p;
			JInternalFrame[] frames = desktop.getAllFrames();
			// With more than two frames on the desktop, the new frame sits FRAME_OFFSET (20)
			// pixels right and down from the third one getAllFrames returns; otherwise it starts
			// at the origin.
			if (frames.length > 2)
			{ // pre-existing frames
				p = frames[2].getLocation();
				p.x += MVT.FRAME_OFFSET; p.y += MVT.FRAME_OFFSET;
			}
			else
				p = new Point(0,0);
			toolframe.setLocation(p.x, p.y);

			toolframe.getContentPane().setLayout(new BorderLayout());
			toolframe.getContentPane().add(tool);
			desktop.add(toolframe); // adds tools
			// show and select
			try
			{
				// If selection is vetoed, showing and packing are skipped and the error is
				// reported, but the tool's menu is still built below.
				toolframe.setSelected(true);
				toolframe.show();
				if (isPacked) toolframe.pack();
			}
			catch (PropertyVetoException e)
			{
				JOptionPane.showMessageDialog(null, e.toString(), "Failed to select ", JOptionPane.ERROR_MESSAGE);
			}
			tool.buildMenu(toolframe); // adds internal toolframe menu
		}
	}

	public void openTool()
	{
        try
		{
			Object[] args = { toolname };
			Class[] parameterTypes = { toolname.getClass() };
			// The class needs a public constructor taking a single String, which receives the tool
			// name; on failure the tool field keeps its earlier value and a dialog reports the
			// cause.
			tool = (ToolPanel)(Class.forName(toolclass).getConstructor(parameterTypes).newInstance(args));

			// Classes under the math packages get isApplication true, which gives a ToolFrame
			// without the standard File, Tool Options and Help menu bar.
			if(toolclass.startsWith("math"))
				loadInternalFrame(true);
			else
				loadInternalFrame(false);
        }
        catch (ClassNotFoundException e)
		{
            JOptionPane.showMessageDialog(null, "That tool is not in this distribution.", "Invalid Class",
				JOptionPane.ERROR_MESSAGE);
        }
        catch (InstantiationException e)
		{
            JOptionPane.showMessageDialog(null, e.toString(), "Cannot create class: ",
				JOptionPane.ERROR_MESSAGE);
        }
        catch (IllegalAccessException e)
		{
            JOptionPane.showMessageDialog(null, e.toString(), "Cannot access class: ",
				JOptionPane.ERROR_MESSAGE);
        }
		catch (NoSuchMethodException e)
		{
            JOptionPane.showMessageDialog(null, e.toString(), "No such method: ",
				JOptionPane.ERROR_MESSAGE);
        }
		catch (InvocationTargetException e)
		{
            JOptionPane.showMessageDialog(null, e.toString(), "Invoked method caused exception: ",
				JOptionPane.ERROR_MESSAGE);
			e.printStackTrace();
        }
    }

	public ToolPanel getTool()
	{
		return tool;
	}
}
