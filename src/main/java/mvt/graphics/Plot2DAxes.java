package mvt.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

/** A class that defines an object that draws axes, using the component
* style interface of Java Swing.
 */
public class Plot2DAxes extends GraphicsComponent {
    // Here we keep a reference to our Plot2DPanel
    private Plot2DPanel parent;

    public Plot2DAxes(Plot2DPanel parent) {
        this.parent = parent;
    }

    /**
     * For this object with size defined by it's parent and at it's current
     * xMax, xMin, yMin and yMax, this method finds appropriate xtick and ytick
     * marks for which to draw associated labels.
     */
    public void paintComponent(Graphics g) {
        double tempVal;
        double step;
        Dimension d;
        d = parent.getSize();
        int xLoc, yLoc;
        double xMax = parent.getXMax();
        double xMin = parent.getXMin();
        double yMax = parent.getYMax();
        double yMin = parent.getYMin();
        double xScale, yScale;
        ArrayList xticks = new ArrayList(), yticks = new ArrayList();
        g.setColor(Color.black);
        int temp;

        step = 0.1;

// /// Finding the correct tick locations ... //////////

// first the x axis
    xLoc = -(int) (xMin * (d.width - 20d) / (xMax - xMin)) + 10;
        // xLoc is the pixel column where x = 0 falls. Clamping it to the 10-pixel margin keeps the
        // y axis on screen when 0 lies outside [xMin, xMax].
        if (xLoc < 10) xLoc = 10;
        if (xLoc > d.width - 10) xLoc = d.width - 10;
        temp = -1;
        if (xLoc < 25) temp = 1;
// then the y axis
    yLoc = (int) (yMax * (d.height - 20d) / (yMax - yMin)) + 10;
        if (yLoc < 10) yLoc = 10;
        if (yLoc > d.height - 10) yLoc = d.height - 10;
        int temp1 = -1;
        if (yLoc > (d.height - 20)) temp1 = 1;

        int tickLength = 4;

        // draw the axes
        g.setColor(Color.gray);
        g.drawLine(10, yLoc, d.width - 10, yLoc);
        g.drawLine(xLoc, 10, xLoc, d.height - 10);
        g.setFont(new Font("Courier", Font.PLAIN, 10));

// start drawing the ticks
// the x ticks ...
        int locInt = 0;
        // The cast truncates toward zero. A range of 20 gives magnitude 1, leading digit 2 and so
        // a step of 0.25 * 10 = 2.5. A range of 0.5 gives magnitude 0, digit 0 and a step of 0.1.
        int magnitude = (int) (Math.log(xMax - xMin) / Math.log(10));
        switch ((int) ((xMax - xMin) / Math.pow(10.0, magnitude))) {
            case 0:
                step = 0.1;
                break;
            case 1:
                step = 0.2;
                break;
            case 2:
                step = 0.25;
                break;
            case 3:
            case 4:
                step = 0.5;
                break;
            default:
                step = 1.0;
        }
        step *= Math.pow(10, magnitude);

        // here we determine where the tick labels should go
        int tickLabelY;
        // When the x axis is within 25 pixels of the bottom edge, the tick labels go above it
        // instead of below.
        if (yLoc > d.height - 25) {
            tickLabelY = yLoc - 7;
        } else {
            tickLabelY = yLoc + 4 + g.getFontMetrics().getHeight();
        }

        // Ticks sit at whole multiples of step inside the range. For example, xMin = -10 with step
        // 2.5 starts at i = -4.
        for (long i = (long) Math.ceil(xMin / step); i <= xMax / step; i++) {
            // This uses the same 10-pixel margin mapping as Plot2DPanel.calculateTransform, so
            // ticks line up with plotted points.
            locInt = (int) ((d.width - 20) * (step * i - xMin) / (xMax - xMin) + 10);
            g.drawLine(locInt, yLoc - tickLength, locInt, yLoc + tickLength);
            g.drawString(Float.toString((float) (step * i)), locInt - g.getFontMetrics().stringWidth(Float.toString((float) (step * i))) / 2, tickLabelY);
            xticks.add(new Integer(locInt));
        }

// now the y ticks ...
        magnitude = (int) (Math.log(yMax - yMin) / Math.log(10));
        switch ((int) ((yMax - yMin) / Math.pow(10.0, magnitude))) {
            case 0:
                step = 0.1;
                break;
            case 1:
                step = 0.2;
                break;
            case 2:
                step = 0.25;
                break;
            case 3:
            case 4:
                step = 0.5;
                break;
            default:
                step = 1.0;
        }
        step *= Math.pow(10, magnitude);
        int tickLabelX = 0;
        for (long i = (long) Math.ceil(yMin / step); i <= yMax / step; i++) {
            // Screen y grows downward, so yMax maps to pixel 10 and yMin to height - 10.
            locInt = (int) ((d.height - 20) * (yMax - step * i) / (yMax - yMin)) + 10;
            g.drawLine(xLoc - tickLength, locInt, xLoc + tickLength, locInt);
            // Labels go left of the y axis unless the axis is within 25 pixels of the left edge.
            tickLabelX = xLoc > 25 ? xLoc - 7 - g.getFontMetrics().stringWidth(Float.toString((float) (step * i))) : xLoc + 7;
            g.drawString(Float.toString((float) (step * i)), tickLabelX, locInt);
            yticks.add(new Integer(locInt));
        }
        // Pads each list to at least two entries so the label placement below can always read two
        // ticks.
        if (yticks.size() < 2) {
            yticks.add(new Integer(10));
        }
        if (xticks.size() < 2) {
            xticks.add(new Integer(10));
        }
        double firstY, secondY;

// now to find a nice place to put the labels
        if (yMax + yMin < 0) {
            firstY = ((Integer) yticks.get(0)).intValue();
            secondY = ((Integer) yticks.get(1)).intValue();
        } else {
            firstY = ((Integer) yticks.get(yticks.size() - 1)).intValue();
            secondY = ((Integer) yticks.get(yticks.size() - 2)).intValue();
        }

        double firstX;
        double secondX;

        if (xMax + xMin < 0) {
            firstX = ((Integer) xticks.get(0)).intValue();
            secondX = ((Integer) xticks.get(1)).intValue();
        } else {
            firstX = ((Integer) xticks.get(xticks.size() - 1)).intValue();
            secondX = ((Integer) xticks.get(xticks.size() - 2)).intValue();
        }
        xLoc = (int) ((firstX + secondX) / 2.0);
        yLoc = (int) ((firstY + secondY) / 2.0);

        g.setFont(new Font("Serif", Font.BOLD, 11));
        g.setColor(Color.black);

        // tickLabelX is the value left by the last y tick, or 0 when there were no y ticks.
        g.drawString(parent.getXLabel(), xLoc, tickLabelY);
        g.drawString(parent.getYLabel(), tickLabelX, yLoc);
    }
}
