package com.solvozo.base.application.util;

/**
 * A width and height in pixels.
 */
public class Dimension extends AbstractDimension<Integer> {

    private static final long serialVersionUID = 1L;

    public Dimension(int width, int height) {
        super(width, height);
    }
}
