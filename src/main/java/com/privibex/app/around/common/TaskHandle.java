/*
 * Wraps an HTTP RequestHandle in a weak reference, so holding this handle does not keep the
 * request reachable, and lets callers query or cancel the request. Once the request has been
 * collected, the handle reports itself both cancelled and finished.
 */
package com.privibex.app.around.common;

import com.loopj.android.http.RequestHandle;

import java.lang.ref.WeakReference;

public class TaskHandle {

    /**
     * Stays null when the constructor is given a null handle.
     */
    protected WeakReference<RequestHandle> task;

    public TaskHandle(RequestHandle task) {
        if (task != null) {
            this.task = new WeakReference<>(task);
        }
    }

    /**
     * Null-safe static form of cancel that ignores the cancel result.
     */
    public static void cancel(TaskHandle task) {
        if (task != null && task.task != null && task.task.get() != null) {
            RequestHandle rh = task.task.get();
            if (!rh.isFinished() && !rh.isCancelled()) {
                rh.cancel(true);
            }
        }
    }

    /**
     * A collected request counts as cancelled; any exception, such as the null reference left by a
     * null constructor argument, also yields true.
     */
    public boolean isCancelled() {
        try {
            return task.get() == null ? true : task.get().isCancelled();
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isFinished() {
        try {
            return task == null || task.get() == null ? true : task.get().isFinished();
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Returns true when there is nothing to cancel (collected, finished or already cancelled) or
     * when an exception occurs; otherwise returns the result of cancel(true).
     */
    public boolean cancel() {
        boolean cancelled = true;
        try {
            if (task != null && task.get() != null) {
                RequestHandle rh = task.get();
                if (!rh.isFinished() && !rh.isCancelled()) {
                    cancelled = rh.cancel(true);
                }
            }
        } catch (Exception e) {
            cancelled = true;
        }
        return cancelled;
    }
}
