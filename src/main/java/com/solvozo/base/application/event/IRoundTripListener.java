/*
 * Receives a RoundTripEvent in two methods, named for a round trip's start and end.
 */
package com.solvozo.base.application.event;

public interface IRoundTripListener extends IEventListener {

    void roundTripDidStart(RoundTripEvent event);

    void roundTripWillEnd(RoundTripEvent event);
}
