// Stand-in for Google Play services (not served for this support-library build; see README).
package com.google.android.gms.tasks;

/** A task that has already completed with its result. */
public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        // Calls back at once on the caller's thread; Play services calls on the main thread.
        listener.onSuccess(result);
        return this;
    }
}
