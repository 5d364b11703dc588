// Stand-in for Google Play services' Task: the result of an operation that the Firebase stand-ins complete at
// once (see Tasks), so listeners run as soon as they are added.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);
}
