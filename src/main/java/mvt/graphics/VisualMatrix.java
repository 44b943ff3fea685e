package mvt.graphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

import math.exceptions.SyntaxException;
import Jama.Matrix;
import math.util.Parser;

/**
 * A class to make user input matrices easier
 *
 */
public class VisualMatrix extends JComponent {
	
	//store the rows, columns, largest cell width and height, text field columns, and whether the grid is titled
	private int rows;
	private int cols;
	/**
	 * gridx and gridy hold the largest cell size seen so far; getPreferredSize only ever grows
	 * them.
	 */
	private int gridx;
	private int gridy;
	private int fieldCol;
	private boolean titled;
	
	/**
	 * Constructs the VisualMatrix to original values "values"
	 */
	public VisualMatrix(String[][] values) {
		fieldCol = 5;					//set default values
		gridx = gridy = 0;
		titled = false;
		rows = values.length;			//get the max num of rows
		// Every row is taken to be as long as the first, and an empty array throws here.
		cols = values[0].length;		//get the max num of columns
		
		//set the GridLayout
		setLayout(new GridLayout(rows, cols));
		for (int i=0; i<rows; i++) 
			for (int j=0; j<cols; j++) {
				// Cells are added row by row, so cell (i, j) is component i*cols+j throughout this
				// class.
				JTextField temp = new JTextField(values[i][j], 3);
				add(temp);
			}
		initialize();
	}		
	
	/**
	 * Constructs the VisualMatrix to original values "values"
	 */
	public VisualMatrix(double[][] values) {
		fieldCol = 5;					//set default values
		gridx = gridy = 0;
		titled = false;
		// No fields exist yet, so setMatrix sets rows and cols and appends every cell.
		setMatrix(values);
		initialize();
	}
		
	/**
	 * Constructs the VisualMatrix to original values "values"
	 */
	public VisualMatrix(Matrix values) {
		this(values.getArray());
	}		
	
	/**
	 * Constructs an r by c VisualMatrix filled with zeros
	 */
	public VisualMatrix(int r, int c) {
		fieldCol = 5;					//set default values
		gridx = gridy = 0;
		titled = false;
		rows = r;									//get num of rows
		cols = c;									//get num of columns
		
		//set the GridLayout and initilaize the text's values
		setLayout(new GridLayout(rows, cols));
		for (int i=0; i<rows*cols; i++) {
			JTextField temp = new JTextField("0.0", 3);
			add(temp);
		}
		initialize();
	}
	
	
	/**
	 * private initialization
	 */
	private void initialize() {
		//set the border
		setBorder(new BracketBorder(getForeground(), 2));
		//for each cell in the grid
		for (int i=0; i<rows*cols; i++) {
			//get the current cell as a JTextComponent
			JTextComponent jtc = (JTextComponent)getComponent(i);
			//enter and tab move the focus to the next cell
			Keymap map = jtc.getKeymap();
			// Enter and Tab are both bound to this action, which moves focus to the next
			// component.
			Action enterAction = new AbstractAction() {
    		public void actionPerformed(ActionEvent e) {
      		FocusManager focusManager =   FocusManager.getCurrentManager();
          focusManager.focusNextComponent((Component)e.getSource());
      	}
    	};
    	KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0,false);
    	KeyStroke tab = KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0,false);
    	map.addActionForKeyStroke(enter,enterAction);
    	map.addActionForKeyStroke(tab,enterAction);
    	
    	//select text when gain focus
			jtc.addFocusListener(new FocusAdapter() {
    		// Selecting everything on focus lets typed input replace the old value.
    		public void focusGained(FocusEvent e) {
      		((JTextField)e.getComponent()).selectAll();
    		}
  		});
		}
	}
	
	/**
	 * Sets the values of the matrix 
	 */
	public void setMatrix(Matrix m) {
		setMatrix(m.getArray());
	}
		
		
	/**
	 * Sets the values of the matrix 
	 */
	public void setMatrix(double[][] m) {
	  //set the format of the number
	  NumberFormat nf = NumberFormat.getInstance();
	  nf.setMinimumFractionDigits(1);
	  // fieldCol sets the precision. With the default 5, 1/3 shows as "0.3333" and 2 as "2.0" in a
	  // locale using a dot.
	  nf.setMaximumFractionDigits(fieldCol-1);
	  
	  rows = m.length;								//set the rows
	  cols = m[0].length;							//set the columns
	  setLayout(new GridLayout(rows, cols));	//set the layout
	  for (int i=0; i<rows; i++)
	  	for (int j=0; j<cols; j++) {
	  		String text = nf.format(m[i][j]);
	  		// Small negatives that round to zero, e.g. -0.00001, format as "-0.0" and are shown as
	  		// plain zero.
	  		if (text.equals("-0.0"))
	  			text = "0.0";
	  		//if not enough JTextBoxes
	  		if (getComponentCount() < rows*cols) {
	  			JTextField temp = new JTextField(text, 3);
	  			// The tooltip keeps the full value because the shown text is rounded.
	  			temp.setToolTipText(Double.toString(m[i][j]));
	  			//add the new textfield to the grid
	  			add(temp);
	  		}
	  		//if there are enough JTextBoxes
	  		else {
	  			//adjust the current JTextBox to have the correct values
	  			JTextComponent temp = (JTextComponent)getComponent(i*cols+j);
	  			temp.setToolTipText(Double.toString(m[i][j]));
	  			temp.setText(text);
	  		}
	  	}
	  //revalidate the grid since variable sizes are used
	  revalidate();
	}
			

	/**
	 * returns a matrix representation of the VisualMatrix
	 */
	public Matrix getMatrix() throws SyntaxException {
		double[][] m = new double[rows][cols];						//a temp matrix
		for (int i=0; i<rows; i++)				
			for (int j=0; j<cols; j++) {
				// Values are read back from the shown text, so a stored 1/3 comes back as 0.3333.
				// Text the parser rejects throws SyntaxException.
				String text = ((JTextComponent)getComponent(i*cols+j)).getText();
				m[i][j] = Parser.parseNumber(text);
			}
		return new Matrix(m);
	}	
	
	/**
	 *  Overrides getPreferredSize
	 */
	public Dimension getPreferredSize() {
		for (int i=0; i<rows*cols; i++) {
			Dimension temp = getComponent(i).getPreferredSize();
			if (temp.width > gridx)
				gridx = temp.width;	
			if (temp.height > gridy)
				gridy = temp.height;
		}
		Insets temp = getBorder().getBorderInsets(this);
		if (titled)
			temp.top += 10;
		
		// Two pixels per row and column are taken off, e.g. 40-pixel cells, 3 columns and 2-pixel
		// side insets give 40*3+4-6 = 118.
		return new Dimension(gridx*cols + temp.left + temp.right - 2*cols, 
			gridy*rows + temp.top + temp.bottom - 2*rows);
	}
	
	/**
	 * Sets this VisualMatrix to be editable
	 */
	public void setEditable(boolean edit) {
		for (int i=0; i<rows*cols; i++) 
			((JTextComponent)getComponent(i)).setEditable(edit);
	}
	

	/**
	 *  Sets the caret position for the text boxes.
	 */
	public void setCaretPosition(int position) {
		// A position past a cell's text length makes setCaretPosition throw.
		for (int i=0; i<rows*cols; i++) 
				((JTextComponent)getComponent(i))
					.setCaretPosition(position);
	}

	
	/**
	 * Sets the number of columns for all the text boxes
	 */
	public void setColumns(int col) {
		fieldCol = col;
		// The new width also caps the decimals of later setMatrix calls at col-1.
		for (int i=0; i<rows*cols; i++)
			((JTextField)getComponent(i)).setColumns(fieldCol);
	}
	
	
	/**
	 * Sets the text in a specific JTextField.
	 */
	public void setText(String text, int r, int c) throws ArrayIndexOutOfBoundsException {
		((JTextComponent)getComponent((r-1) * cols + c - 1)).setText(text);
	}
	
	/**
	 * sets the title of our grid.
	 */
	public void setTitle(String title) {
		// The title wraps the current border, and titled makes getPreferredSize add room for it.
		setBorder(BorderFactory.createTitledBorder(getBorder(), title, 
			TitledBorder.CENTER, TitledBorder.TOP));
		titled = true;
	}
	
	/**
	 * Prints the matrix in a xml/string form.
	 */
	public String toString() {
		// Every cell, including the last in a row, is followed by " , ".
		StringBuffer temp = new StringBuffer();
		temp.append("<matrix>");
		for (int i=0; i<rows; i++) {
			temp.append('\n');
			temp.append('\t');
			for (int j=0; j<cols; j++)
				temp.append(((JTextField)getComponent(i*cols+j)).getText()
					+ " , ");
		}
		temp.append('\n');
		temp.append("</matrix>");
		temp.append('\n');
		return temp.toString();
	}
	
	
}
