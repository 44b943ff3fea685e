/*
 * Each test builds Function objects from expression strings and compares their values,
 * derivatives, simplified forms and printed text with results computed directly through
 * java.lang.Math, so a change to parsing or evaluation that moves a result past the tolerance
 * fails here. Constant expressions are checked with evaluate() and no arguments. One test reaches
 * the private copyExpression method through reflection, so renaming it or changing its parameter
 * type fails at run time, not at compile time.
 */
package math.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;

import math.constants.IntegerConstant;
import math.exceptions.SyntaxException;
import math.functions.Log;
import math.objects.Expression;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

import org.junit.jupiter.api.Test;

/**
 * The math core through Function and Parser: parsing, evaluating, differentiating, simplifying
 * and printing the functions the Parser names.
 */
class ParserTest {

    /**
     * Absolute tolerance for results of modest size; the derivative checks use the looser 1e-7.
     */
    private static final double EPS = 1e-9;

    /**
     * Every function tested here is written in x, so this passes the value for a fresh Variable
     * named x.
     */
    private static double at(Function f, double x) throws Exception {
        return f.evaluate(new Variable("x"), x);
    }

    @Test
    void evaluatesEveryNewFunctionAgainstMath() throws Exception {
        Function f = new Function("sinh(x)/x+exp(2*x)-ln(x)*cosh(x)");
        Function g = new Function("tanh(x)+sech(x)-csch(x)*coth(x)");
        for (double x : new double[] {1.5, 0.3}) {
            assertEquals(Math.sinh(x) / x + Math.exp(2 * x) - Math.log(x) * Math.cosh(x), at(f, x), EPS);
            // sech and csch are written as reciprocals, and coth as 1/tanh, so csch*coth becomes
            // 1/(sinh*tanh).
            assertEquals(Math.tanh(x) + 1 / Math.cosh(x) - 1 / (Math.sinh(x) * Math.tanh(x)), at(g, x), EPS);
        }
        // Division by zero must follow double arithmetic rather than throw: 1/0 gives positive
        // infinity and 0/0 gives NaN.
        assertEquals(Double.POSITIVE_INFINITY, new Function("1/0").evaluate());
        assertTrue(Double.isNaN(new Function("0/0").evaluate()));
    }

    @Test
    void reciprocalInverseFunctionsTakeTheInverseOfTheReciprocal() throws Exception {
        Function f = new Function("asec(x)+acsc(x)*acot(x)");
        // At x = 2 the asec term is acos(0.5), which is pi/3.
        for (double x : new double[] {2, 1.25})
            assertEquals(Math.acos(1 / x) + Math.asin(1 / x) * Math.atan(1 / x), at(f, x), EPS);
    }

    @Test
    void derivativesMatchClosedForms() throws Exception {
        Variable x = new Variable("x");
        String[] fs = {"exp(x^2)", "ln(x)", "sinh(x)", "cosh(x)", "tanh(x)", "sech(x)", "csch(x)",
            "coth(x)", "x*sin(x)", "x/(x+1)", "abs(x)", "asec(x)", "acsc(x)"};
        for (double v : new double[] {2, 0.7}) {
            // The expected values line up with fs by index, so a new function needs its closed
            // form at the same position. At v = 0.7 the asec and acsc entries are NaN because
            // v*v-1 is negative, so the derivative must also give NaN there.
            double[] expected = {2 * v * Math.exp(v * v), 1 / v, Math.cosh(v), Math.sinh(v),
                1 / Math.pow(Math.cosh(v), 2), -Math.tanh(v) / Math.cosh(v),
                -Math.cosh(v) / Math.pow(Math.sinh(v), 2), -1 / Math.pow(Math.sinh(v), 2),
                Math.sin(v) + v * Math.cos(v), 1 / Math.pow(v + 1, 2), 1,
                1 / (v * Math.sqrt(v * v - 1)), -1 / (v * Math.sqrt(v * v - 1))};
            for (int i = 0; i < fs.length; i++)
                assertEquals(expected[i], at(new Function(fs[i]).differentiate(x), v), 1e-7, fs[i]);
        }
        VariableSet vars = new VariableSet();
        vars.add(x);
        // The Log object is built directly with base 2 because the parser rejects a one-argument
        // log. log2(8) = 3, and its derivative at 8 is 1/(8 ln 2), about 0.180.
        Function log2 = new Function(new Log(new IntegerConstant(2), x), vars);
        assertEquals(Math.log(8) / Math.log(2), at(log2, 8), EPS);
        assertEquals(1 / (8 * Math.log(2)), at(log2.differentiate(x), 8), EPS);
    }

    @Test
    void simplifyFoldsProductsAndQuotientsWithoutChangingValues() throws Exception {
        String[] fs = {"2^(-1)*x", "(3*2)/4*x", "0*x+x/1", "1.5*2*x"};
        // The expected text shows which folds happen: 2^(-1) stays a power, 3*2 becomes 6 while
        // 6/4 stays a quotient, 0*x+x/1 becomes x, and 1.5*2 becomes the double 3.0.
        String[] printed = {"((2^-1)*x)", "((6/4)*x)", "x", "(3.0*x)"};
        for (int i = 0; i < fs.length; i++) {
            Function f = new Function(fs[i]);
            double before = at(f, 3);
            Function s = f.simplify();
            assertEquals(printed[i], s.toString());
            assertEquals(before, at(s, 3), EPS, fs[i]);
            // Every input is a constant times x, so the value at -1.25 scaled by 3/-1.25 must
            // equal the value at 3.
            assertEquals(before, at(s, -1.25) * 3 / -1.25, EPS, fs[i]);
        }
    }

    @Test
    void printedExpressionsParseBack() throws Exception {
        // Mixes a scientific literal, the constants pi and e, and a power of a function call, so
        // the printed form must keep all of these parseable.
        Function f = new Function("-2.5E-3*exp(x)/cosh(x)^2+ln(pi*x)-coth(e*x)*sech(x)");
        Function back = new Function(f.toString());
        Function deriv = f.differentiate(new Variable("x"));
        for (double x : new double[] {0.4, 2.2}) {
            assertEquals(at(f, x), at(back, x), EPS);
            assertEquals(at(deriv, x), at(new Function(deriv.toString()), x), EPS);
        }
    }

    @Test
    void variableExponentsAreEvaluatedAfreshAndConstantFractionsTakeRealRoots() throws Exception {
        Function f = new Function("e^(-x^2)");
        Function g = new Function("2^(x+1)");
        // The same Function is evaluated at several x values, with 0 last; 2^(x+1) must give 2
        // there, not an earlier result.
        for (double x : new double[] {0.5, 1, 2, 0}) {
            assertEquals(Math.exp(-x * x), at(f, x), EPS);
            assertEquals(Math.pow(2, x + 1), at(g, x), EPS);
        }
        // (-8)^(2/3) is taken as the square of the real cube root, (-2)^2 = 4, where Math.pow(-8,
        // 2/3.0) would give NaN.
        assertEquals(4, new Function("(-8)^(2/3)").evaluate(), EPS);
    }

    @Test
    void nestedTangentAsymptotesAndCopiesKeepTheirShape() throws Exception {
        VariableSet vars = new VariableSet();
        vars.add(new Variable("x"));
        // The whole toString of the result is compared, so its order and format are part of the
        // check.
        assertEquals("[cos(tan(x)), [], cos(x), []]", new Function("tan(tan(x))").findAsymptotes(vars).toString());
        Method copy = Expression.class.getDeclaredMethod("copyExpression", Expression.class);
        copy.setAccessible(true);
        for (String s : new String[] {"tan(x)", "sin(x)"}) {
            Expression e = new Function(s).getExpression();
            // invoke(e, e) calls copyExpression on e with e itself as the argument.
            assertEquals(s, copy.invoke(e, e).toString());
        }
    }

    @Test
    void syntaxErrorsRaiseSyntaxException() {
        assertThrows(SyntaxException.class, () -> new Function("2*/x"));
        assertThrows(SyntaxException.class, () -> new Function("log(x)"));
    }
}
