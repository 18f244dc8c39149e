package com.solvozo.base.application.util;

import com.canoo.common.AssertUtilities;
import com.canoo.common.HashCodeUtilities;

import java.io.Serializable;

/**
 * The {@link AbstractRectangle} is a generalization of Java {@link java.awt.Rectangle}.
 * It defines x, y coordinates of upper left corner, width and height of the rectangle.
 *
 */
public abstract class AbstractRectangle<T extends java.lang.Number> implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
	private final T x;
    private final T y;
    private final T width;
    private final T height;

    /**
     * Constructs an AbstractRectangle with x, y coordinates of upper left corner, width and height.
     * @param x Coordinate of upper left corner.
     * @param y Coordinate of upper left corner.
     * @param width Width of the rectangle.
     * @param height Height of the rectangle.
     */
    public AbstractRectangle(T x, T y, T width, T height) {
        AssertUtilities.assertNotNull(x, "");
        AssertUtilities.assertNotNull(y, "");
        AssertUtilities.assertNotNull(width, strings[4]);
        AssertUtilities.assertNotNull(height, strings[5]);
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Constructs an AbstractRectangle with a AbstractPoint and a Dimension.
     * @param location [x, y] AbstractPoint defining upper left corner of the rectangle.
     * @param size Dimension with [width, height] of the rectangle.
     */
    public AbstractRectangle(AbstractPoint<T> location, AbstractDimension<T> size) {
        this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
    }

    public T getX() {
        return x;
    }

    public T getY() {
        return y;
    }

    public T getWidth() {
        return width;
    }

    public T getHeight() {
        return height;
    }

    /**
     * Returns the size of this rectangle.
     * @return {@link Dimension} with width and height of the rectangle from abstract values.
     */
    public abstract Dimension getSize();

    /**
     * Returns the location of this rectangle.
     * @return AbstractPoint with location of the upper left corner defined of the rectangle from abstract values.
     */
    public abstract AbstractPoint<T> getLocation();

    @SuppressWarnings("nls")
    @Override
    public String toString() {
        return getClass().getName() + strings[3] + x + strings[1] + y + strings[2] + width + strings[0] + height + "";
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AbstractRectangle<?>)) {
            return false;
        }
        AbstractRectangle<?> other = (AbstractRectangle<?>) object;
        return getX().equals(other.getX()) && getY().equals(other.getY()) && getWidth().equals(other.getWidth()) && getHeight().equals(other.getHeight());
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int result = 23;
        result = HashCodeUtilities.hash(result, getX());
        result = HashCodeUtilities.hash(result, getY());
        result = HashCodeUtilities.hash(result, getWidth());
        result = HashCodeUtilities.hash(result, getHeight());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // this shouldn't happen, since we are Cloneable
            throw new InternalError();
        }
    }
    
    static private final String[] strings;
	// decodes the string table
	static {
	    int i;
	    String[] decoded = new String[6];
	    int index = -1;
	    String encoded = "";
	    loop: while(true) {
		    char[] chars = encoded.toCharArray();
		    for (i = 0; i >= 0; i++ ) {
		    	if (i >= chars.length)
			    	break;
		    	switch(i%5) {
		        	case 0: chars[i] ^= 70; break;
		        	case 1: chars[i] ^= 82; break;
		        	case 2: chars[i] ^= 85; break;
		        	case 3: chars[i] ^= 104; break;
		        	default: chars[i] ^= 66;
		    	}
		    }
		    decoded[++index] = new String(chars).intern();
		    switch(index) {
		    	case 0: encoded=""; continue;
		    	case 1: encoded=""; continue;
		    	case 2: encoded=""; continue;
		    	case 3: encoded=""; continue;
		    	case 4: encoded=""; continue;
		    	default: break loop;
		    }
	    }
	strings=decoded;
	}
}
