/*
 * Callback that receives the outcome of a print job: success, failure with a message, or
 * cancellation.
 */
package com.solvozo.base.server.printing;

import com.solvozo.base.server.ICallback;

public interface IPrintStatusHandler extends ICallback {

    public abstract void handleSuccess();

    public abstract void handleFailure(String message);

    public abstract void handleCancellation();

}
