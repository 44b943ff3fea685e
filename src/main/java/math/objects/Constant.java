/*
 * Leaf base for fixed values: it simplifies to itself, always reports constant, and differentiates
 * to the integer zero.
 */
package math.objects;

import math.constants.IntegerConstant;

abstract public class Constant extends Expression {

    public Expression simplify() {
        return this;
    }

    public Expression differentiate(Variable ind) {
        return new IntegerConstant(0L);
    }

    public boolean isConstant() {
        return true;
    }

}
