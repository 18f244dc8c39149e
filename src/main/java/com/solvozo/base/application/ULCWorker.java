package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

import java.util.concurrent.ExecutionException;

/**
 * Runs {@link #doInBackground()} on a background thread; once it is done, the session runs {@link #done()} in its
 * own thread at the next round trip.
 */
public abstract class ULCWorker<T, V> extends ULCProxy {

    private static final long serialVersionUID = 1L;

    public enum StateValue {
        STARTED, DONE
    }

    private final transient ULCWorkerFutureTask fFuture = new ULCWorkerFutureTask(this, new ULCWorkerCallable(this));

    protected abstract T doInBackground() throws Exception;

    /**
     * Runs in the session thread after the background work has ended.
     */
    protected void done() {
    }

    public final void execute() {
        Thread thread = new Thread(fFuture, getClass().getName());
        thread.setDaemon(true);
        thread.start();
    }

    void setState(StateValue state) {
        if (state == StateValue.DONE) {
            fSession.invokeLater(this::done);
        }
    }

    @SuppressWarnings("unchecked")
    public final T get() throws InterruptedException, ExecutionException {
        return (T) fFuture.get();
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return fFuture.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return fFuture.isCancelled();
    }

    @Override
    protected IDispatcher createDispatcher() {
        return new ULCWorkerDispatcher();
    }

    protected class ULCWorkerDispatcher extends ULCProxyDispatcher {

        private static final long serialVersionUID = 1L;
    }
}
