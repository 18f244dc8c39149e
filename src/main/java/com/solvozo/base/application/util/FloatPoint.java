package com.solvozo.base.application.util;

/**
 * The {@link FloatPoint} extends {@link AbstractPoint} and represents a Point defined by float
 * coordinates (x,y). It holds an immutable state of data and cannot be changed once constructed.
 */
public class FloatPoint extends AbstractPoint<Float> {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor to create a FloatPoint with x and y coordinates.
     * @param x Location coordinate on X axis.
     * @param y Location coordinate on Y axis.
     */
    public FloatPoint(float x, float y) {
        super(Float.valueOf(x), Float.valueOf(y));
    }
}
