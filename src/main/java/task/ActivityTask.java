package task;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * A background task for an activity, which it holds weakly so that a closed screen can go.
 */
public abstract class ActivityTask<T extends Activity> extends AsyncTask<Object, Object, Integer> {
    private final WeakReference<T> activityRef;

    public ActivityTask(T activity) {
        activityRef = new WeakReference<>(activity);
    }

    /** The activity, or null when it has gone or none was given. */
    public T getActivity() {
        return activityRef.get();
    }

    /** Runs on the main thread with the result of doInBackground. */
    protected abstract void onTaskResult(Object result);

    @Override
    protected void onPostExecute(Integer result) {
        onTaskResult(result);
    }
}
