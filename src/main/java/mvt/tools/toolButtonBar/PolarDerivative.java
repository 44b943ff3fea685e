/*
 * Adds the derivative of the current polar function to the plot. A listener on the input panel's
 * plot button saves the function, the independent variable and the derivative colour from each
 * verified input. Pressing this button differentiates the saved function, records it in the plot
 * panel's function list and draws it in that colour.
 */
package mvt.tools.toolButtonBar;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JButton;

import math.objects.Function;
import math.objects.Variable;

import mvt.MVT;
import mvt.tools.polar.PolarInput;
import mvt.tools.polar.PolarTool;

public class PolarDerivative extends JButton {
    private Function function;
    private Variable indVar;
    private PolarTool parent;
    private Color linedxColor;

    public PolarDerivative(PolarTool polartool) {
        super(MVT.getIcon("fprimex.gif"));
        parent = polartool;
        addActionListener(new DerivativeListener());
        ((PolarInput) parent.getInputPanel()).getPlotButton().addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent actionevent) {
                try {
                    // Each successful plot press replaces all three saved values.
                    Map map = parent.verifyInput();
                    function = (Function) map.get("FUNCTION");
                    indVar = (Variable) map.get("IND_VARIABLE");
                    linedxColor = (Color) map.get("DERIVATIVE_COLOR");
                } catch (Exception exception) {
                    // Until a plot press succeeds, no function is held to differentiate.
                    function = null;
                    System.out.println("Error verifying Input");
                }
            }
        });
    }

    public class DerivativeListener implements ActionListener {

        public void actionPerformed(ActionEvent actionevent) {
            if (function != null) {
                try {
                    // The derivative replaces the saved function, so repeated presses without a
                    // new plot press go further: the first press draws f′ and the second draws f″.
                    function = function.differentiate(indVar);
                    function.differentiate(indVar);
                    // The five functionList entries are parallel lists. Each gets exactly one
                    // entry here, in this order, so indices stay matched.
                    parent.getPlot2DPanel().functionList[0].add(function);
                    parent.getPlot2DPanel().functionList[1].add(linedxColor);
                    parent.getPlot2DPanel().functionList[2].add(indVar);
                    parent.getPlot2DPanel().functionList[3].add("Line Style");
                    parent.addRange();
                    // The curve is built from the derivative in the derivative colour and added to
                    // the plot panel, which then repaints.
                    parent.getPlotPanel().addGraphicsObject(parent.plotFunction(function, indVar, linedxColor));
                    parent.getPlotPanel().repaint();
                } catch (Exception exception) {
                    // Any failure while differentiating or plotting is shown through the parent's
                    // error message and printed.
                    parent.errorMessage(exception.getMessage());
                    exception.printStackTrace();
                }
            }
        }
    }
}
