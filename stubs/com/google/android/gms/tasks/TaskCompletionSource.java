// Stand-in for Google Play services Tasks (not the real library; play-services-tasks is served but pulls play-services-basement), used by the Firebase stand-in: completes its Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() { return task; }

    public void setResult(TResult result) { task.finish(result, null); }

    public void setException(Exception e) { task.finish(null, e); }
}
