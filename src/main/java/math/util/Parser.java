/*
 * Turns a text formula into a Function tree. The string first gets '*' inserted wherever
 * multiplication is implied. A StreamTokenizer then splits it into words and single-character
 * symbols: words become constants, variables or pending function names, and symbols go onto an
 * operator stack. Operators are not reduced as they arrive. Only a closing parenthesis or the end
 * of input drives createFunction, which uses checkPrecedence and two side stacks to reduce the
 * tighter-binding operator first, and getUnaryExpression builds the named functions. All parse
 * state sits in static fields that parseFunction resets, so only one parse can be in progress at a
 * time.
 */
package math.util;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.Vector;

import math.constants.E;
import math.constants.IntegerConstant;
import math.constants.Pi;
import math.constants.RealConstant;
import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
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
import math.functions.Multiply;
import math.functions.Power;
import math.functions.Secant;
import math.functions.Sine;
import math.functions.SquareRoot;
import math.functions.Subtract;
import math.functions.Tangent;
import math.objects.BinaryExpression;
import math.objects.Expression;
import math.objects.Function;
import math.objects.UnaryExpression;
import math.objects.Variable;
import math.objects.VariableSet;

import mvt.MVT;

/*
Gets input as string, optionally with an array of variable names
Parses into a function structure
*/

public class Parser {
    /**
     * Main stacks: operands holds Expression objects, and operators holds Character symbols
     * (including '(' markers) plus String function names waiting for their argument.
     */
    private static Stack operands;
    private static Stack operators;
    /**
     * Side stacks where checkPrecedence parks an operator and its right operand while an operator
     * below it is reduced; createFunction moves them back afterwards.
     */
    private static Stack otherOperands;
    private static Stack otherOperators;
    /**
     * The previous and current token types, shifted by getNextToken; prevtoken lets '+' and '-'
     * tell a sign from a binary operator.
     */
    private static int prevtoken;
    private static int thistoken;


    private static StreamTokenizer token = null;
    private static int stringIndex;
    private static int parenthIndex;
    /**
     * Holds the names of functionStrings in the same order, so functions.indexOf(name) yields the
     * matching constant below.
     */
    private static Vector functions;
    /**
     * Variables met during the current parse; they go into the resulting Function.
     */
    private static VariableSet vars;

    /**
     * Each constant must equal the position of its name in functionStrings, because
     * getUnaryExpression switches on functions.indexOf; reordering one without the other maps
     * names to the wrong function.
     */
    final static int ABS = 0;
    final static int ACSC = 1;
    final static int ACOT = 2;
    final static int ACOS = 3;
    final static int ASEC = 4;
    final static int ASIN = 5;
    final static int ATAN = 6;
    final static int CSC = 7;
    final static int COT = 8;
    final static int COS = 9;
    final static int EXP = 10;
    final static int CSCH = 11;
    final static int COTH = 12;
    final static int COSH = 13;
    final static int SECH = 14;
    final static int SINH = 15;
    final static int TANH = 16;
    final static int LN = 17;
    final static int SEC = 18;
    final static int SIN = 19;
    final static int SQRT = 20;
    final static int TAN = 21;

    static final String[] functionStrings = {"abs", "acsc", "acot", "acos", "asec", "asin",
                                             "atan", "csc", "cot", "cos", "exp", "csch",
                                             "coth", "cosh", "sech", "sinh", "tanh", "ln",
                                             "sec", "sin", "sqrt", "tan"};

    static {
        functions = new Vector();
        for (int i = 0; i < functionStrings.length; i++) {
            functions.addElement(functionStrings[i]);
        }
    }

    private Parser() {
    }

    /**
     * With no variable names, only implied products between digits, parentheses, e, pi and π get a
     * '*'.
     */
    public static Function parseFunction(String s) throws SyntaxException{
        return parseFunction(s, null);
    }
/*
 Inserts * where multiplication is implied between numbers, variables,
 functions, pi, e or parentheses
   ie 2(x+6) parses as 2*(x+6)
 then parses the expression using operator and operand stacks.
 Does not perform simplifications, eg -(-(x)) parses but is not simplified.
 */
    public static Function parseFunction(String s, String[] vnames) throws SyntaxException{
        // Every call starts from fresh stacks and an empty variable set, so nothing from an
        // earlier or failed parse carries over.
        operands = new Stack();
        operators = new Stack();
        otherOperands = new Stack();
        otherOperators = new Stack();
        // Both start as '(' so the first token is treated as if it followed an open parenthesis: a
        // leading '-' becomes -1* and a leading '+' is dropped.
        prevtoken = (int)'(';
        thistoken = (int)'(';
        vars = new VariableSet();
 // add * where needed

        if (MVT.hasJava(1.4)){
            if (vnames == null){
                // Each match consumes both characters, so a character that closes one match cannot
                // open the next within the same replaceAll, and the second pass picks up such
                // pairs. Example: "2(3)(4)" becomes "2*(3)*(4)".
                for (int k=0; k<2; k++){
                    s = s.replaceAll("([e\u03C0\\)])([\\(\\de\u03C0])","$1*$2")
                                               .replaceAll("([\\de\u03C0\\)])([\\(e\u03C0])","$1*$2")
                              .replaceAll("(pi)([\\de\u03C0\\(])","$1*$2")
                              .replaceAll("([\\de\u03C0\\)])(pi)","$1*$2")
                              .replaceAll("(pi)(pi)","$1*$2");
                }
            }
            else {
                for (int j=0;j<vnames.length; j++){
                   // Each name goes into the pattern unescaped, so it is read as a regex and
                   // should hold only letters and digits. With names x and y, "2x" becomes "2*x",
                   // "xy" becomes "x*y" and "xsin(x)" becomes "x*sin(x)". The e of "exp(" is not
                   // read as the constant, so "exp(x)" stays as it is.
                   s = s.replaceAll("("+vnames[j]+")([\\de\u03C0]+?)","$1*$2")
                                              .replaceAll("([\\de\u03C0\\)]+?)("+vnames[j]+")(?!p\\()","$1*$2")
                                              .replaceAll("(pi)("+vnames[j]+")","$1*$2")
                                              .replaceAll("("+vnames[j]+")(pi)","$1*$2");


                  // Splits adjacent variable names, a repeated name included: "xy" becomes "x*y"
                  // and "xx" becomes "x*x".
                  for (int k=0; k<vnames.length; k++){
                     s = s.replaceAll("("+vnames[j]+")("+vnames[k]+")","$1*$2");
                  }
                  // Puts '*' before a function name that follows a variable, a digit, e, π, ')' or
                  // pi. For example, "2sin(x)" becomes "2*sin(x)".
                  for (int k=0; k<functionStrings.length; k++){
                     s = s.replaceAll("("+vnames[j]+")("+functionStrings[k]+")","$1*$2")
                     .replaceAll("([\\de\u03C0\\)]+?)("+functionStrings[k]+")","$1*$2")
                     .replaceAll("(pi)("+functionStrings[k]+")","$1*$2");
                  }
                }
               // The same constant-only pass as the branch without names, run after the name-based
               // insertions.
               for (int k=0; k<2; k++){
                    s = s.replaceAll("([e\u03C0\\)])([\\(\\de\u03C0])","$1*$2")
                                               .replaceAll("([\\de\u03C0\\)])([\\(e\u03C0])","$1*$2")
                              .replaceAll("(pi)([\\de\u03C0\\(])","$1*$2")
                              .replaceAll("([\\de\u03C0\\)])(pi)","$1*$2")
                              .replaceAll("(pi)(pi)","$1*$2");
                }

            }
 //  end 1.4 test
        }

  // Create StreamTokenizer
        StringReader strr = new StringReader(s);
        // Digits, '.' and letters are all word characters here, so "2.5" and "sin" each arrive as
        // one word, and so would "2x", which is why the '*' insertion above matters.
        token = new StreamTokenizer(strr);
  //make words such as pi be returned as strings not ordinaries
  //  a numeric string gives StreamTokens ttype equal to -3  (word)
  //  a single ordinary char gives token.ttype equal to its ASCII value
        token.wordChars('A','z');
        // The range 'A'..'z' also covered [ \ ] ^ _ and the backquote; this call turns them back
        // into single-character tokens so '^' stays an operator.
        token.ordinaryChars('[','`');  // any leftover ordinary characters
        // Clearing '!'..'/' also drops the tokenizer's default comment meaning of '/' and quote
        // meaning of '"' and the apostrophe, so '/' is division.
        token.ordinaryChars('!','/');
        token.ordinaryChars('{','~');
        token.ordinaryChars(':','@');
        token.ordinaryChars('.','.');
        // Resetting digits and '.' turns off the tokenizer's built-in number parsing; adding them
        // back as word characters makes numbers arrive as strings in sval, not as doubles in nval.
        token.ordinaryChars('0','9');
        token.wordChars('0','9');
        token.wordChars('.','.');

  // PARSE!!!!!!!!!
        int ttype = token.ttype;
        do {
           getNextToken();
           ttype = token.ttype;
  // CASE 1:   Token is a NUMBER, VARIABLE or FUNCTION

           if (ttype == StreamTokenizer.TT_WORD) {     // word, identified by StreamTokenizer, maybe a variable/function
            // The tokenizer splits 1.5E-3 into "1.5E", '-' and "3", and these are joined back into
            // "1.5E-3" before conversion; 1.5E+3 likewise. 1E5 arrives as one word and skips this step.
            if (token.sval.charAt(token.sval.length()-1) == 'E') {    // adjust for exponentials
              String tempstring = token.sval;
              getNextToken();    // read the token following E
              if ((char)token.ttype == '-' || (char)token.ttype == '+') {     // join a signed exponent back onto the number
                  tempstring = tempstring + (char)token.ttype;
                  getNextToken();
                  tempstring = tempstring + token.sval;
              }
              token.sval =  tempstring;
            }
              // "3" parses as a long and stays an exact IntegerConstant; "3.0" or "1E5" fail
              // Long.parseLong and become a RealConstant through Double.parseDouble.
              try {   // is it an integer
                 long longval = Long.parseLong(token.sval);
                 operands.push(new IntegerConstant(longval));
              }
              catch (NumberFormatException e) {
                 try {      // is it a double
                     double dval = Double.parseDouble(token.sval);
                     operands.push(new RealConstant(dval));
                 }
                 catch (NumberFormatException nfe) {
                     if (token.sval.equals("pi") || token.sval.equals("\u03C0")){
                         operands.push(new Pi());
                     } else if (token.sval.equals("e")){   // the constant e
                         operands.push(new E());
                     } else if (functions.contains(token.sval)){ // is it a function
                         // The function waits on the operator stack for its argument; the matching
                         // ')' or the final reduction applies it.
                         operators.push(token.sval);
                     } else { // it must be a variable
                       // Any other word is taken as a variable and recorded in vars; a name the
                       // Variable constructor refuses is reported as a syntax error.
                       try {
                          Variable v = new Variable(token.sval);
                          vars.add(v);
                          operands.push(v);
                       }
                      catch (UnacceptableVariableException uve) {
                          throw new SyntaxException("Illegal function or variable name.");
                      }
                    }

              }
            }
          }

  // CASE 2:  token is an operator
          else if ((token.ttype != StreamTokenizer.TT_EOF)) {      // single char token: mathematical symbol or paren
        // Labelled block so that a sign '+' can leave the switch without pushing anything.
        symbolTest: {
           switch ((char)token.ttype) {  // could be operator(+,-,*,/,^) or paren
              case '+':
              // A '+' right after '(' or at the start is a sign and is dropped; otherwise it falls
              // through and is pushed like '*', '/' and '^'.
              if ((char)prevtoken == '(') {   // watch out for (+
                break symbolTest;
              }
              case '*':
              case '/':
              case '^':
                // Binary operators are only pushed here; none is reduced until a ')' or the end of
                // input, where checkPrecedence sets the order.
                operators.push(new Character((char)token.ttype));

                break;

           case '(': operators.push(new Character('('));
                 break;
           // Stack.search returns -1 when no '(' is on the stack, as in "x)".
           case ')': if (operators.search(new Character('(')) == -1) {
                         throw new SyntaxException("mismatched parentheses");
                     }
                     // '(' is on top when the brackets held a single operand, as in "sin(x)" or
                     // "(3)", so there is nothing to reduce inside.
                     if ((operators.peek()).equals(new Character('('))) { // matching paren is on top
                         operators.pop();   // drop ( and see if a function precedes it
                         // The peek throws EmptyStackException when no operator is left, and
                         // ClassCastException when the one below is a symbol, such as the '*' in
                         // "2*(3)"; both mean no function precedes the bracket.
                         try {
                            String op = (String)operators.peek();
                            if (functions.contains(op)) {
                               createFunction();
                            }
                         }
                         catch (SyntaxException ex) {}
                         catch (EmptyStackException ex) {}
                         catch (ClassCastException ex) {}
                         break;
                       }
                     else{

                           // Reduces everything inside the brackets (for example "(x+1)" yields
                           // Add(x,1)), then applies a function name that sits right before the
                           // '('.
                           while (!((operators.peek()).equals(new Character('(')))) { // evaluate
                              createFunction();
                           }
                           operators.pop();   // drop (
                            if  (!operands.empty() && !operators.empty() && (operators.peek() != null) && (operands.peek() != null)  && (operators.peek() instanceof String)) {
                                 Expression expr = getUnaryExpression((String)operators.pop(),(Expression)operands.pop());
                                 operands.push(expr);
                             }
                            break;
                     }
             case '-':
             // A '-' after '(' or at the start is a sign and becomes -1 times what follows. "(-x)"
             // builds Multiply(-1,x), and "-x^2" gives -1*(x^2) because '^' is reduced before '*'.
             if ((char)prevtoken == '(') {   // watch out for (-
                  operands.push(new IntegerConstant(-1L));
                  operators.push(new Character('*'));
                  break;
               }
              operators.push(new Character((char)token.ttype));
              break;

            // Any other single character, such as '=' or ',', is rejected.
            default:  throw new SyntaxException("Illegal Character in input.");

           }
          }


       }
       ttype = token.ttype;
     } while (ttype != StreamTokenizer.TT_EOF) ;
     // Reduces what is left until one expression remains. Empty input has no operand and no
     // operator, so createFunction throws "Error in expression"; "2 3" fails the same way, with
     // two operands and no operator.
     while (operands.size() != 1 || operators.size() != 0) {
       createFunction();
     }
     return new Function((Expression)operands.pop(),vars);

  }

// evaluates string as double
  public static double parseNumber(String s) throws SyntaxException {
      // Parsed without variable names, so any variable in the result means the text was not a
      // plain number. Example: "2pi" becomes 2*pi and evaluates to about 6.2832.
      Function f = parseFunction(s);
      if (f.getVariables().size() != 0) {
         throw new SyntaxException("Illegal character in input.");
      }
      double result = 0.0;
      try {
          result = f.evaluate();
      }
      catch (VariableUndefinedException e) {
         throw new SyntaxException("Illegal character in input.");
      }
      return result;
  }

  /**
   * Moves the current type into prevtoken before reading, so prevtoken always describes the token
   * before the one in ttype.
   */
  private static void getNextToken() {
    prevtoken = thistoken;
    try {
       token.nextToken();
    }
    catch (IOException e) {;}
    thistoken = token.ttype;
  }

  /**
   * Decides which of the top two operators createFunction reduces first. When the top operator
   * binds no tighter than the one below, it is parked with its right operand and the check repeats
   * lower down. Example: for "2*3+4", '+' and 4 are parked, so 2*3 is built first. Equal operators
   * are parked too, so "8-2-1" builds (8-2)-1 and "2^3^2" builds (2^3)^2. A '(' or a function name
   * below the top stops the parking.
   */
  private static void checkPrecedence() throws EmptyStackException, SyntaxException{
     // Reads the second operator by briefly removing the top one; callers ensure at least two
     // operators are present.
     Object top = operators.pop();
     Object next = operators.peek();
     operators.push(top);  // put back
     if (top instanceof Character && next instanceof Character ) {
        char  t = ((Character)top).charValue();
        char  n = ((Character)next).charValue();
        switch (t){
           case '+':
           case '-':
              switch (n) {
                 case '+':
                 case '-':
                 case '*':
                 case '/':
                 case '^':
                      otherOperands.push(operands.pop());
                      otherOperators.push(operators.pop());
                      if (operators.size() > 1) {
                         checkPrecedence();
                      }
                      break;
                 default: break;
              }
             break;
           case '*':
           case '/':
              switch (n) {
                 case '*':
                 case '/':
                 case '^':
                      otherOperands.push(operands.pop());
                      otherOperators.push(operators.pop());
                      if (operators.size() > 1) {
                         checkPrecedence();
                      }
                      break;
                 default: break;
              }
          break;
          case '^':
              switch (n) {
                 case '^':
                      otherOperands.push(operands.pop());
                      otherOperators.push(operators.pop());
                      if (operators.size() > 1) {
                         checkPrecedence();
                      }
                      break;
                 default: break;
              }
          break;
          default: break;
           }
      }
      return;
  }


  /**
   * Reduces one operator into an Expression on the operand stack: a symbol combines the two top
   * operands and a function name wraps one. Any pair parked by checkPrecedence is then restored
   * for the next call.
   */
  private static void createFunction() throws SyntaxException{
    BinaryExpression be = null;
    Expression argument = null, left = null, right = null;
    if (operators.size() > 1) {
       checkPrecedence();
    }

    // Reached when operands remain with no operator to join them.
    if (operators.size() == 0) {
      throw new SyntaxException("Error in expression");
    }
    Object op = operators.pop();
    if (op instanceof Character) {
       try{
           // The operand pushed last is the right-hand side, so for "7-2" right is 2 and left is
           // 7.
           right =  (Expression)operands.pop();
           left =  (Expression)operands.pop();
       }
      catch (EmptyStackException ex)  {
         throw new SyntaxException("Incomplete expression.");
      }

      switch (((Character)op).charValue()) {
         case '*': be = new Multiply(left,right); break;
         case '+': be = new Add(left,right); break;
         case '-': be = new Subtract(left,right); break;
         case '/': be = new Divide(left,right); break;
         case '^': be = new Power(left,right); break;
         default: break;
      }
      operands.push(be);
    }

// operator is a function name, not simple operator
     else if  (op instanceof String) {
         try {

            argument =  (Expression)operands.pop();
         }
         catch (EmptyStackException ex) {
            throw new SyntaxException("Error in Expression.");
         }
         Expression expr = getUnaryExpression((String)op,argument);
         operands.push(expr);
     }

     // Parked pairs return in reverse order of parking, so the stacks read as before, minus the
     // part just reduced.
     while ((otherOperators.size() > 0) && (otherOperands.size() > 0) ) {
       operators.push(otherOperators.pop());
       operands.push(otherOperands.pop());
     }
     return;
  }

  private static  Expression getUnaryExpression(String op, Expression argument)
                                    throws SyntaxException {
       UnaryExpression  ueret;
       // An unknown name gives index -1 and ends in the default case.
       switch (functions.indexOf(op)) {
         case ABS:  ueret = new AbsoluteValue(argument); break;
         case ACSC:  ueret = new ArcCoSecant(argument); break;
         case ACOT:  ueret = new ArcCoTangent(argument); break;
         case ACOS:  ueret = new ArcCosine(argument); break;
         case ASEC:  ueret = new ArcSecant(argument); break;
         case ASIN:  ueret = new ArcSine(argument); break;
         case ATAN:  ueret = new ArcTangent(argument); break;
         case CSC:  ueret = new CoSecant(argument); break;
         case COT:  ueret = new CoTangent(argument); break;
         case COS:  ueret = new Cosine(argument); break;
         case EXP:  ueret = new Exponential(argument); break;
         case CSCH:  ueret = new HyperbolicCoSecant(argument); break;
         case COTH:  ueret = new HyperbolicCoTangent(argument); break;
         case COSH:  ueret = new HyperbolicCosine(argument); break;
         case SECH:  ueret = new HyperbolicSecant(argument); break;
         case SINH:  ueret = new HyperbolicSine(argument); break;
         case TANH:  ueret = new HyperbolicTangent(argument); break;
         case LN:  ueret = new Ln(argument); break;
         case SEC:  ueret = new Secant(argument); break;
         case SIN:  ueret = new Sine(argument); break;
         case SQRT:  ueret = new SquareRoot(argument); break;
         case TAN:  ueret = new Tangent(argument); break;
         default: throw new SyntaxException("Undefined function: "+op);
       }

       return ueret;
  }

   /**
    * Prints the four stacks side by side, one row per level from the bottom. A stack shorter than
    * the tallest prints blanks, because elementAt past its size throws
    * ArrayIndexOutOfBoundsException.
    */
   private static void printOps() {
       int mx = 0;
       System.out.println("operands  operators  otherAnds  otherOps");
       mx = operands.size();
       if (operators.size() > mx) {
           mx = operators.size();
       }
       if (otherOperators.size() > mx) {
           mx = otherOperators.size();
       }
       if (otherOperands.size() > mx) {
           mx = otherOperands.size();
       }

       for (int i = 0; i < mx; i++) {
           try {
               System.out.print(operands.elementAt(i)+"        ");
           }
           catch (ArrayIndexOutOfBoundsException e) {
               System.out.print("       ");
           }
           try {
               System.out.print(operators.elementAt(i)+"      ");
           }
           catch (ArrayIndexOutOfBoundsException e) {
               System.out.print("       ");
           }
           try {
               System.out.print(otherOperands.elementAt(i)+"      ");
           }
           catch (ArrayIndexOutOfBoundsException e) {
               System.out.print("       ");
           }
           try {
               System.out.print(otherOperators.elementAt(i)+"      ");
           }
           catch (ArrayIndexOutOfBoundsException e) {
               System.out.print("       ");
           }
           System.out.println("");
       }
   }
  }
