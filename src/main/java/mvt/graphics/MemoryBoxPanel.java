/*
 * Wraps a labelled editable combo box that keeps a short history of entries and turns the current
 * text into a Function, Variable, double or int. save pushes the selected text through addItem,
 * which removes duplicates and caps the history. Each getter reads getEditBox and rethrows parse
 * failures as SyntaxException, adding the label and text so the user sees which field failed.
 */
package mvt.graphics;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.objects.Function;
import math.objects.Variable;
import math.util.Parser;

public class MemoryBoxPanel extends JPanel{
    private JLabel textLabel;
    private JComboBox textBox;

    public MemoryBoxPanel(String label, String item){
        textLabel = new JLabel(label,JLabel.RIGHT);
        textBox = new JComboBox();
        textBox.setEditable(true);
        textBox.addItem(item);
        add(textLabel);
        add(textBox);
        setOpaque(false);
    }

    //record an item in the box
    //if it exists already, remove the item, and re-add
    private void addItem(String item){
        // Dropping an equal entry first means re-adding moves it to the end instead of duplicating
        // it.
        // Counting down, so a removal does not skip the entry that moves into its place.
        for(int i=textBox.getItemCount()-1;i>=0;i--)
            if(((String)textBox.getItemAt(i)).equals(item))
                textBox.removeItemAt(i);

        // With five entries left, the oldest at index 0 is dropped, so the add below leaves five
        // again; e.g. a,b,c,d,e then saving f gives b,c,d,e,f.
        if(textBox.getItemCount()>4)textBox.removeItemAt(0);
        textBox.addItem(item);
        // Selecting the new entry makes getEditBox return it.
        textBox.setSelectedItem(item);
    }

    //record the edit box text in the box
    public void save(){
        addItem(getEditBox());
    }

    public void setLabel(String label){
        textLabel.setText(label);
    }
    public String getLabel(){
        return textLabel.getText();
    }

    public void setEditBox(String item){
        // Appends with no duplicate check or size cap, unlike save.
        textBox.addItem(item);
    }
    public String getEditBox(){
        return (String)textBox.getSelectedItem();
    }

    public JComboBox getTextBox(){
        return textBox;
    }

    public Function getFunction() throws SyntaxException{
        // Passes a null variable list to the Function constructor.
        return getFunction(null);
    }

    public Function getFunction(String[] variables) throws SyntaxException{
        try{
            return new Function(getEditBox(),variables);
        }catch(SyntaxException e){
           throw new SyntaxException("Syntax Error in function:\n" +
                                     textLabel.getText() + getEditBox() + "\n"+
                                     e.getMessage()+"\n" +
                "Note: operations *, +, /, -  may be necessary.");
        }
    }

    public Variable getVariable() throws SyntaxException{
        try{
            // Converts UnacceptableVariableException to SyntaxException, so callers handle a
            // single exception type.
            return new Variable(getEditBox());
        }catch(UnacceptableVariableException e){
            throw new SyntaxException("Syntax Error in parsing double: " +
                                    getEditBox() + "\n" +
                                    "Note: double must contain a number, variable (e, pi,etc), \n"+
                                    "or a combination of the two (3*e)");   
        }
    }

    public double getDoubleValue() throws SyntaxException{
        double value = 0.0;
        try{
            // On failure the rethrow below adds the label and the parser's message.
            value = Parser.parseNumber(getEditBox());
        }catch(SyntaxException e){
            throw new SyntaxException("Syntax Error in parsing the integer: " +
                                    textLabel.getText() + "\n" + getEditBox() + "\n"+
                                    e.getMessage());   
        }
        return value;
    }

    public int getIntegerValue() throws SyntaxException{
        int value = 0;
        try{
            // Integer.parseInt accepts only a plain integer, so "3.0" or "2*e" fails here, unlike
            // getDoubleValue.
            value = Integer.parseInt(getEditBox());
        }catch(NumberFormatException e){
            throw new SyntaxException("Syntax Error in parsing the integer: " +
                                    textLabel.getText() + "\n" + getEditBox() + "\n"+
                                    e.getMessage());   
        }
        return value;
    }
}
