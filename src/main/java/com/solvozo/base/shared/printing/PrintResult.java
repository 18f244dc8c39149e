/*
 * Outcome of a print job: successful, failed or cancelled.
 */
package com.solvozo.base.shared.printing;

public enum PrintResult {
    SUCCESSFUL, FAILED, CANCELLED
}
