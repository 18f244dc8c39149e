/*
 * Unchecked exception with a message and optional cause; the message-only constructor delegates
 * with a null cause.
 */
package com.solvozo.applicationframework.application.form.model;

public class PropertyAccessException extends RuntimeException {
    public PropertyAccessException(String msg, Exception cause) {
        super(msg, cause);
    }
    public PropertyAccessException(String msg) {
        this(msg, null);
    }
}
