// Stand-in for Google Play services Tasks (not the real library; play-services-tasks is served but pulls play-services-basement), used by the Firebase stand-in: completion listener.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
