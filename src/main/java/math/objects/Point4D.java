package math.objects;

/**
 * A point with four public coordinates. The ODE solvers store the independent
 * variable in x and the three dependent values in y, z and t.
 */
public class Point4D {

    public double x, y, z, t;

    public Point4D(double x, double y, double z, double t) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.t = t;
    }
}
