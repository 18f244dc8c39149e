package com.solvozo.applicationframework.application.form.model;

import com.solvozo.base.shared.ErrorObject;

/**
 * Validates if the property value lies between the given minimum and maximum (both inclusive).
 * Either bound may be <code>null</code>, but not both. If min is greater than max, the bounds are swapped.
 * Subclasses can change the bound checks by overriding {@link #isOutsideLowerBound(Comparable)}
 * and {@link #isOutsideUpperBound(Comparable)}.
 */
public class RangeValidator<T extends Comparable<? super T>> extends PropertyValidator<Comparable<? super T>> {
	private T fMax;
	private T fMin;

	public RangeValidator(T min, T max, String... propertyNames) {
		super(propertyNames);
		if (min == null & max == null) {
			throw new IllegalArgumentException("min and max cannot both be null");
		}
		if (min != null && max != null && min.compareTo(max) > 0) {
			fMin = max;
			fMax = min;
		} else {
			fMin = min;
			fMax = max;
		}
	}

	public String validateValue(Comparable<? super T> value) {
		if (value != null && (isOutsideLowerBound(value) || isOutsideUpperBound(value))) {
			return createErrorCode(value);
		}
		return null;
	}

	protected String createErrorCode(Comparable<? super T> value) {
		return "ERROR_CODE.value.not.in.range";
	}

	protected ErrorObject createError(String property, Comparable<? super T> value, String errorCode) {
        return new ErrorObject(errorCode, value, new Object[] {getMin(), getMax()});
    }
	
	protected boolean isOutsideLowerBound(Comparable<? super T> value) {
		return getMin() != null && value.compareTo(getMin()) < 0;
	}

	protected boolean isOutsideUpperBound(Comparable<? super T> value) {
		return getMax() != null && value.compareTo(getMax()) > 0;
	}
	
	/**
	 * @return the maximum value or null if there is no upper bound
	 */
	public T getMax() {
		return fMax;
	}

	/**
	 * @return the minimum value or null if there is no lower bound
	 */
	public T getMin() {
		return fMin;
	}

}
