package com.bririrex.app.sdk.utils;

import android.os.AsyncTask;

public class SystemUtils {
    /**
     * Runs the task on the shared thread pool, so that tasks do not wait for each other.
     */
    @SafeVarargs
    public static <P> void asyncTaskExec(AsyncTask<P, ?, ?> task, P... params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
