// Stand-in for Google Play services (not served for this support-library build; see README).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
