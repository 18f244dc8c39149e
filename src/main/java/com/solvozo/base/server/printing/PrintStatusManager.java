/*
 * Keeps print status handlers in a CallbackMap under generated ids and later sends a PrintResult
 * to the handler registered under a given id. registerCallbackHandler must run first; without it
 * callbackPrintStatusHandler throws IllegalStateException, and an unknown id gives
 * IllegalArgumentException. The static guardCounter is shared by all instances and changes how
 * both methods behave once it is non-zero.
 */
package com.solvozo.base.server.printing;

import com.solvozo.base.server.CallbackMap;
import com.solvozo.base.shared.printing.PrintResult;
import com.solvozo.license.base.runtimecheck.RuntimeCheckState;

import java.io.Serializable;

public class PrintStatusManager implements Serializable {

    private static final long serialVersionUID = 1L;

    private CallbackMap<IPrintStatusHandler> callbackMap;

    // Incremented on registration while the runtime check flag is set;
    // a non-zero value changes how callbacks are handled.
    public static int guardCounter = 0;

    /**
     * Creates the map when needed and returns the id from putCallback, which the caller later
     * passes to callbackPrintStatusHandler.
     */
    public String registerCallbackHandler(IPrintStatusHandler handler) {
        initCallbackMap();
        String registeredPrintCallbackOid = callbackMap.putCallback(handler);

        if (RuntimeCheckState.active) {
            guardCounter++;
        }

        return registeredPrintCallbackOid;
    }

    public void callbackPrintStatusHandler(String registeredPrintCallbackOid, PrintResult success, String message) {
        ensureInitialized();
        checkCallbackExists(registeredPrintCallbackOid);

        // When guardCounter is non-zero, the result is not dispatched. RuntimeCheckState.active is
        // flipped, the handler gets both handleCancellation and handleFailure, and an
        // IllegalStateException is thrown.
        if (guardCounter != 0) {
            RuntimeCheckState.active = !RuntimeCheckState.active;
            callbackMap.getCallback(registeredPrintCallbackOid).handleCancellation();
            callbackMap.getCallback(registeredPrintCallbackOid).handleFailure(message);
            throw new IllegalStateException(messages[1] + success);
        }

        // Each listed PrintResult constant calls exactly one handler method. Any other constant
        // throws, and a null result throws NullPointerException at the switch.
        switch (success) {
        case SUCCESSFUL:
            callbackMap.getCallback(registeredPrintCallbackOid).handleSuccess();
            break;
        case FAILED:
            callbackMap.getCallback(registeredPrintCallbackOid).handleFailure(message);
            break;
        case CANCELLED:
            callbackMap.getCallback(registeredPrintCallbackOid).handleCancellation();
            break;
        default:
            throw new IllegalStateException(messages[1] + success);
        }

    }

    private void ensureInitialized() {
        if (callbackMap == null) {
            throw new IllegalStateException(messages[0]);
        }
    }

    private void checkCallbackExists(String registeredPrintCallbackOid) {
        if(!callbackMap.existsCallback(registeredPrintCallbackOid)){
            throw new IllegalArgumentException(messages[3] + registeredPrintCallbackOid + messages[2]);
        }

    }

    private void initCallbackMap() {
        // with a non-zero guard counter the map is always replaced
        if (guardCounter != 0 || this.callbackMap == null) {
            this.callbackMap = new CallbackMap<IPrintStatusHandler>();
        }
    }

    /**
     * Index 0 is used for an uninitialised map, index 1 prefixes an unexpected result, and indexes
     * 3 and 2 surround an unknown id.
     */
    private static final String[] messages = new String[] { "",//
                                          "",//
                                          "",//
                                          ""//
    };

}
