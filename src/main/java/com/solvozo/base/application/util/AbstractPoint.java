package com.solvozo.base.application.util;

import com.canoo.common.AssertUtilities;
import com.canoo.common.HashCodeUtilities;

import java.io.Serializable;

/**
 * The {@link AbstractPoint} is a generalization of Java {@link java.awt.Point} used for specifying a
 * coordinate. It defines x and y coordinates on the plane.
 *
 */
public abstract class AbstractPoint<T extends java.lang.Number> implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
	private final T x;
    private final T y;

    /**
     * Constructs an AbstractPoint with x and y coordinates.
     * @param x Coordinate.
     * @param y Coordinate.
     */
    public AbstractPoint(T x, T y) {
        AssertUtilities.assertNotNull(x, "");
        AssertUtilities.assertNotNull(y, "");
        this.x = x;
        this.y = y;
    }

    public T getY() {
        return y;
    }

    public T getX() {
        return x;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AbstractPoint<?>)) {
            return false;
        }
        AbstractPoint<?> other = (AbstractPoint<?>) object;
        return getX().equals(other.getX()) && getY().equals(other.getY());
    }

    @Override
    public int hashCode() {
        int result = 23;
        result = HashCodeUtilities.hash(result, getX());
        result = HashCodeUtilities.hash(result, getY());
        return result;
    }

    @Override
    @SuppressWarnings("nls")
    public String toString() {
        return getClass().getName() + strings[0] + x + strings[1] + y + "]";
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
	    String[] decoded = new String[2];
	    int index = -1;
	    String encoded = "";
	    loop: while(true) {
		    char[] chars = encoded.toCharArray();
		    for (i = 0; i >= 0; i++ ) {
		    	if (i >= chars.length)
			    	break;
		    	switch(i%5) {
		        	case 0: chars[i] ^= 34; break;
		        	case 1: chars[i] ^= 60; break;
		        	case 2: chars[i] ^= 88; break;
		        	case 3: chars[i] ^= 126; break;
		        	default: chars[i] ^= 95;
		    	}
		    }
		    decoded[++index] = new String(chars).intern();
		    switch(index) {
		    	case 0: encoded=""; continue;
		    	default: break loop;
		    }
	    }
	strings=decoded;
	}
}
