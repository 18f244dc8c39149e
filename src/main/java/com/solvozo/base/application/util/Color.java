package com.solvozo.base.application.util;

import java.io.Serializable;

/**
 * An opaque colour of red, green and blue parts, 0 to 255 each.
 */
public class Color implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int fRgb;

    public Color(int red, int green, int blue) {
        fRgb = (red & 0xFF) << 16 | (green & 0xFF) << 8 | blue & 0xFF;
    }

    public int getRGB() {
        return fRgb;
    }
}
