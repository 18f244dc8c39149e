package com.solvozo.base.application;

import com.solvozo.base.server.IDispatcher;

import java.util.concurrent.ExecutionException;

/**
 * A task runs an operation in the background and presents its result back when it is done.
 * The task consists of two parts: one operation is started in the background and the other one is automatically invoked after the background job is finished. 
 *
 *<br>The following methods run in the background thread and should be overridden:<br>
 *<br>{@link #doInBackground()} executes the task
 *<br>
 *<br>The following methods run in the ULC thread and can be overridden by subclasses
 *<br>{@link #succeeded(Object)} invoked in the case of successful task complete with the result of a task's background operation. 
 *<br>{@link #failed(Throwable)} invoked in the case of an exception during a background operation execution.
 *<br>{@link #cancelled()} invoked after the task has been canceled.
 *<br>{@link #interrupted(InterruptedException)} invoked if the thread of the task has been interrupted.
 *<br>{@link #finished} invoked after a task's background operation is finished.
 */
public abstract class ULCTask<T,V> extends ULCWorker<T, V> {	

	private static final long serialVersionUID = 1L;

	@Override
	protected final void done() {
			try {
				if (isCancelled()) {
					cancelled();
					return;
				}
				try {
					succeeded(get());
				} catch (final InterruptedException e) {
					interrupted(e);
				} catch (final ExecutionException e) {
					failed(e.getCause());
				}
			} finally {
				finished();
			}
	}

	/**
	 * This method is executed in the ULC thread after the task is cancelled.
	 */
	protected void cancelled() {
		// overwritable
	}

	/**
	 * This method is executed in the ULC thread of the correct task's <code>doInBackGround</code> completion.
	 * @param result result of the background operation.
	 */
	protected void succeeded(T result) {
		// overwritable
	}

	/**
	 * This method is executed in the ULC thread and invoked if the thread of the task has been interrupted while it was in waiting state.
	 * @param e exception that occurs while waiting for the result of the task.
	 */
	protected void interrupted(InterruptedException e) {
		// overwritable
	}

	/**
	 * This method is executed in the ULC thread and invoked in the case of an exception during a background operation execution.
	 * @param t exception that occurs during the task's execution.
	 */
	protected void failed(Throwable t) {
		// overwritable
	}

	/**
	 * This method is executed in the ULC thread and invoked after the thread of the background operation has finished its work.
	 */
	protected void finished() {
		// overwritable
	}

	@Override
	protected IDispatcher createDispatcher() {
		return new ULCTaskDispatcher();
	}

	protected class ULCTaskDispatcher extends ULCWorker<T, V>.ULCWorkerDispatcher {

		private static final long serialVersionUID = 1L;

		protected ULCTaskDispatcher() {
			super();
		}
	}
}
