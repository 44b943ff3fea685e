package mvt.graphics;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import math.exceptions.MatrixDimensionException;
import math.exceptions.SingularMatrixException;
import math.exceptions.SyntaxException;
import Jama.Matrix;

/**
* <B>AugmentedMatrix</B> is a GUI component for the augmented matrix of a simultaneous linear
* equation in the form Ax = B.
*
*/
public class AugmentedMatrix extends JPanel {
	
	/** the left hand side matrix, usually A in Ax = B */
	private VisualMatrix left;
	
	/** the right hand side matrix, usually B in Ax = B */
	private VisualMatrix right;
	
	/**
	* Constructor.
	*
	* @param		left			the left hand side matrix
	* @param		right			the right hand side matrix
	*/
	public AugmentedMatrix(VisualMatrix left, VisualMatrix right) {
		// Both matrices must already carry a BracketBorder, or these casts throw
		// ClassCastException. The left matrix gets a plain line on its right edge and the right
		// matrix loses its left bracket, so the pair reads as one bracketed augmented matrix.
		this.left = left;
		this.right = right;
		
		((BracketBorder)this.left.getBorder()).setRightBracket(BracketBorder.LINE);
		((BracketBorder)this.right.getBorder()).setLeftBracket(BracketBorder.NOTHING);
		
		// Components are added left then right, so the flow layout shows A before B.
		this.setLayout(new FlowLayout(FlowLayout.CENTER));
		this.add(this.left);
		this.add(this.right);	
	}
	
	/** 
	* Returns the matrix containing the solution to the augmented matrix; this method 
	* treats the VisualMatrix on the right hand side as the right of Ax = B.
	*
	* @return		the solution to the augmented matrix
	*
	* @throws		SyntaxException				thrown if the entered information was invalid
	* @throws		SingularMatrixException		thrown if the left matrix is singular
	* @throws		MatrixDimensionException	thrown if the left matrix has more columns than rows
	*											or the row counts of both matrices differ
	*/
	public Matrix solve() throws SyntaxException, SingularMatrixException, 
			MatrixDimensionException{
		Matrix a = left.getMatrix();
		Matrix b = right.getMatrix();
		// A needs at least as many rows as columns, and B needs the same row count as A.
		if (a.getRowDimension() < a.getColumnDimension())
			throw new MatrixDimensionException();
		if (a.getRowDimension() != b.getRowDimension())
			throw new MatrixDimensionException();
		// Any RuntimeException from the solve is reported as SingularMatrixException.
		try {
			return a.solve(b);	
		} catch (RuntimeException re) {
			throw new SingularMatrixException();
		}	
	}

	/**
	* @return      a string representation of the object
	*/
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append("<left>\n");
		sb.append(left.toString());
		sb.append("</left> <right>\n");
		sb.append(right.toString());
		sb.append("</right>");
		
		return sb.toString();
	}
}
