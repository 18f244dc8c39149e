package com.solvozo.base.server;

import com.canoo.common.WeakList;
import com.solvozo.base.application.event.IRoundTripListener;
import com.solvozo.base.application.event.RoundTripEvent;

/**
 * Class helping to ensure that the current WeakList is not keeping references to objects that are no longer needed.
 */
public class RoundTripWeakList<E> extends WeakList<E> {

    private static final long serialVersionUID = 1L;

    private class RoundTripSizeListener implements IRoundTripListener{

       private static final long serialVersionUID = 1L;

        @Override
        public void roundTripDidStart(RoundTripEvent roundTripEvent) {
            // nothing to do
        }

        @Override
        public void roundTripWillEnd(RoundTripEvent roundTripEvent) {
            size(); // invoking size will clean references to objects that are no longer needed.
        }};

    public RoundTripWeakList() {
        ULCSession.currentSession().addRoundTripListener(new RoundTripSizeListener(), true);
    }
}
