/*
 * A calculator window that joins a keypad of buttons and combo boxes to a text area in which the
 * user types or builds equations, each evaluated by Parser.parseNumber and printed right-aligned
 * beneath it. Button and combo box events arrive through actionPerformed and typed keys through
 * keyTyped; both append text to the text area, and Enter or the = button reaches
 * evaluateCurrentEquation. The shared offset outputStart marks where the current equation begins,
 * so evaluation, deletion and tab completion only read or change text past it, and updateOutputTA
 * moves it past each printed answer. The last formatted answer is kept in currentAnswer for the
 * ans, STO and leading-operator shortcuts.
 */
package mvt.tools.numerical;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import math.exceptions.SyntaxException;
import math.util.Parser;

import mvt.util.GreekPanel;

/**
 * This class defines the calculator form.
 **/

public class Calculator extends JInternalFrame implements ActionListener, KeyListener {
    /**
     * The label of rclB doubles as the memory: STO writes the pasted answer into it, so a later
     * press sends that text as its action command and appends it, while the label RCL means
     * nothing is stored.
     */
    private JButton rclB, clearOutputB, equalB;
    private JTextArea outputTA;
    private String currentEquation, currentAnswer;
    private JScrollPane scrollPane;
    private JPanel outPanel;
    private JLabel status;
    private JPanel padPanel;
    private JPanel cButtonPanel;
    private boolean insertNewline;
    /**
     * Offset in the text area's text where the equation being typed begins; everything before it
     * is earlier equations and answers.
     */
    private int outputStart;
 // boolean set true after an equation has been answered.
 // This way, if the user then goes to type an action (+,
 // -, etc), it automatically knows to add the most recent
 // answer for him/her
    private boolean newEquation;
    /**
     * Length of the last answer; it stays zero until an answer has been printed, which is how the
     * ans button knows none exists yet.
     */
    private int ansLength;
    /**
     * Width in characters of the text area, also used by updateOutputTA to right-align answers.
     */
    private static int textAreaWidth;
    /**
     * Holds exactly rows*cols = 32 entries, one per grid cell in layout order, since the
     * constructor's loop indexes it up to 32; the labels RCL, =, trig, trig2 and decimal get
     * special components instead of plain buttons.
     */
    private String buttonPad[] = {"trig","trig2","(", ")", "e", "ln",
			      "RES","decimal", "\u03c0","STO",
			      "RCL","DEL","\u221a","x\u00b2",
			      "^","\u00f7","7","8","9","\u00d7",
			      "4","5","6","-",
			      "1","2","3","+","0",
			      ".","ans","="};
    private JComboBox trigBox, otherTrigBox, decimalBox;
    private String trigFunctions[] = {"sin","cos","tan"};
    private String otherTrigFunctions[] = {"asin","acos","atan"};
    private String decimalOptions[] = {"digits","1","2","3",
	"4","5","6","7","8","9","10","11","12","13","14","15"};
    /**
     * Applied to every answer; the decimal combo box replaces it, and the default 0.##### keeps at
     * most five fraction digits.
     */
    private DecimalFormat digitFormat;
    private String digitString;
    private static final int width = 245;
    private static final int height = 355;
	
    public Calculator() {
	super("MVT Calculator", false);
	setSize(width, height);
	
        digitString = new String("0.#####");
        digitFormat = new DecimalFormat(digitString);
        GreekPanel.makeInputMap(this);
        int BUTTONSIZE = 10;
        String buttonFont = "ariel";
        insertNewline = true;
        newEquation = true;
        textAreaWidth = 33;
        ansLength = 0;
        outputStart = 0;
        cButtonPanel = new JPanel(new BorderLayout());
        int rows = 8;
        int cols = 4;
        status = new JLabel("welcome to the MVT calculator");
        outPanel = new JPanel(new BorderLayout());
        padPanel = new JPanel(new GridLayout(rows, cols));
        currentEquation = new String("");
        currentAnswer = new String("");
        outputTA = new JTextArea(50, textAreaWidth);
        outputTA.setFont(new Font("courier", Font.PLAIN, 12));
        outputTA.setTabSize(0);
        rclB = new JButton("RCL");
        clearOutputB = new JButton("clear output");
        clearOutputB.addActionListener(this);
        cButtonPanel.add(clearOutputB, BorderLayout.SOUTH);
        equalB = new JButton("=");
        scrollPane = new JScrollPane(outputTA, 
	    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
	    JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        for (int i=0; i < rows*cols; i++) {
            if (buttonPad[i].equals("RCL")) {
	        rclB.addActionListener(this);
	        rclB.setFont(new Font(buttonFont, Font.PLAIN, BUTTONSIZE));
	        padPanel.add(rclB);
	    } 
	    else if (buttonPad[i].equals("=")) {
	        equalB.addActionListener(this);
	        equalB.setFont(new Font(buttonFont, Font.PLAIN, BUTTONSIZE));
	        padPanel.add(equalB);
	    }
	    else if (buttonPad[i].equals("trig")) {
	        trigBox = new JComboBox(trigFunctions);
	        trigBox.addActionListener(this);
	        trigBox.setFont(new Font(buttonFont, Font.PLAIN, BUTTONSIZE));
	        padPanel.add(trigBox);
	    }
	    else if (buttonPad[i].equals("trig2")) {
	        otherTrigBox = new JComboBox(otherTrigFunctions);
	        otherTrigBox.addActionListener(this);
	        otherTrigBox.setFont(new Font(buttonFont, Font.PLAIN, BUTTONSIZE));
	        padPanel.add(otherTrigBox);
	    }
	    else if (buttonPad[i].equals("decimal")) {
	        decimalBox = new JComboBox(decimalOptions);
	        decimalBox.addActionListener(this);
	        decimalBox.setFont(new Font(buttonFont, Font.PLAIN, BUTTONSIZE));
	        padPanel.add(decimalBox);
	    }
            else {
	        JButton tmp = 
		    new JButton(buttonPad[i]);
	        tmp.addActionListener(this);
	        tmp.setFont(new Font(buttonFont, Font.PLAIN, BUTTONSIZE));
	        padPanel.add(tmp);
	    }
        }
        this.getContentPane().setLayout(new BorderLayout());
        outPanel.add(cButtonPanel, BorderLayout.SOUTH);
        outPanel.add(status, BorderLayout.NORTH);
        outPanel.add(scrollPane, BorderLayout.WEST);
        outputTA.addKeyListener(this);
	outputTA.setTabSize(0);
        this.getContentPane().add(outPanel, BorderLayout.CENTER);
        this.getContentPane().add(padPanel, BorderLayout.SOUTH);
        outputTA.requestFocus();
    }
    /**
     * Both report the fixed frame size rather than the current one.
     */
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public void keyPressed(KeyEvent ae) {}
    public void keyReleased(KeyEvent ae) {}
    public void keyTyped(KeyEvent ae) {
        status.setText("");
        char c = ae.getKeyChar();
        String s = new Character(c).toString();
        // Enter evaluates through the = button; insertNewline is cleared around the click so
        // updateOutputTA adds no newline of its own, then restored so button-driven evaluations
        // still get one.
        if (c == '\n') {
            insertNewline = false;
            equalB.doClick();
            insertNewline = true;
        }
        else if (currentEquation.length() == 0 && newEquation && 
	    (c == '+' || c == '-' || c == '*' || c == '/' || c == '^')) {
	    // An operator typed at the start of a fresh equation, right after an answer, continues
	    // from that answer: with last answer 5, typing + yields 5+.
	    outputTA.append(pastedAnswer());
	    newEquation = false;
	}
	// use tab for tab completion
	else if(c == '\t') {
	    // The tab character just added is removed first, then a single letter ending the current
	    // equation is expanded, so 2*s becomes 2*sin( and p becomes pi.
	    deleteLastChar();
	    if(isPrevString("c")) {
		outputTA.append("os(");
		newEquation = false;
	    }
	    else if(isPrevString("s")) {
		outputTA.append("in(");
		newEquation = false;
	    }
	    else if(isPrevString("t")) {
		outputTA.append("an(");
		newEquation = false;
	    }
	    else if(isPrevString("p")) {
		outputTA.append("i");
		newEquation = false;
	    }
	    else
		status.setText("invalid tab-completion");
	}
        else {
	    // Any other key starts the equation, so a later operator is no longer prefixed with the
	    // answer.
	    newEquation = false;
	}
    }
    /** The last answer as it goes into an equation: a negative one in brackets, so -2 squared is 4. */
    private String pastedAnswer() {
	return currentAnswer.startsWith("-") ? "(" + currentAnswer + ")" : currentAnswer;
    }
    public void deleteLastChar() {
	// Only the current equation is erased; earlier equations and answers stay.
	if (outputTA.getText().length() <= outputStart)
	    return;
	outputTA.replaceRange("", 
	    outputTA.getText().length() -1, outputTA.getText().length());
    }
    /**
     * Selects the current equation to read it, then collapses the selection back to the end so the
     * caret stays after the text.
     */
    public boolean isPrevString(String myStr) {
	int endIndex = outputTA.getText().length(); 
	outputTA.select(outputStart, endIndex);
	String prevStr = outputTA.getSelectedText();
	outputTA.select(endIndex, endIndex);
	// An empty equation selects nothing, and the selected text is then null.
	if (prevStr == null)
	    return false;
	prevStr.trim();
	return prevStr.endsWith(myStr);
    }
    public void actionPerformed(ActionEvent ae) {
        status.setText("");
        // Only the JButtons share equalB's class, so this branch handles every keypad button and
        // the clear output button, and the else branch handles the three combo boxes; the action
        // command is the button's label.
        if (ae.getSource().getClass() == equalB.getClass()) {
            String action = ae.getActionCommand();
            // Symbol labels are turned into parser syntax before the dispatch below.
            if (action.equals("\u00F7")) {
	        action = "/";
	    }
	    else if (action.equals("\u00D7")) {
	        action = "*";
	    }
	    else if (action.equals("x\u00B2")) {
	        action = "^2";
	    }
            if (action.equals("=")) {
                evaluateCurrentEquation();
	    }
            else if (action.equals("clear output")) {
                // Clears the text and the last answer but, unlike RES, keeps the value stored in
                // the RCL label.
                outputTA.setText("");
                status.setText("display cleared");
                outputStart = 0;
                currentEquation = "";
                currentAnswer = "";
                ansLength = 0;
                
            }
            else if (action.equals("ans")) {
		// Nothing is pasted before any answer exists.
		if (ansLength != 0) {
                    outputTA.append(pastedAnswer());
		}
        	newEquation = false;
            }
            else if (action.equals("\u03C0")) {
                outputTA.append("pi");
		newEquation = false;
            }
            else if (action.equals("STO")) {
                rclB.setText(pastedAnswer());
                status.setText("stored value = "+currentAnswer);
            }
            else if (action.equals("\u221A")) {
                outputTA.append("sqrt(");
            }
            else if (action.equals("RES")) {
                // Full reset: also empties the memory by restoring the RCL label and reinstates
                // both flags.
                status.setText("calculator reset");
                rclB.setText("RCL");
                outputTA.setText("");
	        currentEquation = "";
	        currentAnswer = "";
	        ansLength = 0;
		newEquation = true;
                insertNewline = true;
		outputStart = 0;
            }
            else if (action.equals("DEL")) {
		deleteLastChar();
                
		newEquation = false;
            }
            else if (currentEquation.length() == 0 && newEquation && 
   	        (action == "+" || action == "-" || action == "/" || 
		action == "*" || action == "^2" || action == "^")){
	        // The same answer continuation as for typed operators, for keypad presses.
	        outputTA.append(pastedAnswer() + action);
	        newEquation = false;
	    }
            else if (action.equals("RCL")) {
		// Reached only while the label is still RCL, meaning no value is stored.
		status.setText("no value currently stored");
	    }
            else if (action.equals("x\u00B2")) {
	        outputTA.append("^2");
            }
            else if (action.equals("ln")) {
	        outputTA.append(action + "(");
            }
            else {
                // Digits, brackets, e, the point, a stored value from the relabelled RCL button
                // and operators not continuing an answer all land here and are appended verbatim.
                outputTA.append(action);
	        newEquation = false;
            }
        }
        else {
            if (ae.getSource() == trigBox) {
                String action = (String)trigBox.getSelectedItem();
                // Each trig choice inserts the function name with an opening bracket for the
                // argument.
                if (action == "sin") {
                    outputTA.append("sin(");
		}
                else if (action == "cos") {
                    outputTA.append("cos(");
		}
                else {
                    outputTA.append("tan(");
		}
            }
            else if (ae.getSource() == otherTrigBox){
                String action = (String)otherTrigBox.getSelectedItem();
                if (action == "asin") {
                    outputTA.append("asin(");
		}
                else if (action == "acos") {
                    outputTA.append("acos(");
		}
                else {
                    outputTA.append("atan(");
		}
            }
	    else {
	        String action = (String)decimalBox.getSelectedItem();
		// Choosing n digits builds 0.# followed by n-1 more #, so 3 gives 0.### and 2.71828 prints
		// as 2.718; the digits entry leaves the format unchanged.
		if (!action.equals("digits")) {
		    int digits = (new Integer(action)).intValue();
		    digitString = "0.#";
		    for (int i = 1; i < digits; i++) {
		        digitString += "#";
		    }
		    digitFormat = new DecimalFormat(digitString);
		}
		outputTA.requestFocus();
	    }
            // A combo box choice counts as starting the equation.
            newEquation = false;
        }
        outputTA.requestFocus();
    }
    public void evaluateCurrentEquation() {
        try {
	    // The equation is the text from outputStart to the end.
	    outputTA.select(outputStart, outputTA.getText().length());
	    currentEquation = outputTA.getSelectedText();
	    // An empty equation selects nothing, and the selected text is then null.
	    if (currentEquation == null)
		currentEquation = "";
	    Double d = new Double(Parser.parseNumber(currentEquation));
	    // The formatted string, not the double, becomes the answer reused by ans and STO.
	    currentAnswer = digitFormat.format(d);
	    updateOutputTA();
	    newEquation = true;
        }
        catch(SyntaxException se) {
	    status.setText(se.getMessage());
	    // On a parse failure the word error is printed as the answer, and newEquation stays false
	    // so it is not pasted ahead of an operator.
	    currentAnswer = "error";
	    updateOutputTA();
	    newEquation = false;
        }
        outputTA.requestFocus();
    }
    
    public void updateOutputTA() {
        ansLength = currentAnswer.length();
        String padding = new String("");
        // Right-aligns the answer within the text width less two: a five-character answer gets
        // 33-5-2 = 26 spaces, and answers of 31 characters or more get none.
        for (int i = 0; i < (textAreaWidth - ansLength - 2); i++) {
            padding += " ";
        }
        if (insertNewline) {
            outputTA.append("\n");
	}
        outputTA.append(padding+currentAnswer+"\n");
        currentEquation = "";
        // Moves the start of the next equation past the printed answer and puts the caret there.
        outputStart = outputTA.getText().length();
	outputTA.select(outputStart, outputStart);
    }
}
