/*
 * Root of the expression tree: every node evaluates to a double under positional variable
 * bindings, differentiates and simplifies into expression trees, substitutes values for some
 * variables, and reports asymptotes and constancy. The convenience evaluate overloads pack their
 * Variable and value arguments into a VariableSet and a matching array, then call the abstract
 * two-argument form, printing any IllegalEvaluationException and returning NaN in its place.
 * copyExpression builds a new node of the same function type, chosen by runtime type.
 */
package math.objects;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.VariableUndefinedException;
import math.functions.AbsoluteValue;
import math.functions.Add;
import math.functions.ArcCoSecant;
import math.functions.ArcCoTangent;
import math.functions.ArcCosine;
import math.functions.ArcSecant;
import math.functions.ArcSine;
import math.functions.ArcTangent;
import math.functions.CoSecant;
import math.functions.CoTangent;
import math.functions.Cosine;
import math.functions.Divide;
import math.functions.Exponential;
import math.functions.HyperbolicCoSecant;
import math.functions.HyperbolicCoTangent;
import math.functions.HyperbolicCosine;
import math.functions.HyperbolicSecant;
import math.functions.HyperbolicSine;
import math.functions.HyperbolicTangent;
import math.functions.Ln;
import math.functions.Log;
import math.functions.Multiply;
import math.functions.Power;
import math.functions.Secant;
import math.functions.Sine;
import math.functions.SquareRoot;
import math.functions.Subtract;
import math.functions.Tangent;

abstract public class Expression {


    /**
     * Evaluates with no variables bound, so any variable in the tree throws
     * VariableUndefinedException. An IllegalEvaluationException is printed and NaN is returned
     * instead of being thrown.
     */
    public double evaluate() throws ArithmeticException, VariableUndefinedException {

        try {
            // The empty array matches the empty set, so the size check passes and only an unbound
            // variable can fail.
            return evaluate(new VariableSet(), new double[0]);
        } catch (IllegalEvaluationException exception) {
            exception.printStackTrace();
            // NaN lets a caller test the result with Double.isNaN instead of catching;
            // ArithmeticException and VariableUndefinedException still propagate.
            return Double.NaN;
        }
    }

    /**
     * Binds one variable to one value. As in every wrapper here, an IllegalEvaluationException is
     * printed and turned into NaN, the value that marks a failed evaluation.
     */
    public double evaluate(Variable var1, double val1) throws ArithmeticException, VariableUndefinedException {

        VariableSet vars = new VariableSet();
        vars.add(var1);

        double[] vals = new double[1];
        vals[0] = val1;

        try {
            return evaluate(vars, vals);
        } catch (IllegalEvaluationException exception) {
            exception.printStackTrace();
            return Double.NaN;
        }

    }

    /**
     * Values are matched to variables by position. Adding a name already present is ignored, so
     * the set shrinks while vals does not. For example, evaluate(x, 1, x, 2) gives one variable
     * with two values, and a Variable then reports a size mismatch, returned as NaN.
     */
    public double evaluate(Variable var1, double val1, Variable var2, double val2) throws ArithmeticException, VariableUndefinedException {

        VariableSet vars = new VariableSet();
        vars.add(var1);
        vars.add(var2);

        double[] vals = new double[2];
        vals[0] = val1;
        vals[1] = val2;

        try {
            return evaluate(vars, vals);
        } catch (IllegalEvaluationException exception) {
            exception.printStackTrace();
            return Double.NaN;
        }

    }

    /**
     * A Variable looks only for its own name, so bound variables that the tree never uses are
     * allowed.
     */
    public double evaluate(Variable var1, double val1, Variable var2, double val2, Variable var3, double val3) throws ArithmeticException, VariableUndefinedException {

        VariableSet vars = new VariableSet();
        vars.add(var1);
        vars.add(var2);
        vars.add(var3);

        double[] vals = new double[3];
        vals[0] = val1;
        vals[1] = val2;
        vals[2] = val3;

        try {
            return evaluate(vars, vals);
        } catch (IllegalEvaluationException exception) {
            exception.printStackTrace();
            return Double.NaN;
        }

    }

    /**
     * Each value sits at the same index as its variable in insertion order, for example
     * x,2,y,5,z,7,w,1 gives w the value 1 at index 3.
     */
    public double evaluate(Variable var1, double val1, Variable var2, double val2, Variable var3, double val3,
                           Variable var4, double val4) throws ArithmeticException, VariableUndefinedException {

        VariableSet vars = new VariableSet();
        vars.add(var1);
        vars.add(var2);
        vars.add(var3);
        vars.add(var4);

        double[] vals = new double[4];
        vals[0] = val1;
        vals[1] = val2;
        vals[2] = val3;
        vals[3] = val4;

        try {
            return evaluate(vars, vals);
        } catch (IllegalEvaluationException exception) {
            exception.printStackTrace();
            return Double.NaN;
        }

    }

    /**
     * Contract for all evaluation: vals[i] belongs to the i-th variable in the set's iteration
     * order, and Variable throws IllegalEvaluationException when the counts differ and
     * VariableUndefinedException when its name is absent.
     */
    abstract public double evaluate(VariableSet vars, double[] vals)
            throws ArithmeticException, IllegalEvaluationException, VariableUndefinedException;

    /**
     * Returns the derivative with respect to var as an expression; for a Variable this is 1 when
     * the names match and 0 otherwise.
     */
    abstract public Expression differentiate(Variable var);

    /**
     * The unary and binary node bases rewrite their children in place and return this, so callers
     * should keep the returned reference.
     */
    abstract public Expression simplify();

    /**
     * Substitutes constants for the bound variables and leaves the rest symbolic; a Variable that
     * is not bound comes back as itself rather than as an error.
     */
    abstract public Expression evaluateVariables(VariableSet vars, double[] vals)
            throws ArithmeticException, IllegalEvaluationException;

    /**
     * Callers must accept a null result, since Variable returns null; unary nodes return an empty
     * list and binary nodes merge their children's lists.
     */
    abstract public LinkedList findAsymptotes(VariableSet variables);

    /**
     * Checks run top to bottom and the first instanceof match wins, so a subclass must be tested
     * before its parent. Each form uses its typed copy constructor, and a unary form that has none
     * is built over the source's child.
     */
    protected Expression copyExpression(Expression source) {

        if (source instanceof AbsoluteValue) {
            return new AbsoluteValue((AbsoluteValue) source);

        } else if (source instanceof Add) {
            return new Add((Add) source);

        } else if (source instanceof ArcCoSecant) {
            return new ArcCoSecant((ArcCoSecant) source);

        } else if (source instanceof ArcCosine) {
            return new ArcCosine((ArcCosine) source);

        } else if (source instanceof ArcCoTangent) {
            return new ArcCoTangent((ArcCoTangent) source);

        } else if (source instanceof ArcSecant) {
            return new ArcSecant((ArcSecant) source);

        } else if (source instanceof ArcSine) {
            return new ArcSine((ArcSine) source);

        } else if (source instanceof ArcTangent) {
            return new ArcTangent((ArcTangent) source);

        } else if (source instanceof CoSecant) {
            return new CoSecant((CoSecant) source);

        } else if (source instanceof Cosine) {
            return new Cosine(((Cosine) source).getOnlyChild());

        } else if (source instanceof CoTangent) {
            return new CoTangent((CoTangent) source);

        } else if (source instanceof Divide) {
            return new Divide((Divide) source);

        } else if (source instanceof Exponential) {
            return new Exponential(((Exponential) source).getOnlyChild());

        } else if (source instanceof HyperbolicCoSecant) {
            return new HyperbolicCoSecant(((HyperbolicCoSecant) source).getOnlyChild());

        } else if (source instanceof HyperbolicCosine) {
            return new HyperbolicCosine(((HyperbolicCosine) source).getOnlyChild());

        } else if (source instanceof HyperbolicCoTangent) {
            return new HyperbolicCoTangent(((HyperbolicCoTangent) source).getOnlyChild());

        } else if (source instanceof HyperbolicSecant) {
            return new HyperbolicSecant(((HyperbolicSecant) source).getOnlyChild());

        } else if (source instanceof HyperbolicSine) {
            return new HyperbolicSine(((HyperbolicSine) source).getOnlyChild());

        } else if (source instanceof HyperbolicTangent) {
            return new HyperbolicTangent(((HyperbolicTangent) source).getOnlyChild());

        } else if (source instanceof Ln) {
            return new Ln(((Ln) source).getOnlyChild());

        } else if (source instanceof Log) {
            return new Log((Log) source);

        } else if (source instanceof Multiply) {
            return new Multiply((Multiply) source);

        } else if (source instanceof Power) {
            return new Power((Power) source);

        } else if (source instanceof Secant) {
            return new Secant((Secant) source);

        } else if (source instanceof Sine) {
            return new Sine(((Sine) source).getOnlyChild());

        } else if (source instanceof SquareRoot) {
            return new SquareRoot((SquareRoot) source);

        } else if (source instanceof Subtract) {
            return new Subtract((Subtract) source);

        } else if (source instanceof Tangent) {
            return new Tangent((Tangent) source);

        }

        // A Variable, any Constant and any form not tested above fall through to a null copy.
        return null;
    }

    /**
     * Constant answers true and Variable false, while unary, binary and inequality nodes require
     * every child to be constant.
     */
    abstract public boolean isConstant();
}
