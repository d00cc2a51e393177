// Stand-in for the meeting SDK's ZMAsyncTask: only what the SDK sources here use, plain defaults.
package us.zoom.core.model;

public class ZMAsyncTask<T1, T2, T3> {
    public void cancel(boolean flag) {}
    protected T3 doInBackground(String... ss) { return null; }
    public void execute(T1 t) {}
    protected void onPostExecute(T3 t) {}
}
