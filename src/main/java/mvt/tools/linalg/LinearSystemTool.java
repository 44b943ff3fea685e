/*
 * Lets the user enter a coefficient matrix and right-hand side and shows the solution vector
 * beside them. The constructor builds the system panel, then row and column size boxes and a Solve
 * button below it. Size changes go through layoutTopPanel, which rebuilds the augmented matrix and
 * answer column blank. Solve asks the AugmentedMatrix for the solution and copies it into the
 * answer view, turning format, singular and dimension errors into messages.
 */
package mvt.tools.linalg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import math.exceptions.MatrixDimensionException;
import math.exceptions.SingularMatrixException;
import math.exceptions.SyntaxException;

import mvt.graphics.AugmentedMatrix;
import mvt.graphics.VisualMatrix;
import mvt.tools.ToolPanel;

/**
 * 
 * This Linear System Tool allows an input linear system Ax=b to be solved,
 * reporting underdetermined and singular systems.
 */
public class LinearSystemTool extends ToolPanel
{
   private String title;
   /**
    * Pairs a rows x cols coefficient view with a rows x 1 right side; it is replaced whenever the
    * size changes.
    */
   private AugmentedMatrix system;
   /**
    * Read-only cols x 1 view of the last solution.
    */
   private VisualMatrix ans;
   private int numColumns = 5;
   /**
    * Matches index 1 ("3") preselected in both size boxes.
    */
   private final int initSize = 3;
   private int rows, cols;
   private JPanel topPanel = new JPanel(), bottomPanel = new JPanel();
   private JLabel equals = new JLabel("=");
   private JButton solveButton = new JButton("Solve");
   private SolveButtonListener sbl = new SolveButtonListener();
   
   public LinearSystemTool(String title)
   {
       super(title);
       this.title = title;
       // rows and cols must be set before layoutTopPanel, which sizes the system from them.
       rows = initSize;
       cols = initSize;

       setLayout(new BorderLayout());

       layoutTopPanel();
       
       String[] sizes={"2", "3", "4", "5", "6"};
       JComboBox box=new JComboBox(sizes);
       box.setSelectedIndex(1);
       box.addActionListener(new RowBoxListener());
       box.setEditable(true);
       box.setMaximumSize(box.getPreferredSize());

       JComboBox colBox = new JComboBox(sizes);
       colBox.setSelectedIndex(1);
       colBox.addActionListener(new ColBoxListener());
       colBox.setEditable(true);
       colBox.setMaximumSize(colBox.getPreferredSize());

       JPanel sizePanel = new JPanel();
       sizePanel.add(new JLabel("Matrix size"));
       sizePanel.add(box);
       sizePanel.add(new JLabel("X"));
       sizePanel.add(colBox);

       solveButton.addActionListener(sbl);

       bottomPanel.add(sizePanel);
       bottomPanel.add(solveButton);
	        
       add(new JScrollPane(topPanel), BorderLayout.CENTER);
       add(bottomPanel, BorderLayout.SOUTH);
       pack();
    }
   
   /**
    * Flushes changes to row & column sizes into actual component and
    * dynamically changes the GUI.
    */
   public void layoutTopPanel()
   {
      // b must have as many rows as the coefficients, e.g. a 4x3 system gets a 4x1 b.
      VisualMatrix tempm = new VisualMatrix(rows,cols),
                   tempb = new VisualMatrix(rows,1);
      tempm.setColumns(numColumns);
      tempb.setColumns(numColumns);
      system = new AugmentedMatrix(tempm,tempb);
      // One answer entry per unknown, so its length follows cols, not rows; double width leaves
      // room for longer computed values.
      ans = new VisualMatrix(cols,1);
      ans.setEditable(false);
      ans.setColumns(numColumns*2);
      // Rebuilding discards any typed entries and the earlier answer.
      topPanel.removeAll();
      topPanel.add(system);
      topPanel.add(equals);
      topPanel.add(ans);
      topPanel.revalidate();
      pack();
   }

    /**
     * Panel specific menu
     */
    public void buildMenu(JInternalFrame thisFrame)
	{
		// Gives the hosting frame this tool's title and a menu bar with File > Close via
		// CloseListener and Help via HelpListener, each inserted first in its menu.
		thisFrame.setTitle(title);
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('f');
		menuBar.add(fileMenu);

		JMenu helpMenu = new JMenu("Help");
		helpMenu.setMnemonic('h');
		menuBar.add(helpMenu);

		JMenuItem item = new JMenuItem("Close");
		item.setMnemonic('c');
		item.addActionListener(new CloseListener(thisFrame));
		// The index in fileMenu is 0 so that the close item is at the top of menu
        fileMenu.insert(item, 0);

  	    JMenuItem helpItem = new JMenuItem("Help for " + title);
		helpItem.setMnemonic('h');
		helpItem.addActionListener(new HelpListener());
		helpMenu.insert(helpItem, 0);
		
		thisFrame.setJMenuBar(menuBar);
	}

   class SolveButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent ae)
      {
         try
         {
            // The answer is replaced only if solve returns; any of the caught exceptions leaves
            // the previous answer shown.
            ans.setMatrix(system.solve());
            ans.setCaretPosition(0);
         }
         catch(SyntaxException sex)
         {
            errorMessage("Matrix Format Error.\n");
         }
         catch(SingularMatrixException sme)
         {
            errorMessage("Singular Matrix - Cannot Solve.\n");
         }
         catch(MatrixDimensionException mde)
         {
            // This tool reports any MatrixDimensionException from solve as an underdetermined
            // system.
            errorMessage("Underdetermined System - Cannot Solve.\n");
         }
      }
   }
   
   /**
    * Listener for ComboBox - rows
    */
   class RowBoxListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // Blank, non-numeric or non-positive text returns without change.
         String instring = ((JComboBox)e.getSource()).getSelectedItem().toString().trim();;
         int value = 0;
         try
         {
            value = Integer.parseInt(instring);
            if( value <= 0 )
               throw new NumberFormatException();
         }
         catch(NumberFormatException nfx)
         {
             return;
         }
         // A valid row count rebuilds the whole system blank.
         rows = value;
         layoutTopPanel();
      }
   }

   /**
    * Listener for ComboBox - columns
    */
   class ColBoxListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // The value of the selected index may not be what we want, so does
         // error-checking for unedfitable combo boxes
         String instring = ((JComboBox)e.getSource()).getSelectedItem().toString().trim();;
         int value = 0;
         try
         {
            value = Integer.parseInt(instring);
            if( value <= 0 )
               throw new NumberFormatException();
         }
         catch(NumberFormatException nfx)
         {
            return;
         }
         // The column count also sets the answer length, so the answer view is rebuilt too.
         cols = value;
         layoutTopPanel();
      }
   }   
}
