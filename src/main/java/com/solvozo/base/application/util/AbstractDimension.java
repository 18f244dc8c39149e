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
	private final T width;
    private final T height;

    public AbstractDimension(T width, T height) {
        AssertUtilities.assertNotNull(width, strings[1]);
        AssertUtilities.assertNotNull(height, strings[0]);
        this.width = width;
        this.height = height;
    }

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

	static private final String[] strings;
	// decodes the string table
	static {
	    int i;
	    String[] t = new String[4];
	    int z = -1;
	    String[] s = t;
	    String o = "";
	    loop: while(true) {
		    char[] cc = o.toCharArray();
		    for (i = 0; i >= 0; i++ ) {
		    	if (i >= cc.length)
			    	break;
		    	switch(i%5) {
		        	case 0: cc[i] ^= 113; break;
		        	case 1: cc[i] ^= 125; break;
		        	case 2: cc[i] ^= 57; break;
		        	case 3: cc[i] ^= 55; break;
		        	default: cc[i] ^= 17;
		    	}
		    }
		    s[++z] = new String(cc).intern();
		    switch(z) {
		    	case 0: o=""; continue;
		    	case 1: o=""; continue;
		    	case 2: o=""; continue;
		    	default: break loop;
		    }
	    }
	    strings=t;
	}
}
