package mvt.tools.linalg;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import math.exceptions.SyntaxException;
import Jama.Matrix;

import mvt.graphics.TextBoxPanel;
import mvt.graphics.VisualMatrix;
import mvt.tools.ToolPanel;

/**
 * A tool for analyzing and inverting a square matrix.
 */
public class MatrixTool extends ToolPanel {
	
	// default size is 3x3
	private final int initSize = 3;
	
	// the title of the internal frame
	private String title;
	
	// Display Components
	private VisualMatrix mat;	// the input matrix
	private VisualMatrix eig;	// eigenvalue display
	private VisualMatrix inv;	// the inverse matrix
	/**
	 * Width of each matrix cell in text columns. The eigenvalue column uses 2.2 times this so
	 * complex values fit.
	 */
	private int numColumns = 5;	// number of columns of text in the matrix fields
	
	// Panels
	private JPanel topPanel = new JPanel();		// holds matrix display
	private JPanel bottomPanel = new JPanel();	// holds buttons
	private JPanel statPanel = new JPanel();	// holds matrix properties
	private JPanel eigenPanel = new JPanel();
	
	/**
	 * This one label is shared. It is removed before each re-add so it never appears twice.
	 */
	private JLabel conjunction = new JLabel(" and ");	// A and inverse(A)
	
	// buttons
	private JButton calcButton = new JButton("Analyze");
	private JButton inverseButton = new JButton("Find Inverse");
	
	// matrix info boxes
	private TextBoxPanel detField;
	private TextBoxPanel traceField;
	private TextBoxPanel rankField;
	
	// button listeners
	private CalcButtonListener cbl = new CalcButtonListener();
	private InvButtonListener ibl = new InvButtonListener();
	
	/**
	 * Builds a default matrix tool with specified title.
	 * 
	 * @param _title	the title to display
	 */
	public MatrixTool(String _title) {
		
		super(_title);
		title = _title;
		
		// do this no matter what
		setLayout(new BorderLayout());
		
		// build the visual matrices
		mat = new VisualMatrix(initSize,initSize);
		mat.setTitle("A");
		mat.setColumns(numColumns);
		
		// build the statistics panel
		statPanel.setLayout(new GridLayout(4,1));
		JLabel statLabel = new JLabel("Matrix Statistics: ");
		JPanel statHeadPanel = new JPanel();
		statHeadPanel.add(statLabel);
		detField = new TextBoxPanel("Determinant:","0.0",6);
		traceField = new TextBoxPanel("Trace:","0.0",6);
		rankField = new TextBoxPanel("Rank:","0.0",6);
		detField.getTextBox().setEditable(false);
		traceField.getTextBox().setEditable(false);
		rankField.getTextBox().setEditable(false);
		detField.setLayout(new FlowLayout(FlowLayout.RIGHT));
		traceField.setLayout(new FlowLayout(FlowLayout.RIGHT));
		rankField.setLayout(new FlowLayout(FlowLayout.RIGHT));
		statPanel.add(statHeadPanel);
		statPanel.add(detField);
		statPanel.add(traceField);
		statPanel.add(rankField);
		statPanel.setBorder(BorderFactory.createEmptyBorder(0,30,0,10));
		
		// build the eigen value display
		eig = new VisualMatrix(initSize,1);
		// 5 * 2.2 truncates to 11 columns, enough for a real part and an imaginary part.
		eig.setColumns((int)(numColumns*2.2));
		eig.setEditable(false);
		eig.setTitle("Eigenvalues");
		
		// add everything to top panel
		topPanel.add(mat);
		topPanel.add(statPanel);
		topPanel.add(eig);
		
		// build the bottom panel
		String[] sizes = {"2","3","4","5","6"};
		JComboBox sizeBox = new JComboBox(sizes);
		// Index 1 is "3", which matches initSize, so the box agrees with the starting matrix.
		sizeBox.setSelectedIndex(1);
		sizeBox.addActionListener(new SizeBoxListener());
		// Because the box is editable, SizeBoxListener can receive any typed text, not just the
		// listed sizes.
		sizeBox.setEditable(true);
		sizeBox.setMaximumSize(sizeBox.getPreferredSize());
		JPanel sizePanel = new JPanel();
		sizePanel.add(new JLabel("Size of square matrix"));
		sizePanel.add(sizeBox);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(calcButton);
		buttonPanel.add(inverseButton);
		calcButton.addActionListener(cbl);
		inverseButton.addActionListener(ibl);
		bottomPanel.add(sizePanel);
		bottomPanel.add(buttonPanel);
		
		// build the frame
		add(new JScrollPane(topPanel),BorderLayout.CENTER);
		add(bottomPanel,BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Builds the menu portion of the internal frame
	 * @param iFrame	the frame to add the the menus to
	 */
	public void buildMenu(JInternalFrame iFrame) {
		iFrame.setTitle(title);
		
		JMenuBar menuBar = new JMenuBar();
		
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('f');
		menuBar.add(fileMenu);
		
		JMenu helpMenu = new JMenu("Help");
		helpMenu.setMnemonic('h');
		menuBar.add(helpMenu);
		
		// add menu items
		JMenuItem closeItem = new JMenuItem("Close");
		closeItem.setMnemonic('c');
		closeItem.addActionListener(new CloseListener(iFrame));
		fileMenu.insert(closeItem,0);
		
		JMenuItem helpItem = new JMenuItem("Help for "+title);
		helpItem.setMnemonic('h');
		helpItem.addActionListener(new HelpListener());
		helpMenu.insert(helpItem,0);
		
		iFrame.setJMenuBar(menuBar);
	}
	
	/**
	 * Listener for the calculate button.
	 * Carries out all matrix analyses.
	 */
	class CalcButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			try {
				// number properties
				NumberFormat nf = NumberFormat.getInstance();
				// Values show between one and four fraction digits. A rank of 2 shows as "2.0" and
				// 1/3 as "0.3333".
				nf.setMinimumFractionDigits(1);
				nf.setMaximumFractionDigits(4);
				// elementary properties
				Matrix A = mat.getMatrix();
				double det = A.det();
				double trace = A.trace();
				int rank = A.rank();
				// properties of eigenset
				double[] realEig = A.eig().getRealEigenvalues();
				double[] imagEig = A.eig().getImagEigenvalues();
				
				// update the matrices
				for (int i=0; i<realEig.length; i++) {
					String number = ""+nf.format(realEig[i]);
					if (imagEig[i] != 0) {
						if (imagEig[i] > 0) 
							number += "+";
						number += nf.format(imagEig[i])+"i ";
					}
					// Display rows are 1-based. An index beyond the display is logged and skipped
					// so the statistics still update.
					try {
						eig.setText(number,i+1,1);
					} catch (ArrayIndexOutOfBoundsException aioobe) {
						System.out.println(" no such matrix element ");
					}
				}
				// update the statistics
				detField.setEditBox(nf.format(det));
				traceField.setEditBox(nf.format(trace));
				rankField.setEditBox(nf.format(rank));
				// Moves the caret to the start so long values show their leading digits.
				detField.getTextBox().setCaretPosition(0);
				traceField.getTextBox().setCaretPosition(0);
				rankField.getTextBox().setCaretPosition(0);
			} catch (SyntaxException se) {
				errorMessage("Matrix Format Error.\n");
			}
		}
	}
	
	/**
	 * Listener for the find inverse button.
	 * Displays the inverse next to the input matrix.
	 */
	class InvButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			try {
				// remove current displays
				topPanel.remove(conjunction);
				if (inv != null) topPanel.remove(inv);
				topPanel.revalidate();
				pack();
				
				Matrix A = mat.getMatrix();
				inv = new VisualMatrix(A.inverse());
				inv.setTitle("inverse(A)");
				inv.setColumns(numColumns);
				inv.setEditable(false);
				inv.setCaretPosition(0);
				topPanel.add(conjunction);
				topPanel.add(inv);
				topPanel.revalidate();
				pack();
			} catch (RuntimeException re) {
				errorMessage("Matrix is singular.");
			} catch (SyntaxException se) {
				errorMessage("Matrix Format Error.\n");
			}
		}
	}
	
	/**
	 * Listener for the combo box that determines the
	 * size of the matrices.
	 */
	class SizeBoxListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			JComboBox cb = (JComboBox)ae.getSource();
			// selected item
			String temp = cb.getSelectedItem().toString().trim();
			// Text that is not a positive integer is ignored and the current matrices stay as they
			// are.
			int size = 0;
			try {
				// get the size if possible
				size = Integer.parseInt(temp);
				if (size <= 0) throw new NumberFormatException();
			} catch (NumberFormatException ne) {
				return;
			}
			
			// The new matrix starts blank. Entries typed into the old one are not carried over.
			mat = new VisualMatrix(size,size);
			mat.setTitle("A");
			mat.setColumns(numColumns);
		
			eig = new VisualMatrix(size,1);
			eig.setColumns((int)(numColumns*2.2));
			eig.setTitle("Eigenvalues");
			eig.setEditable(false);
			
			// removeAll also drops any displayed inverse. The statistics panel is reused and keeps
			// its last values.
			topPanel.removeAll();
			topPanel.add(mat);
			topPanel.add(statPanel);
			topPanel.add(eig);	
			topPanel.revalidate();
			pack();
		}
	}
}
