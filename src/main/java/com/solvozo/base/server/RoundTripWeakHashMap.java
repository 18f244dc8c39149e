package com.solvozo.base.server;

import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;

import java.util.WeakHashMap;

/**
 * A weak hash map that drops the entries of collected keys at the end of each round trip of the current session.
 */
public class RoundTripWeakHashMap extends WeakHashMap<Object, Object> {

    public RoundTripWeakHashMap() {
        ULCSession.currentSession().addRoundTripListener(new RoundTripSizeListener(), true);
    }

    private class RoundTripSizeListener implements IRoundTripListener {

        private static final long serialVersionUID = 1L;

        @Override
        public void roundTripDidStart(RoundTripEvent roundTripEvent) {
            // nothing to do
        }

        @Override
        public void roundTripWillEnd(RoundTripEvent roundTripEvent) {
            size(); // invoking size expunges the entries of collected keys
        }
    }
}
