/*
 * A named symbolic variable that is a leaf of the expression tree. Its value comes from its
 * position in a VariableSet: evaluate returns the value at the index where a same-named variable
 * sits, and evaluateVariables returns a RealConstant there instead. Names are checked at
 * construction, and equality, ordering and set membership all compare names.
 */
package math.objects;

import java.util.Iterator;
import java.util.LinkedList;

import math.constants.IntegerConstant;
import math.constants.RealConstant;
import math.exceptions.IllegalEvaluationException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;

public class Variable extends Expression implements Comparable {

    private String identity;


    /**
     * A null name throws NullPointerException at the length call; the empty check runs before
     * charAt so that an empty name raises the variable exception, not an index error.
     */
    public Variable(String identity) throws UnacceptableVariableException {

        if (identity.length() == 0) {
            throw new UnacceptableVariableException(identity);
        }


        char first = identity.charAt(0);
        if (!Character.isLetter(first) || Character.isDigit(first)) {
            throw new UnacceptableVariableException(identity);
        }


        // For example "x1" and "theta" pass, while "1x" fails the first-character test and "x_1"
        // fails here.
        for (int i = 1; i < identity.length(); i++) {
            if (!Character.isLetterOrDigit(identity.charAt(i))) {
                throw new UnacceptableVariableException(identity);
            }
        }


        // Names reserved for the constants pi and e are rejected
        if (identity.equals("pi") || identity.equals("e") ||
                identity.indexOf("\u03c0") >= 0) {
            throw new UnacceptableVariableException(identity);
        }


        this.identity = identity;
    }

    public String toString() {
        return identity;
    }

    public String getIdentity() {
        return identity;
    }

    /**
     * Unlike the constructor, applies no name checks.
     */
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Overloads rather than overrides Object.equals, so only calls with a Variable-typed argument
     * compare names.
     */
    public boolean equals(Variable arg) {
        return identity.equals(arg.getIdentity());
    }

    public double evaluate(VariableSet variables, double[] vals)
            throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException {

        if (variables.size() != vals.length) {
            throw new IllegalEvaluationException("The number of variables does not match the number of values");
        }

        int i = 0;

        Iterator it = variables.iterator();
        Variable iNU;

        // For variables [x, y] and vals {2, 5}, evaluating y skips index 0 and returns 5.
        while (it.hasNext()) {
            iNU = (Variable) it.next();
            if (equals(iNU)) {
                return vals[i];
            }
            i++;
        }

        throw new VariableUndefinedException("The variable " + this
                + " is not defined.");
    }

    public Expression evaluateVariables(VariableSet variables, double[] vals)
            throws ArithmeticException, IllegalEvaluationException {

        if (variables.size() != vals.length) {
            throw new IllegalEvaluationException("The number of variables must equal the number of values");
        }

        int i = 0;

        Iterator it = variables.iterator();
        Variable iNU;

        while (it.hasNext()) {
            iNU = (Variable) it.next();
            if (equals(iNU)) {
                return new RealConstant(vals[i]);
            }
            i++;
        }

        // An unbound variable returns this same object, not a copy, so the result can share nodes
        // with the original tree.
        return this;
    }

    public Expression differentiate(Variable ind) {
        if (equals(ind)) {
            return new IntegerConstant(1L);
        } else {
            return new IntegerConstant(0L);
        }
    }

    public Expression simplify() {
        return this;
    }

    public LinkedList findAsymptotes(VariableSet variables) {
        return null;
    }

    public int compareTo(Object arg) {
        Variable vArg = (Variable) arg;
        String s1 = toString();
        String s2 = vArg.toString();
        return s1.compareTo(s2);
    }

    public boolean isConstant() {
        return false;
    }

}
