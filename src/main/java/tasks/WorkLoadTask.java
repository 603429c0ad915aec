/*
 * An AsyncTask that calls its callback only from the main-thread hooks: onPreExecute reports the
 * start, and onPostExecute reports the works and then the finish, always in that order.
 */
package tasks;

import android.os.AsyncTask;

import interfaces.LoadCallback;

/**
 * Reports the saved works' load to its callback: started, then the works and the end, on the main
 * thread.
 */
public class WorkLoadTask extends AsyncTask<Void, Void, Void> {
    private final LoadCallback callback;

    public WorkLoadTask(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStarted();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        callback.onLoadWorks();
        callback.onLoadFinished();
    }
}
