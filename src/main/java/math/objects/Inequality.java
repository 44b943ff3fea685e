/*
 * Base for inequality nodes that hold a single left-hand expression; constancy depends on that
 * side alone.
 */
package math.objects;

abstract public class Inequality extends Expression {

    protected Expression leftHandSide;

    protected Inequality(Expression lhs) {
        leftHandSide = lhs;
    }

    public Expression getLeftSide() {
        return leftHandSide;
    }

    public void setLeftSide(Expression lHS) {
        leftHandSide = lHS;
    }

    public boolean isConstant() {
        return leftHandSide.isConstant();
    }

}
