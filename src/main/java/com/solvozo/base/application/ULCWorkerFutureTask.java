/*
 * Runs a Callable as a FutureTask and, once it completes normally, by exception or by
 * cancellation, sets the stored worker's state to DONE.
 */
package com.solvozo.base.application;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

class ULCWorkerFutureTask extends FutureTask {
	final ULCWorker worker;

	ULCWorkerFutureTask(ULCWorker worker, Callable callable) {
		super(callable); this.worker = worker;
	}

	@Override
	protected void done() { 
		worker.setState(ULCWorker.StateValue.DONE);
	}
}
