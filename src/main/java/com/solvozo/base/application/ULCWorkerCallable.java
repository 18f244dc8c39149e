/*
 * Adapts a ULCWorker to Callable: it first sets the worker's state to STARTED, then returns
 * doInBackground's result and lets its exceptions propagate.
 */
package com.solvozo.base.application;

import java.util.concurrent.Callable;

class ULCWorkerCallable implements Callable {
	final ULCWorker worker;
    ULCWorkerCallable(ULCWorker worker) { this.worker = worker; } 
    @Override
    public Object call() throws Exception {  
    	worker.setState(ULCWorker.StateValue.STARTED);
    	return worker.doInBackground();
    }
}
