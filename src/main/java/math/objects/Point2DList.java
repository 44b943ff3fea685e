/*
 * Growable list of double-precision 2D points, with an add mode that skips any point lying within
 * a given radius of one already stored.
 */
package math.objects;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Iterator;

public class Point2DList {

    ArrayList points;

    public Point2DList() {
        points = new ArrayList();
    }

    public Point2D.Double get(int index) {
        return (Point2D.Double) points.get(index);
    }

    public void add(double x, double y) {

        points.add(new Point2D.Double(x, y));
    }

    public void add(Point2D.Double point) {
        points.add(point);
    }

    public void add(Point2DList pts) {
        Iterator it = pts.iterator();
        while (it.hasNext()) {
            points.add(it.next());
        }
    }

    public Iterator iterator() {
        return points.iterator();
    }

    public void addUniqueElement(double xc, double yc, double radius) {
        addUniqueElement(new Point2D.Double(xc, yc), radius);
    }

    /**
     * Example with (0,0) stored and eRadius 1: (0.5,0.5) is about 0.707 away and is skipped, while
     * (1,0) is exactly 1 away and is added because the test is strict; an eRadius of zero or less
     * never rejects.
     */
    public void addUniqueElement(Point2D.Double point, double eRadius) {

        if (points.size() == 0) {
            add(point);
            return;
        }

        // The point is added only if no stored point lies within eRadius of it
        boolean isNew = true;
        Point2D.Double iPt;
        Iterator it = points.iterator();

        while (it.hasNext()) {
            iPt = (Point2D.Double) it.next();
            if (Math.sqrt(Math.pow(point.x - iPt.x, 2) + Math.pow(point.y - iPt.y, 2)) < eRadius) {
                isNew = false;
            }
        }

        if (isNew) {
            add(point);
        }

    }

    /**
     * Each point is checked against this list as it grows, so two input points closer than eRadius
     * to each other are not both added.
     */
    public void addUniqueElements(Point2DList pts, double eRadius) {

        Iterator it = pts.iterator();
        Point2D.Double point;

        while (it.hasNext()) {
            point = (Point2D.Double) it.next();
            addUniqueElement(point, eRadius);
        }
    }

    public int size() {
        return points.size();
    }

    public Object[] toArray() {
        return points.toArray();
    }

    /**
     * One line per point in Point2D's own text form, each ending with a newline.
     */
    public String toString() {
        StringBuffer res = new StringBuffer("");
        Point2D.Double iNU;
        Iterator it = points.iterator();
        while (it.hasNext()) {
            iNU = (Point2D.Double) it.next();
            res.append(iNU.toString() + "\n");
        }
        return res.toString();
    }

    /**
     * The copy shares the point objects, so changing a point's x or y through one list changes it
     * in the other.
     */
    public Object clone() {
        Point2DList newList = new Point2DList();
        Iterator it = points.iterator();
        while (it.hasNext()) {
            newList.add((Point2D.Double) it.next());
        }

        return newList;
    }

}
