/*
 * Pairs a parsed expression tree with the variable set it is written in, and forwards evaluation,
 * differentiation, simplification and asymptote search to that tree. The string constructors
 * delegate parsing to Parser and copy the resulting tree and variables. Partial evaluation
 * substitutes values for one or two variables and returns a new Function over the remaining
 * variables, while differentiate and simplify return new Functions that share this one's variable
 * set.
 */
package math.objects;

import java.util.LinkedList;

import math.exceptions.IllegalEvaluationException;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.util.Parser;

public class Function {
    private VariableSet variables;
    private Expression expr;

    /**
     * Used only as the fallback result of a failed partial evaluation: the variable set is empty
     * and no expression is set.
     */
    private Function() {
        variables = new VariableSet();
    }

    public Function(String lhs) throws SyntaxException {
        this(lhs, null);
    }

    public Function(String lhs, String[] vars) throws SyntaxException {
        Function rhs = Parser.parseFunction(lhs, vars);
        variables = rhs.getVariables();
        expr = rhs.getExpression();
    }

    /**
     * Stores both references as given; the variable set is not copied, so later changes to it are
     * seen here.
     */
    public Function(Expression ex, VariableSet vars) {
        variables = vars;
        expr = ex;
    }

    /**
     * Equality is by printed text, so two trees that print the same are equal; this overload does
     * not replace Object.equals, so collections compare Functions by reference.
     */
    public boolean equals(Function other) {
        return toString().equals(other.toString());
    }

    public boolean equals(String other) {
        return toString().equals(other);
    }

    public void setVariables(VariableSet v) {
        variables = v;
    }

    public VariableSet getVariables() {
        return variables;
    }

    public int getNumVariables() {
        return variables.size();
    }

    public void addVariable(Variable v) {
        variables.add(v);
    }

    public boolean variableDefined(Variable var) {
        return variables.contains(var);
    }

    /**
     * Builds a new Variable from the name, which throws UnacceptableVariableException for an
     * invalid name, and returns it only if a variable of that name is in the set; the returned
     * object is not the stored one.
     */
    public Variable getVar(String identity)
            throws VariableUndefinedException, UnacceptableVariableException {
        Variable var = new Variable(identity);

        if (variables.contains(var)) {
            return var;
        } else {
            throw new VariableUndefinedException("Variable '" + identity
                    + "' undefined");
        }
    }

    public void setExpression(Expression e) {
        expr = e;
    }

    public Expression getExpression() {
        return expr;
    }

    public double evaluate(VariableSet variables, double[] vals)
            throws ArithmeticException, VariableUndefinedException,
            IllegalEvaluationException {

        if (variables.size() != vals.length) {
            throw new IllegalEvaluationException("The number of variables must equal the number of values");
        }
        return expr.evaluate(this.variables, vals);
    }

    /**
     * The function's own variable set is not used by these overloads; only the arguments are
     * bound.
     */
    public double evaluate()
            throws ArithmeticException, VariableUndefinedException {

        return expr.evaluate();
    }

    public double evaluate(Variable var1, double val1)
            throws ArithmeticException, VariableUndefinedException,
            UnacceptableVariableException {

        return expr.evaluate(var1, val1);
    }

    public double evaluate(Variable var1, double val1, Variable var2,
                           double val2)
            throws ArithmeticException, VariableUndefinedException,
            UnacceptableVariableException {

        return expr.evaluate(var1, val1, var2, val2);
    }

    public double evaluate(Variable var1, double val1, Variable var2,
                           double val2, Variable var3, double val3)
            throws ArithmeticException, VariableUndefinedException,
            UnacceptableVariableException {

        return expr.evaluate(var1, val1, var2, val2, var3, val3);
    }

    public double evaluate(Variable var1, double val1, Variable var2,
                           double val2, Variable var3, double val3, Variable var4, double val4)
            throws ArithmeticException, VariableUndefinedException,
            UnacceptableVariableException {

        return expr.evaluate(var1, val1, var2, val2, var3, val3, var4, val4);
    }

    /**
     * Clones the set before removing var1, so this Function keeps its variables; on an
     * IllegalEvaluationException it prints the trace and returns a Function with an empty set and
     * no expression.
     */
    public Function evaluateOneVar(Variable var1, double val1)
            throws ArithmeticException, VariableUndefinedException,
            UnacceptableVariableException {

        Expression ex;
        VariableSet newVars = (VariableSet) variables.clone();

        VariableSet vars = new VariableSet();
        vars.add(var1);

        double[] vals = new double[1];
        vals[0] = val1;

        try {
            ex = expr.evaluateVariables(vars, vals);
        } catch (IllegalEvaluationException exception) {
            exception.printStackTrace();
            return new Function();
        }

        // Removal is by name, and a var1 not in the set leaves the copy unchanged.
        newVars.remove(var1);

        return new Function(ex, newVars);
    }

    /**
     * Same steps as evaluateOneVar with two bindings; for example over {x, y, z}, binding x=1 and
     * y=2 yields a Function whose variable set is {z}.
     */
    public Function evaluateTwoVar(Variable var1, double val1, Variable var2,
                                   double val2)
            throws ArithmeticException, VariableUndefinedException,
            UnacceptableVariableException {

        Expression ex;
        VariableSet newVars = (VariableSet) variables.clone();
        VariableSet vars = new VariableSet();
        vars.add(var1);
        vars.add(var2);

        double[] vals = new double[2];
        vals[0] = val1;
        vals[1] = val2;

        try {
            ex = expr.evaluateVariables(vars, vals);
        } catch (IllegalEvaluationException exception) {
            exception.printStackTrace();
            return new Function();
        }

        newVars.remove(var1);
        newVars.remove(var2);

        return new Function(ex, newVars);
    }

    public Function differentiate(Variable ind)
            throws VariableUndefinedException, UnacceptableVariableException {

        // The new Function reuses this variable set object, so adding a variable to either is seen
        // by both.
        return new Function(expr.differentiate(ind), variables);
    }

    public Function simplify() {
        return new Function(expr.simplify(), variables);
    }

    public String toString() {
        return expr.toString();
    }

    public LinkedList findAsymptotes(VariableSet var) throws SyntaxException {
        return expr.findAsymptotes(var);

    }
}
