/*
 * Lets the user type a matrix A, pick one of five factorizations and see A shown beside its
 * factors. The constructor puts an editable A in a scrolling top panel, with a decomposition
 * chooser, row and column size boxes and a Decompose button below it. The size listeners update
 * rows or cols and call layoutTopPanel, which replaces A with a fresh blank matrix of that size.
 * The button listener reads A, runs the chosen Jama decomposition, and rebuilds the top panel as
 * A, an equals sign and the factor views, sending bad input to errorMessage.
 */
package mvt.tools.linalg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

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
import math.exceptions.SyntaxException;
import Jama.CholeskyDecomposition;
import Jama.EigenvalueDecomposition;
import Jama.LUDecomposition;
import Jama.Matrix;
import Jama.QRDecomposition;
import Jama.SingularValueDecomposition;

import mvt.graphics.VisualMatrix;
import mvt.tools.ToolPanel;

/**
 * 
 * This Decomposition Tool allows an input matrix to be decomposed and
 * transformed according to the algorithm the user selects.  Available
 * decompositions include: QR, Cholesky, LU, SVD, and Eigenvalue.
 * 
 * @see SingularValueDecomposition
 * @see CholeskyDecomposition
 * @see LUDecomposition
 * @see QRDecomposition
 * @see EigenvalueDecomposition
 */
public class DecompositionTool extends ToolPanel
{
   /**
    * Starting row and column count; it matches index 1 ("3"), which is preselected in both size
    * boxes, so changing one without the other leaves the boxes showing a size A does not have.
    */
   private final int initSize = 3;
   private String title;
   /**
    * The calculate listener picks the algorithm by comparing the selected item with entries 0 to 3
    * of this array and treats anything else as SVD, so reordering or inserting names changes which
    * algorithm each label runs.
    */
   private String[] decomps = { "Cholesky Decomposition",
                                "Eigenvalue Decomposition",
                                "LU Decomposition", 
                                "QR Decomposition",
                                "Singular Value Decomposition" };
   /**
    * mat is the editable input A; m1 to m3 hold the read-only factor views from the last
    * decomposition and are replaced on each run.
    */
   private VisualMatrix mat, m1, m2, m3;
   /**
    * numColumns is the text width passed to setColumns on most matrix views; rows and cols are the
    * current size of A and change only through the size box listeners.
    */
   private int numColumns = 5, rows, cols;
   private JPanel topPanel = new JPanel(), 
                  bottomPanel = new JPanel();
   /**
    * One shared label, re-added after each removeAll so it appears once in the panel.
    */
   private JLabel equals = new JLabel("=");
   private JComboBox decompBox;
   private JButton calcButton = new JButton("Decompose");
   private CalcButtonListener cbl = new CalcButtonListener();
   
   public DecompositionTool(String title)
   {
       // rows and cols must be set before layoutTopPanel, which sizes A from them; the last pack
       // sizes the frame again once the bottom controls are added.
       super(title);
       this.title = title;
       rows = initSize;
       cols = initSize;

       setLayout(new BorderLayout());

       layoutTopPanel();
       
       String[] sizes={"2", "3", "4", "5", "6"};
       JComboBox box=new JComboBox(sizes);
       // Index 1 is "3", matching initSize; the box is editable, so any positive integer can be
       // typed, not just the listed sizes.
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
       
       decompBox = new JComboBox(decomps);
       decompBox.setMaximumSize(decompBox.getPreferredSize());
       
       JPanel buttonPanel = new JPanel();
       buttonPanel.add(calcButton);
       calcButton.addActionListener(cbl);

       bottomPanel.add(decompBox);
       bottomPanel.add(sizePanel);
       bottomPanel.add(buttonPanel);
       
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
      // Clears A and any factor views; because a new VisualMatrix replaces mat, values typed into
      // the old matrix are lost on every resize.
      topPanel.removeAll();
      
      mat = new VisualMatrix(rows, cols);
      mat.setTitle("A");
      mat.setColumns(numColumns);
      topPanel.add(mat);
      
      // revalidate lays out the new child and pack resizes the frame to fit it, for example when A
      // grows from 3x3 to 6x6.
      topPanel.revalidate();
      pack();
   }
   
   /**
    * Builds the permutation matrix described by the given pivot vector:
    * row i of the result is row pivot[i] of the identity matrix.
    */
   public Matrix createPermutationMatrix(int[] pivot)
   {
      int n = pivot.length;
      // The identity is flattened row by row, so entry (r, j) sits at index r*n + j.
      double[] id = Matrix.identity(n,n).getRowPackedCopy();
      Matrix P = new Matrix(n,n);
      
      for( int i=0; i<n; i++ )
      {
         for( int j=0; j<n; j++ )
         {
            // Copies identity row pivot[i] into row i. For pivot {2, 0, 1} and n = 3, row 0 reads
            // id[6..8] = 0, 0, 1, row 1 reads id[0..2] = 1, 0, 0, and row 2 reads id[3..5] = 0, 1,
            // 0.
            P.set(i,j,id[ pivot[i]*n + j ]);
         }
      }
      return P;
   }

    /**
     * Panel specific menu
     */
    public void buildMenu(JInternalFrame thisFrame)
	{
		// Gives the hosting frame this tool's title and a menu bar with File, holding Close wired
		// to CloseListener for that frame, and Help, holding an item wired to HelpListener.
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

   class CalcButtonListener implements ActionListener
   {
      public void actionPerformed(ActionEvent ae)
      {
         // Reads A, runs the selected decomposition and replaces the top panel with A and its
         // factors; errors raised before the panel is rebuilt leave the previous display in place
         // and show a message.
         try
         {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMinimumFractionDigits(1);
            nf.setMaximumFractionDigits(4);

            // Parsing the typed entries can throw SyntaxException, handled below.
            Matrix M = mat.getMatrix();

            String decomp = (String)decompBox.getSelectedItem();;
            
            if( decomp.equals(decomps[0]) )
            {
               // Cholesky needs a square input; a 2x3 A goes to the N X N message.
               if( M.getRowDimension() != M.getColumnDimension() )
                  throw new MatrixDimensionException();
               CholeskyDecomposition chol = M.chol();
               // Jama's chol returns a result even when the test fails, so isSPD decides whether L
               // is shown; otherwise only the message appears and the panel is unchanged.
               if( chol.isSPD() )
               {
                  Matrix L = chol.getL();
                  m1 = new VisualMatrix(L);
                  // The row reads A = L L', so the second factor is L transposed.
                  m2 = new VisualMatrix(L.transpose());
                  m1.setCaretPosition(0);
                  m1.setEditable(false);
                  m1.setTitle("L");
                  m1.setColumns(numColumns);
                  m2.setCaretPosition(0);
                  m2.setTitle("L'");
                  m2.setEditable(false);
                  m2.setColumns(numColumns);
                  topPanel.removeAll();
                  topPanel.add(mat);
                  topPanel.add(equals);
                  topPanel.add(m1);
                  topPanel.add(m2);
                  topPanel.revalidate();
                  pack();
                                    
               }
               else
                  errorMessage("Matrix is not Symmetric & Positive Definite");
            }
            
            else
            
            if( decomp.equals(decomps[1]) )
            {
               // Same square requirement as Cholesky.
               if( M.getRowDimension() != M.getColumnDimension() )
                  throw new MatrixDimensionException();

               EigenvalueDecomposition Eig = M.eig();
               Matrix V = Eig.getV();
               // For real input with complex eigenvalues, Jama's D holds 2x2 blocks rather than
               // being purely diagonal.
               Matrix D = Eig.getD();
               m1 = new VisualMatrix(V);
               m2 = new VisualMatrix(D);
               // The row reads A V = V D, so V needs a second view: one Swing component can sit in
               // the panel only once.
               m3 = new VisualMatrix(V);
               m1.setCaretPosition(0);
               m1.setEditable(false);
               m1.setTitle("V");
               m1.setColumns(numColumns);
               m2.setCaretPosition(0);
               m2.setTitle("D");
               m2.setEditable(false);
               m2.setColumns(numColumns);
               m3.setCaretPosition(0);
               m3.setTitle("V");
               m3.setEditable(false);
               m3.setColumns(numColumns);
               topPanel.removeAll();
               topPanel.add(mat);
               topPanel.add(m1);
               topPanel.add(equals);
               topPanel.add(m3);
               topPanel.add(m2);
               topPanel.revalidate();
               pack();
            }
            
            else
            
            if( decomp.equals(decomps[2]) )
            {
               LUDecomposition lu = M.lu();
               Matrix L = lu.getL();
               Matrix U = lu.getU();
               int[] pivot = lu.getPivot();
               
               // Jama pivots rows, so the row reads P A = L U with P built from the pivot order.
               Matrix P = createPermutationMatrix(pivot);

               m1 = new VisualMatrix(L);
               m2 = new VisualMatrix(U);
               m3 = new VisualMatrix(P);
               m1.setCaretPosition(0);
               m1.setEditable(false);
               m1.setTitle("L");
               m1.setColumns(numColumns);
               m2.setCaretPosition(0);
               m2.setTitle("U");
               m2.setEditable(false);
               m2.setColumns(numColumns);
               m3.setCaretPosition(0);
               m3.setTitle("Permutation");
               m3.setEditable(false);
               // Narrower than the other views since every entry is 0 or 1.
               m3.setColumns(3);
               m3.setToolTipText("For computational purposes, rows are swapped in the"
                                 + " matrix A when computing the LU Decomposition.  "
                                 + "This perumtation matrix performs those row swaps.");
               topPanel.removeAll();
               // P goes before A so the row reads P A = L U.
               topPanel.add(m3);
               topPanel.add(mat);
               topPanel.add(equals);
               topPanel.add(m1);
               topPanel.add(m2);
               topPanel.revalidate();
               pack();
            }
            
            else
            
            if( decomp.equals(decomps[3]) )
            {
               // The row reads A = Q R.
               QRDecomposition qr = M.qr();
               Matrix Q = qr.getQ();
               Matrix R = qr.getR();
               m1 = new VisualMatrix(Q);
               m2 = new VisualMatrix(R);
               m1.setCaretPosition(0);
               m1.setEditable(false);
               m1.setTitle("Q");
               m1.setColumns(numColumns);
               m2.setCaretPosition(0);
               m2.setTitle("R");
               m2.setEditable(false);
               m2.setColumns(numColumns);
               topPanel.removeAll();
               topPanel.add(mat);
               topPanel.add(equals);
               topPanel.add(m1);
               topPanel.add(m2);
               topPanel.revalidate();
               pack();
            }
            
            else
            {
               // Any selection other than the first four names lands here; the row reads A = U S
               // V', so V is transposed before display.
               SingularValueDecomposition svd = M.svd();
               Matrix U = svd.getU();
               Matrix S = svd.getS();
               Matrix V = svd.getV();
               m1 = new VisualMatrix(U);
               m2 = new VisualMatrix(S);
               m3 = new VisualMatrix(V.transpose());
               m1.setCaretPosition(0);
               m1.setEditable(false);
               m1.setTitle("U");
               m1.setColumns(numColumns);
               m2.setCaretPosition(0);
               m2.setTitle("S");
               m2.setEditable(false);
               m2.setColumns(numColumns);
               m3.setCaretPosition(0);
               m3.setTitle("V'");
               m3.setEditable(false);
               m3.setColumns(numColumns);
               topPanel.removeAll();
               topPanel.add(mat);
               topPanel.add(equals);
               topPanel.add(m1);
               topPanel.add(m2);
               topPanel.add(m3);
               topPanel.revalidate();
               pack();
            }
         }
         catch(SyntaxException sex)
         {
            // Raised when A's typed entries cannot be parsed.
            errorMessage("Matrix Format Error.\n");
         }
         catch(MatrixDimensionException mdx)
         {
            // Thrown by the square checks for Cholesky and eigenvalue above.
            errorMessage("Decomposition Requires N X N Matrix.");
         }
         catch(Exception ex)
         {
            // Anything else, such as a runtime error from a Jama routine, is shown with its own
            // text.
            errorMessage("Error: " + ex);
         }
      }
   }
   
   /**
    * Listener for a size ComboBox that only validates the entered value
    */
   class SizeBoxListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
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

      }
   }
   
     /**
    * Listener for ComboBox - rows
    */
   class RowBoxListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         // Fires when an item is picked or text is entered; blank, non-numeric or non-positive
         // text returns without change, otherwise A is rebuilt with the new row count, e.g. typing
         // 4 makes A 4 by cols.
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
         // Same validation as for rows; a valid value rebuilds A with the new column count and
         // clears its entries.
         cols = value;
         layoutTopPanel();
      }
   }   
}
