package com.solvozo.base.application.util;

/**
 * The {@link DoublePoint} extends {@link AbstractPoint} and represents a Point defined by double
 * coordinates (x,y). It holds an immutable state of data and cannot be changed once constructed.
 */
public class DoublePoint extends AbstractPoint<Double> {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor to create a DoublePoint with x and y coordinates.
     * @param x Location coordinate on X axis.
     * @param y Location coordinate on Y axis.
     */
    public DoublePoint(double x, double y) {
        super(Double.valueOf(x), Double.valueOf(y));
    }
}
