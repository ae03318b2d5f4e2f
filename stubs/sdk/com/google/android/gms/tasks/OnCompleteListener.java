// Stand-in for Google Play services' OnCompleteListener (Google Play services cannot be had here).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
