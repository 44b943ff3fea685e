/*
 * Base for nodes with two operand subtrees, forwarding simplification, asymptote search and
 * constancy tests to both children and combining the answers.
 */
package math.objects;

import java.util.LinkedList;

abstract public class BinaryExpression extends Expression {

    protected Expression leftChild;
    protected Expression rightChild;
    /**
     * Filled with an empty list at construction; findAsymptotes builds a fresh list and does not
     * write here.
     */
    public LinkedList asymptotes;


    protected BinaryExpression(Expression leftChild, Expression rightChild) {
        this.leftChild = leftChild;
        this.rightChild = rightChild;
        asymptotes = new LinkedList();
    }

    public Expression getLeftChild() {
        return leftChild;
    }

    public void setLeftChild(Expression leftChild) {
        this.leftChild = leftChild;
    }

    public Expression getRightChild() {
        return rightChild;
    }

    public void setRightChild(Expression rightChild) {
        this.rightChild = rightChild;
    }

    /**
     * Replaces each child with its simplified form in place and returns this same node, so the
     * tree is changed rather than copied.
     */
    public Expression simplify() {
        leftChild = leftChild.simplify();
        rightChild = rightChild.simplify();
        return this;

    }

    public LinkedList findAsymptotes(VariableSet variables) {

        LinkedList rightL = rightChild.findAsymptotes(variables);
        LinkedList leftL = leftChild.findAsymptotes(variables);
        LinkedList res = new LinkedList();

        // The null check is needed because a Variable child returns null; right-child results come
        // first, then left, with no duplicate removal.
        for (int i=0; rightL != null && i<rightL.size(); i++) {
            res.add(rightL.get(i));
        }

        for (int i=0; leftL != null && i<leftL.size(); i++) {
            res.add(leftL.get(i));
        }

        return res;
    }

    public boolean isConstant() {
        return (leftChild.isConstant() && rightChild.isConstant());
    }

}
