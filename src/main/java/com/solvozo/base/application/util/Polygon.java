/*
 * A growable list of integer vertices kept in two parallel coordinate arrays with a separate point
 * count. The arrays may be longer than the count, so only the first count entries are meaningful.
 * Equality and hashing look at those entries alone. Cloning copies the arrays so later additions
 * stay separate.
 */
package com.solvozo.base.application.util;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A minimal implementation Java Polygon. It defines x and y coordinates on the plane.
 * An array to dynamically hold multiple points is used to define the area of the shape by specifying points.
 *
 */
public class Polygon implements IShape, Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
	/**
	 * The number of valid entries in xpoints and ypoints; slots at or beyond it are spare
	 * capacity.
	 */
	private int npoints;
    private int xpoints[];
    private int ypoints[];

    private static final int DEFAULT_CAPACITY = 4;

    public Polygon() {
        xpoints = new int[DEFAULT_CAPACITY];
        ypoints = new int[DEFAULT_CAPACITY];
    }

    /**
     * The arrays are stored as given, and npoints must not exceed either length for the getters
     * and equals to line up.
     */
    public Polygon(int xpoints[], int ypoints[], int npoints) {
        this.xpoints = xpoints;
        this.ypoints = ypoints;
        this.npoints = npoints;
    }

    /**
     * Grows both arrays when either is full. Capacity doubles, is at least 4, and rounds down to a
     * power of two. It always exceeds npoints, since highestOneBit(2n) is greater than n. Example:
     * 6 points in full arrays gives 12, which rounds to 8, so index 6 fits. With 0 points and
     * empty arrays, capacity becomes 4.
     */
    public void addPoint(int x, int y) {
        if (npoints >= xpoints.length || npoints >= ypoints.length) {
            int newCapacity = npoints * 2;
            if (newCapacity < DEFAULT_CAPACITY) {
                newCapacity = DEFAULT_CAPACITY;
            }
            else if ((newCapacity & (newCapacity - 1)) != 0) {
                newCapacity = Integer.highestOneBit(newCapacity);
            }
            xpoints = Arrays.copyOf(this.xpoints, newCapacity);
            ypoints = Arrays.copyOf(this.ypoints, newCapacity);
        }
        xpoints[npoints] = x;
        ypoints[npoints] = y;
        npoints++;
    }

    public int getNpoints() {
        return npoints;
    }

    /**
     * Returns the backing array, which can be longer than getNpoints; callers should read only the
     * first getNpoints entries.
     */
    public int[] getXpoints() {
        return xpoints;
    }

    public int[] getYpoints() {
        return ypoints;
    }
    
    /**
     * Hashes only the first npoints coordinates, so spare capacity does not change the result,
     * matching equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + npoints;
        result = prime * result + Arrays.hashCode(Arrays.copyOf(xpoints, npoints));
        result = prime * result + Arrays.hashCode(Arrays.copyOf(ypoints, npoints));
        return result;
    }

    /**
     * Requires the exact same class and compares only the ranges 0 to npoints, so polygons with
     * different spare capacity can still be equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Polygon other = (Polygon) obj;
        if (npoints != other.npoints)
            return false;
        if (!Arrays.equals(xpoints, 0, npoints, other.xpoints, 0, npoints))
            return false;
        if (!Arrays.equals(ypoints, 0, npoints, other.ypoints, 0, npoints))
            return false;
        return true;
    }
    
    /**
     * The arrays are cloned because addPoint writes into them in place; sharing them would let one
     * polygon's additions change the other.
     */
    @Override
	protected Object clone() throws CloneNotSupportedException{
    	try {
            Polygon clone = (Polygon) super.clone();
            clone.xpoints = xpoints.clone();
            clone.ypoints = ypoints.clone();
            return clone;
        }
        catch (CloneNotSupportedException e) {
            //this shouldn't happen, since we are Cloneable
            throw new InternalError();
        }
    }    
}
