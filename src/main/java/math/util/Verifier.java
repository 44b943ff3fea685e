/*
 * Checks a parsed Function against the independent variables a caller expects, and checks a
 * numeric range, reporting problems as SyntaxException. Each checkFunction first adds any expected
 * variable the function lacks, then requires the function's variable count to equal the number
 * expected, so a function that also uses some other name fails.
 */
package math.util;

import math.exceptions.SyntaxException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;

public class Verifier {

    /**
     * Adding var1 first lets a constant function such as "3" pass. For f = x*y with var1 = x, f
     * still reports two variables and the check throws.
     */
    public static void checkFunction(Function f, Variable var1) throws SyntaxException {
       if (!f.getVariables().contains(var1)) {
           f.addVariable(var1);
       }
       if (f.getNumVariables() != 1) {
          throw new SyntaxException("Error in function: "+f+
                                    "\nThe independent variable "+var1+" is not in the function.."+
                                    "\nNote: operations *, +, /, -  may be necessary.");
       }
    }

    public static void checkFunction(Function f,
                                     Variable var1, Variable var2)
                                     throws SyntaxException {
       if (!f.getVariables().contains(var1)) {
           f.addVariable(var1);
       }
       if (!f.getVariables().contains(var2)) {
           f.addVariable(var2);
       }
       if (f.getNumVariables() != 2) {
          throw new SyntaxException("Error in function: "+f+
                                    "\nThe independent variables "+var1+" and "+var2+
                                    " are not in the function."+
                                    "\nNote: operations *, +, /, -  may be necessary.");
       }
       // Replaces the variable set with one holding only var1 and then var2, in that order,
       // whatever order the function held them in before.
       VariableSet vars = new VariableSet();
       vars.add(var1);
       vars.add(var2);
       f.setVariables(vars);
    }

    public static void checkFunction(Function f,
                                     Variable var1, Variable var2,
                                     Variable var3)
                                     throws SyntaxException {
       if (!f.getVariables().contains(var1)) {
           f.addVariable(var1);
       }
       if (!f.getVariables().contains(var2)) {
           f.addVariable(var2);
       }
       if (!f.getVariables().contains(var3)) {
           f.addVariable(var3);
       }
       if (f.getNumVariables() != 3) {
          throw new SyntaxException("Error in function: "+f+
                                    "\nThe independent variables "+var1+
                                    ", "+var2+
                                    ", and "+var3+
                                    " are not in the function."+
                                    "\nNote: operations *, +, /, -  may be necessary.");
       }
       // As in the two-variable case, the set is rebuilt as var1, var2, var3 in argument order.
       VariableSet vars = new VariableSet();
       vars.add(var1);
       vars.add(var2);
       vars.add(var3);
       f.setVariables(vars);
    }


    public static void checkRange(double min1, double max1) throws SyntaxException{
       // The max must be strictly greater: min 0 with max 0 throws, while min 0 with max 1 passes.
       if (max1 <= min1) {
          throw new SyntaxException("Error in min/max.\nThe max value must be\ngreater than than the min value.");
       }
    }
}
