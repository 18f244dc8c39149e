/*
 * Checks that a task runs its work away from the session thread and reports back inside a round
 * trip of its own session. The nested Task records each callback, marking the background call with
 * where it ran and any other call made outside the task's session, so one list comparison checks
 * both order and thread. Callbacks show up only when the session runs round trips, so
 * awaitFinished keeps running empty ones until "finished" is recorded. Success, failure and
 * cancellation each end with finished.
 */
package com.solvozo.base.application;

import com.solvozo.base.server.ULCSession;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static com.solvozo.testsupport.Sessions.*;
import static org.junit.jupiter.api.Assertions.*;

class ULCTaskTest {

    /** Records its callbacks, and whether they ran in a round trip of its session or in the background. */
    static class Task extends ULCTask<String, Void> {
        /**
         * Both the background thread and the test thread append to this list, hence the
         * copy-on-write list.
         */
        final List<Object> fCalls = new CopyOnWriteArrayList<>();
        /**
         * Being transient, the lambda is left out when the task is serialized.
         */
        final transient Callable<String> fWork;

        Task(Callable<String> work) {
            fWork = work;
        }

        protected String doInBackground() throws Exception {
            // Only the background thread is expected to have no current session.
            fCalls.add(ULCSession.currentSession() == null ? "background" : "in session");
            return fWork.call();
        }

        private void record(Object call) {
            // Any callback that arrives outside the task's own session is tagged, so the
            // exact-list assertions fail instead of passing by chance.
            fCalls.add(ULCSession.currentSession() == fSession ? call : "outside session: " + call);
        }

        protected void succeeded(String result) {
            record(result);
        }

        protected void failed(Throwable t) {
            record(t);
        }

        protected void cancelled() {
            record("cancelled");
        }

        protected void interrupted(InterruptedException e) {
            record(e);
        }

        protected void finished() {
            record("finished");
        }
    }

    /** Runs empty round trips until the task has finished. */
    static List<Object> awaitFinished(ULCSession session, Task task) throws InterruptedException {
        // Gives the task 10 seconds to finish before the assertion below fails the test.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!task.fCalls.contains("finished")) {
            assertTrue(System.nanoTime() < end, "finished not called");
            TimeUnit.MILLISECONDS.sleep(5);
            run(session, () -> { });
        }
        return task.fCalls;
    }

    @Test
    void taskRunsInTheBackgroundAndReportsInTheSessionThread() throws InterruptedException {
        ULCSession session = newSession();
        Task task = call(session, () -> new Task(() -> "result"));
        task.execute();
        assertEquals(List.of("background", "result", "finished"), awaitFinished(session, task));
    }

    @Test
    void failureAndCancellationAreReported() throws InterruptedException {
        ULCSession session = newSession();
        IllegalStateException cause = new IllegalStateException();
        // The thrown exception is expected to reach failed as the very same instance.
        Task failing = call(session, () -> new Task(() -> {
            throw cause;
        }));
        failing.execute();
        assertEquals(List.of("background", cause, "finished"), awaitFinished(session, failing));

        Task blocked = call(session, () -> new Task(() -> {
            Thread.sleep(TimeUnit.MINUTES.toMillis(1));
            return "late";
        }));
        blocked.execute();
        // Waits up to about 10 seconds for doInBackground to start, so the cancel below hits
        // running work and interrupts its one-minute sleep.
        for (int i = 0; i < 1000 && blocked.fCalls.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(10);
        }
        assertTrue(blocked.cancel(true));
        // The cancelled run reports cancelled and finished, but no interrupted and no result.
        assertEquals(List.of("background", "cancelled", "finished"), awaitFinished(session, blocked));
    }
}
