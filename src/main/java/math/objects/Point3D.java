package math.objects;

/**
 * A point in three dimensions, with public coordinates in the manner of
 * java.awt.geom.Point2D.Double.
 */
public class Point3D {

    public double x, y, z;

    public Point3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
