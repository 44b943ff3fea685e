/*
 * Plots a one-variable function as a 2D curve and keeps every plotted curve so the plot can be
 * redrawn. verifyInput reads the input map into the fields and sets the x range, and
 * calculatePlotBounds sets the y range. createGraphicsComponent then records the fields as a new
 * entry in five parallel lists on the plot panel and samples them with plotFunction. replot walks
 * those lists and samples each entry again against the panel's current bounds and width.
 * verifyInput must run before createGraphicsComponent, since the fields it fills start out null.
 */
package mvt.tools.plot;

import java.awt.Color;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JInternalFrame;

import math.exceptions.UnacceptableVariableException;
import math.exceptions.VariableUndefinedException;
import math.objects.Function;
import math.objects.Variable;
import math.objects.VariableSet;
import math.util.Verifier;

import mvt.graphics.GraphicsComponent;
import mvt.graphics.Line;
import mvt.graphics.LineOverlay;
import mvt.tools.Graphics2DPanel;
import mvt.tools.InputPanel;
import mvt.tools.OptionsPanel;
import mvt.tools.toolButtonBar.Plot2DDerivative;
import mvt.tools.toolButtonBar.Plot2DShadeOption;
import mvt.tools.toolButtonBar.Plot2DTrace;

/** Plot2DTool
	Plots functions of one variable in a 2D space.
*/
public class Plot2DTool extends Graphics2DPanel {

        // InputMap
        private Function	function   = null;
        /**
         * Computed from function in verifyInput so that plotFunction can compare it against slope
         * estimates taken from the sampled points.
         */
        private Function    derivative = null;
        private Variable	indVar	   = null;
        private Color      lineColor   = null;
        private String     lineStyle   = null;
        /**
         * Holds the OVERLAY value from the input map and is cast to Boolean when used; while it is
         * still null, earlier curves are never cleared.
         */
        private Object      olay = null;

        /**
         * Constructor
         * @param title
         * @param inputPanel
         */
        public Plot2DTool(String title, InputPanel inputPanel) {
                super(title, inputPanel);
                setupPlot2DTool();
        }
        public Plot2DTool(String title, InputPanel inputPanel,
                          OptionsPanel optionsPanel) {
                super(title, inputPanel, optionsPanel);
                setupPlot2DTool();
        }
        public Plot2DTool(String title) {
                this(title, new Plot2DInput());
        }

        public void setupPlot2DTool() {
                getInputPanel().setParent(this);
                getPlot2DPanel().setXLabel("x");
                getPlot2DPanel().setYLabel("y");
                // Five parallel lists read together by index: 0 function, 1 derivative, 2 color, 3
                // independent variable, 4 line style, so entry i of each list describes one curve.
                ArrayList[] list = getPlot2DPanel().functionList = new ArrayList[5];
                list[0] = new ArrayList();
                list[1] = new ArrayList();
                list[2] = new ArrayList();
                list[3] = new ArrayList();
                list[4] = new ArrayList();
        }

        public void buildMenu(JInternalFrame tool) {
                super.buildMenu(tool);
                getbuttonBar().add(new Plot2DTrace(this),0);
                getbuttonBar().add(new Plot2DShadeOption(this).getJButton(),0);
                getbuttonBar().add(new Plot2DDerivative(this),0);
        }

        public void replot() {
				// Re-samples every stored curve so the curves follow a changed x range or panel
				// width; with no stored curves the graphics list is left as it is.
				if (getPlot2DPanel().functionList[0].size() > 0) {
						// plot the functions in the functionList
						getPlot2DPanel().clearGraphicsList();
						for (int i = 0; i < getPlot2DPanel().functionList[0].size(); i++) {
								Function fn = (Function) getPlot2DPanel().functionList[0].get(i);
								Function deriv = (Function) getPlot2DPanel().functionList[1].get(i);
								Color col = (Color) getPlot2DPanel().functionList[2].get(i);
                                Variable ind = (Variable) getPlot2DPanel().functionList[3].get(i);
                                String style = (String) getPlot2DPanel().functionList[4].get(i);
								getPlotPanel().addGraphicsObject(plotFunction(fn, deriv, ind, col, style));
						}
				}

        }

		public GraphicsComponent createGraphicsComponent() {

            // Only an explicit false clears the stored curves; with overlay on, the new curve is
            // appended after the others.
            if (olay != null && !((Boolean) olay).booleanValue()) {
                getPlot2DPanel().clearFunctionList();
            }

            // Appending to all five lists keeps them the same length, which replot relies on when
            // it reads index i from each of them.
            getPlot2DPanel().functionList[0].add(function);
            getPlot2DPanel().functionList[1].add(derivative);
            getPlot2DPanel().functionList[2].add(lineColor);
            getPlot2DPanel().functionList[3].add(indVar);
            getPlot2DPanel().functionList[4].add(lineStyle);

			return plotFunction(function, derivative, indVar, lineColor, lineStyle);

		}

        public GraphicsComponent plotFunction(Function function, Function derivative,
                                         Variable indVar, Color color) {
            // "Line Style" makes the five-argument version draw a Line with color and asymptotes.
            return plotFunction(function, derivative, indVar, color, "Line Style");
        }
        /** Given the function to plot, its derivative and the independent
         variable, samples the function across the width of the plot panel
         and returns the graphics component drawing its graph.
         @param function The function to plot.
         @param derivative The derivative of that function.
         @param indVar The independent variable of that function.
         @param color The color the graph will draw it in.
         @param lineStyle The line style of the graph.
         */
        public GraphicsComponent plotFunction(Function function, Function derivative,
                                         Variable indVar, Color color, String lineStyle) {
                // Adaptive sampling: points are added where the three-point
                // slope estimate disagrees with the derivative.

                double xMin = getPlotPanel().getXMin();
                double xMax = getPlotPanel().getXMax();
                int panelWidth = getPlotPanel().getWidth();

                double xVal, yVal;
				LinkedList list = new LinkedList();


				try {
					// sample one point per pixel column, panelWidth + 1 points
					for (int pixel = 0; pixel <= panelWidth; pixel++) {
						// Maps each pixel column to x linearly: with xMin -10, xMax 10 and width
						// 400, pixel 200 gives x 0 and pixel 400 gives x 10. Points where the
						// function is NaN are left out, so the list can hold fewer than width + 1
						// points.
						xVal = xMin + ((double) pixel / (double) panelWidth) * (xMax - xMin);
						yVal = function.evaluate(indVar, xVal);
						if (!Double.isNaN(yVal)) {
							list.add(new Point2D.Double(xVal, yVal));
						}
					}

                    double x1, x2, x3, y1, y2, y3, xaverage, yaverage, secondDerivative;
                    boolean check;
					// Repeats full passes over the list until a pass inserts no new point.
					do {
						check = false;
						for (int point = 1; point < list.size()-1; point++) {
							x1 = ((Point2D.Double) list.get(point-1)).x;
							x2 = ((Point2D.Double) list.get(point)).x;
							x3 = ((Point2D.Double) list.get(point+1)).x;
							y1 = ((Point2D.Double) list.get(point-1)).y;
							y2 = ((Point2D.Double) list.get(point)).y;
							y3 = ((Point2D.Double) list.get(point+1)).y;

                            // secondDerivative holds the analytic derivative at x2 minus the slope
                            // at x2 of the parabola through the three points. For equal spacing h
                            // the three weights are -1/(2h), 0 and 1/(2h), which gives the central
                            // difference (y3 - y1) / (2h).
                            secondDerivative = derivative.evaluate(indVar, x2) -
                                    (
                                            ((x2 - x3) / ((x1 - x2) * (x1 - x3))) * y1 +
                                            ((-x3 + 2 * x2 - x1) / ((x2 - x1) * (x2 - x3))) * y2 +
                                            ((x2 - x1) / ((x3 - x1) * (x3 - x2))) * y3
                                    );

                            // If the slope estimate is off enough and x3-x1 is not too small...
							if ((Math.abs(secondDerivative) > 0.00001) && (( x3 - x1) > ((xMax - xMin) / panelWidth))) {
                                // Inserts midpoints on both sides of x2. The width test stops
                                // refinement near half a pixel: with range 20 and width 400, one
                                // pixel is 0.05, so a starting triple spanning 0.1 can split, but
                                // the new triples around x2 span 0.05, which is not greater, and
                                // are left alone.
                                xaverage = (x2+x1) * 0.5;
                                yaverage = function.evaluate(indVar, xaverage);
								list.add(point, new Point2D.Double(xaverage, yaverage));
                                xaverage = (x2+x3) * 0.5;
                                yaverage = function.evaluate(indVar, xaverage);
								// The first insert shifted x2 to point + 1, so point + 2 lands
								// between x2 and x3.
								list.add(point + 2, new Point2D.Double(xaverage, yaverage));
								// Together with the loop increment this moves five places, to the
								// point after x3, so x3 is not tested as a centre again until the
								// next pass.
								point += 4;
								check = true;
							}
						}
					} while (check);

					Point2D.Double[] array = new Point2D.Double[list.size()];
					for (int point = 0; point < list.size(); point++) {
							array[point] = (Point2D.Double) list.get(point);
					}

                    // If findAsymptotes throws, asymptotes stays null and the curve is drawn
                    // without them.
                    LinkedList asymptotes = null;
                    try {
                        VariableSet varSet = new VariableSet();
                        varSet.add(indVar);
                        asymptotes = function.findAsymptotes(varSet);
                    } catch (Exception e) {
                    }

                    // Only "Line Style" and "__" produce a Line carrying the color and asymptotes;
                    // any other style gives a LineOverlay built from the points alone.
                    if ("Line Style".equals(lineStyle) || "__".equals(lineStyle)) {
                        return new Line(array, asymptotes, getPlotPanel(), color);
                    } else {
                        return new LineOverlay(
                                this, array
                                );
                    }

				} catch (VariableUndefinedException e) {
					// On an evaluation error the user is shown the function's variables next to
					// the one allowed, and null is returned instead of a component.
					errorMessage("Error in function: " + function + "\n" +
							 "Your function contains variables: " + function.getVariables() + "\n" +
							 "The only operable variable is: " + indVar);
					return null;
				} catch (UnacceptableVariableException e) {
					errorMessage(e.getMessage());
					return null;
				}

        }

	/** Verifies the correctness of the input before attempting to
            plot.<br>
	*/
        public Map verifyInput() throws Exception {
                // Order matters here: the function is checked before it is differentiated, and the
                // x range is checked before it is applied, so a failing check leaves the panel's x
                // range unchanged.
                Map inputMap = collectInput();
                function = (Function) inputMap.get("FUNCTION");
                indVar = (Variable) inputMap.get("IND_VARIABLE");

                // verify the function
                Verifier.checkFunction(function, indVar);
                derivative = function.differentiate(indVar);

                olay = inputMap.get("OVERLAY");

                // XMIN and XMAX must be Double values; a missing key makes the unboxing throw.
                double   xMin= ((Double) inputMap.get("XMIN")).doubleValue();
                double   xMax= ((Double) inputMap.get("XMAX")).doubleValue();

                // verify the range of the independent variable
                Verifier.checkRange(xMin, xMax);

                // set plotpanel min max for the x-axis
                getPlotPanel().setXMin(xMin);
				getPlotPanel().setXMax(xMax);

                // Color and style are only stored here; they take effect when
                // createGraphicsComponent records the curve.
                lineColor = (Color) inputMap.get("COLOR");
                lineStyle = (String) inputMap.get("LINESTYLE");

                getPlot2DPanel().setXLabel((String) inputMap.get("X_AXIS_LABEL"));
                getPlot2DPanel().setYLabel((String) inputMap.get("Y_AXIS_LABEL"));
                return inputMap;
        }

        public void calculatePlotBounds(Map inputMap) {
				// A missing YMIN or YMAX makes the unboxing throw NullPointerException, which the
				// catch below turns into the default y range.
				try {
					// set plotpanel min max for the y-axis
					double yMin = ((Double) inputMap.get("YMIN")).doubleValue();
					double yMax = ((Double) inputMap.get("YMAX")).doubleValue();

					// Equal bounds are rejected as well as reversed ones; either case falls back
					// to defaultY and warns the user.
					if (yMax <= yMin) {
						getPlot2DPanel().defaultY();
						errorMessage("The max f(x) value must be larger \n" +
						         "than the min f(x) value.\n" +
							     "Using Default Values.");
					}
					else {
							getPlotPanel().setYMax(yMax);
							getPlotPanel().setYMin(yMin);
					}
				}
				catch (NullPointerException e) {
					getPlot2DPanel().defaultY();
				}
				// Runs after the y bounds are settled, whether they were taken from the input or
				// defaulted.
				super.calculatePlotBounds(inputMap);
		}
}
