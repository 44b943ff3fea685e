/*
 * Integrates a polar function r(θ) between two angles a and b, shows the area and shades the
 * region on the plot. addComponents builds a dialog with the two limit boxes, a value box and an
 * Integrate button. Each press of Integrate re-reads the function and limits through verifyInput,
 * and computes the area as the integral of r²/2 shown to two decimals. It then samples the curve,
 * closes it through the origin, and adds a green shade, fresh axes and a red outline. getInput
 * reports the limits stored by the last successful verifyInput.
 */
package mvt.tools.toolButtonBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import math.exceptions.SyntaxException;
import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.numerics.Integral;
import math.objects.Function;
import math.objects.Variable;
import math.util.Verifier;

import mvt.MVT;
import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.Plot2DAxes;
import mvt.graphics.Plot2DPanel;
import mvt.graphics.Shade;
import mvt.graphics.TextBoxPanel;
import mvt.tools.GraphicsPanel;

public class PolarShadeOption extends GraphOptions {
    /**
     * Last computed area, or NaN after a failed integration.
     */
    double area;
    private TextBoxPanel BeginShade;
    private TextBoxPanel EndShade;
    private JTextField AreaBox;
    private JPanel firstPanel;
    private JPanel secondPanel;
    private JButton integrateButton;
    private Map dataMap;
    private String beginString;
    private String endString;
    private Double beginDouble;
    private Double endDouble;
    private Function function;
    private Variable indVar;
    /**
     * Shared with the Integrate listener, which compares the returned component with object1 to
     * learn whether a shade was made as well.
     */
    private GraphicsComponent object1;
    private GraphicsComponent object2;
    /**
     * Angle limits a and b, used both for the integral and for sampling the curve; Math.cos and
     * Math.sin treat them as radians.
     */
    private double aStart;
    private double aEnd;
    private boolean fillArea;
    private Color lineColor;
    private String areaString;
    private Plot2DAxes axes;

    public PolarShadeOption(GraphicsPanel graphicspanel) {
        super(graphicspanel);
        // Both stay null until verifyInput succeeds.
        function = null;
        indVar = null;
        graphOptionButton.setIcon(MVT.getIcon("integralfx.gif"));
        parent = graphicspanel;
    }

    public void addComponents() {
        firstPanel = new JPanel();
        secondPanel = new JPanel();
        firstPanel.setLayout(new FlowLayout());
        BeginShade = createStartAreaBox("0");
        EndShade = createEndAreaBox("0");
        AreaBox = new JTextField("0.00", 8);
        // Reads the default limits while the dialog is built; a failure is only printed, so the
        // dialog is built anyway.
        try {
            verifyInput();
        } catch (SyntaxException syntaxexception) {
            syntaxexception.printStackTrace();
        }
        integrateButton = new JButton("Integrate");
        if (integrateButton != null)
            integrateButton.addActionListener(new integrateButtonListener());
        firstPanel.add(new JLabel("Integrate from"));
        firstPanel.add(BeginShade);
        firstPanel.add(new JLabel(" to "));
        firstPanel.add(EndShade);
        secondPanel.add(new JLabel("Value:"));
        secondPanel.add(AreaBox);
        secondPanel.add(new JLabel("(units^2)"));
        secondPanel.add(integrateButton);
        frame.setLayout(new BorderLayout());
        frame.add(firstPanel, "North");
        frame.add(secondPanel, "South");
        getJDialog().setTitle("Integrate Polar Function");
    }

    public TextBoxPanel createStartAreaBox(String defaultValue) {
        return new TextBoxPanel("a", defaultValue, 5);
    }

    public TextBoxPanel createEndAreaBox(String defaultValue) {
        return new TextBoxPanel("b", defaultValue, 5);
    }

    /**
     * Takes end before start. It samples 1000 angles start + i·step, with step = (end −
     * start)/1000, so end itself is never sampled: for 0 to 2π the last angle is 2π − 0.00628.
     * Each r(θ) becomes x = r·cosθ and y = r·sinθ.
     */
    private Point2D.Double[] setPoints(double end, double start) {
        double step = (end - start) / 1000D;
        Point2D.Double points[] = new Point2D.Double[1000];
        for (int i = 0; i < 1000; i++) {
            double theta = start + (double) i * step;
            try {
                points[i] = new Point2D.Double();
                points[i].x = Math.cos(theta) * function.evaluate(indVar, theta);
                points[i].y = Math.sin(theta) * function.evaluate(indVar, theta);
            } catch (VariableUndefinedException variableundefinedexception) {
                parent.errorMessage("variable undefined error");
                return null;
            } catch (UnacceptableVariableException unacceptablevariableexception) {
                parent.errorMessage("variable undefined error");
                return null;
            } catch (ArithmeticException arithmeticexception) {
                parent.errorMessage("divide by zero");
                return null;
            }
        }

        if (fillArea) {
            // Close the curve through the origin so the region can be shaded
            Point2D.Double filledPoints[] = new Point2D.Double[1002];
            // The samples move up one slot into indices 1 to 1000.
            for (int j = 1; j < 1001; j++)
                filledPoints[j] = points[j - 1];

            // Both ends share one Point2D at the origin, so the outline runs from the origin,
            // along the curve and back to the origin.
            filledPoints[0] = filledPoints[1001] = new Point2D.Double();
            return filledPoints;
        } else {
            return points;
        }
    }

    public GraphicsComponent createGraphicsComponent() {
        // The plot is updated before the points are sampled.
        parent.updatePlot();
        if (fillArea) {
            Point2D.Double points[] = setPoints(aEnd, aStart);
            // The shade and the outline use the same point array; the outline is returned and the
            // shade stays in object1.
            object1 = new Shade(points, (Plot2DPanel) parent.getPlotPanel(), Color.GREEN);
            object2 = new Line(points, (Plot2DPanel) parent.getPlotPanel(), Color.RED);
            return object2;
        } else {
            Point2D.Double points[] = setPoints(aEnd, aStart);
            object1 = new Line(points, (Plot2DPanel) parent.getPlotPanel(), lineColor);
            return object1;
        }
    }

    public double setArea() {
        try {
            // The area of a polar region is the integral of r²/2. The "+ 0 * var" term keeps the
            // variable in the text even for a constant r: with r = 2 and variable t the string is
            // "0.5 * 2^2 + 0 * t", and from 0 to π the area is 2π, shown as 6.28.
            areaString = "0.5 * " + function.toString() + "^2 + 0 * " + indVar;
            Function areaFunction = new Function(areaString);
            // The Integral object is not kept; the value comes from the static oneD() call that
            // follows.
            new Integral(areaFunction, indVar, aStart, aEnd);
            area = Integral.oneD();
        } catch (Exception exception) {
            // NaN marks a failure, which convert shows as n/a.
            area = Double.NaN;
            exception.printStackTrace();
            parent.errorMessage("Area Integration Failed.");
        }
        return area;
    }

    private String convert(double value) {
        if (Double.isNaN(value))
            return "n/a";
        // Always two decimals, so 6.2832 shows as 6.28 and 5 as 5.00.
        DecimalFormat decimalformat = new DecimalFormat("0.00");
        return decimalformat.format(value);
    }

    public class integrateButtonListener implements ActionListener {

        public void actionPerformed(ActionEvent actionevent) {
            try {
                // The function and limits are re-read on every press; a SyntaxException here ends
                // the press before anything is drawn.
                verifyInput();
                Verifier.checkFunction(function, indVar);
                // COLOR is used only when the curve is drawn without shading.
                lineColor = (Color) dataMap.get("COLOR");
                fillArea = true;
                MVT.getApplet();
                // The area is computed and shown before the curve is sampled, so the value box is
                // already filled if sampling fails.
                double areaValue = setArea();
                String s = convert(areaValue);
                AreaBox.setText(s);
                // fillArea was set true just above, so createGraphicsComponent returns object2,
                // and the else branch adds the green shade, new axes and then the red outline.
                if (createGraphicsComponent() == object1) {
                    ((Plot2DPanel) parent.getPlotPanel()).addGraphicsObject(object1);
                } else {
                    ((Plot2DPanel) parent.getPlotPanel()).addGraphicsObject(object1);
                    axes = new Plot2DAxes((Plot2DPanel) parent.getPlotPanel());
                    ((Plot2DPanel) parent.getPlotPanel()).addGraphicsObject(axes);
                    ((Plot2DPanel) parent.getPlotPanel()).addGraphicsObject(object2);
                }
            } catch (SyntaxException syntaxexception) {
                syntaxexception.printStackTrace();
            }
        }
    }

    /**
     * Failures go to parent.errorMessage and leave the previous function and limits in place; they
     * are then thrown on as a SyntaxException, so Integrate stops.
     */
    public void verifyInput() throws SyntaxException {
        try {
            // collectInput supplies the function and variable; the limits come from the a and b
            // boxes.
            dataMap = parent.collectInput();
            function = (Function) dataMap.get("FUNCTION");
            indVar = (Variable) dataMap.get("IND_VARIABLE");
            double begin = BeginShade.getDoubleValue();
            double end = EndShade.getDoubleValue();
            // aStart and aEnd change only after both boxes have been read.
            aStart = begin;
            aEnd = end;
            // Boxed copies of the limits, kept for getInput.
            beginDouble = new Double(begin);
            endDouble = new Double(end);
        } catch (Exception exception) {
            parent.errorMessage(exception.getMessage());
            exception.printStackTrace();
            throw new SyntaxException(exception.getMessage());
        }
    }

    public Map getInput() throws SyntaxException {
        // Returns the limits from the last successful verifyInput under the keys BEGININTEGRAL and
        // ENDINTEGRAL.
        Hashtable hashtable = new Hashtable();
        hashtable.put("BEGININTEGRAL", beginDouble);
        hashtable.put("ENDINTEGRAL", endDouble);
        return hashtable;
    }
}
