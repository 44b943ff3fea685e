/*
 * Base for nodes over one subtree that forward simplification and constancy to it; asymptote
 * search returns a new empty list whatever the child holds.
 */
package math.objects;

import java.util.LinkedList;

abstract public class UnaryExpression extends Expression {

    protected Expression onlyChild;

    protected UnaryExpression(Expression child) {
        onlyChild = child;
    }

    public Expression getOnlyChild() {
        return onlyChild;
    }

    public void setOnlyChild(Expression onC) {
        onlyChild = onC;
    }

    public LinkedList findAsymptotes(VariableSet variables) {
        return new LinkedList();
    }

    public Expression simplify() {
        onlyChild = onlyChild.simplify();
        return this;
    }

    public boolean isConstant() {
        return onlyChild.isConstant();
    }

}
