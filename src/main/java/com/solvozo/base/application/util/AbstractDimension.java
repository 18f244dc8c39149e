/*
 * An immutable width and height pair of any Number type, checked for null on construction.
 * Equality, hashing and text form all derive from the two values in a fixed order. Subclasses fix
 * the number type.
 */
package com.solvozo.base.application.util;

import com.canoo.common.AssertUtilities;
import com.canoo.common.HashCodeUtilities;

import java.io.Serializable;

/**
 * The {@link AbstractDimension} represents an abstract generalization of a {@link Dimension}.
 * It defines width and height data constructed with an extension of {@link java.lang.Number}.
 */
public abstract class AbstractDimension<T extends java.lang.Number> implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;
	/**
	 * Final, so a clone shares these objects with its source.
	 */
	private final T width;
    private final T height;

    /**
     * Both values go through AssertUtilities.assertNotNull before assignment, so equals and
     * hashCode call methods on them directly.
     */
    public AbstractDimension(T width, T height) {
        AssertUtilities.assertNotNull(width, strings[1]);
        AssertUtilities.assertNotNull(height, strings[0]);
        this.width = width;
        this.height = height;
    }

    /**
     * Compares against any AbstractDimension subclass, but Number equality is type-specific. For
     * example, width Integer 2 against Double 2.0 is not equal.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AbstractDimension<?>)) {
            return false;
        }
        AbstractDimension<?> other = (AbstractDimension<?>) object;
        return getWidth().equals(other.getWidth()) && getHeight().equals(other.getHeight());
    }

    public T getHeight() {
        return height;
    }

    public T getWidth() {
        return width;
    }

    /**
     * Seeded with 23 and folds width before height, so swapping the two values usually changes the
     * hash.
     */
    @Override
    public int hashCode() {
        int result = 23;
        result = HashCodeUtilities.hash(result, getWidth());
        result = HashCodeUtilities.hash(result, getHeight());
        return result;
    }

    @Override
    @SuppressWarnings("nls")
    public String toString() {
        return getClass().getName() + strings[2] + width + strings[3] + height + "";
    }
    
    /**
     * A shallow copy; the width and height objects are shared with the original.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            // this shouldn't happen, since we are Cloneable
            throw new InternalError();
        }
    }

	/**
	 * Text for the assertion messages and toString separators, indexed by position.
	 */
	static private final String[] strings;
	// decodes the string table
	static {
	    int i;
	    String[] decoded = new String[4];
	    int index = -1;
	    String encoded = "";
	    loop: while(true) {
		    char[] chars = encoded.toCharArray();
		    for (i = 0; i >= 0; i++ ) {
		    	if (i >= chars.length)
			    	break;
		    	switch(i%5) {
		        	case 0: chars[i] ^= 113; break;
		        	case 1: chars[i] ^= 125; break;
		        	case 2: chars[i] ^= 57; break;
		        	case 3: chars[i] ^= 55; break;
		        	default: chars[i] ^= 17;
		    	}
		    }
		    decoded[++index] = new String(chars).intern();
		    switch(index) {
		    	case 0: encoded=""; continue;
		    	case 1: encoded=""; continue;
		    	case 2: encoded=""; continue;
		    	default: break loop;
		    }
	    }
	    strings=decoded;
	}
}
