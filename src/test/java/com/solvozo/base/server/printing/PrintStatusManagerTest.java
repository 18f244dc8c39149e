/*
 * Checks that the print status manager hands each print result to the handler registered under its
 * id. Each registration returns an id, and each callback names one of them: SUCCESSFUL goes to
 * handleSuccess, FAILED to handleFailure with its message, and CANCELLED to handleCancellation. A
 * callback with no handler registered at all throws IllegalStateException, while an unknown id
 * among existing registrations throws IllegalArgumentException.
 */
package com.solvozo.base.server.printing;

import com.solvozo.base.shared.printing.PrintResult;
import com.solvozo.license.base.runtimecheck.RuntimeCheckState;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class PrintStatusManagerTest {

    static class Handler implements IPrintStatusHandler {
        final List<String> fCalls = new ArrayList<>();

        public void handleSuccess() {
            fCalls.add("success");
        }

        public void handleFailure(String message) {
            fCalls.add("failure " + message);
        }

        public void handleCancellation() {
            fCalls.add("cancellation");
        }
    }

    @Test
    void registeredHandlerGetsThePrintResults() {
        PrintStatusManager manager = new PrintStatusManager();
        Handler first = new Handler();
        Handler second = new Handler();
        String firstId = manager.registerCallbackHandler(first);
        String secondId = manager.registerCallbackHandler(second);
        manager.callbackPrintStatusHandler(firstId, PrintResult.SUCCESSFUL, null);
        // The failure message reaches the handler unchanged.
        manager.callbackPrintStatusHandler(firstId, PrintResult.FAILED, "no paper");
        manager.callbackPrintStatusHandler(secondId, PrintResult.CANCELLED, null);
        assertEquals(List.of("success", "failure no paper"), first.fCalls);
        assertEquals(List.of("cancellation"), second.fCalls);
        // After the callbacks, RuntimeCheckState.active is still false.
        assertFalse(RuntimeCheckState.active);
    }

    @Test
    void unknownIdsAndMissingRegistrationsAreRefused() {
        PrintStatusManager manager = new PrintStatusManager();
        // Nothing is registered yet, so even a plausible id is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> manager.callbackPrintStatusHandler("1", PrintResult.SUCCESSFUL, null));
        manager.registerCallbackHandler(new Handler());
        assertThrows(IllegalArgumentException.class,
                () -> manager.callbackPrintStatusHandler("unknown", PrintResult.SUCCESSFUL, null));
    }
}
