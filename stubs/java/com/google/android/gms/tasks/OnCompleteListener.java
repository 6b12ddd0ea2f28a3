// Stands in for com.google.android.gms.tasks.OnCompleteListener of play-services-tasks.
// Local stand-in: the served play-services-tasks clashes with ads 8.4.0, and Firebase is not
// served here.
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnCompleteListener<T> {

    void onComplete(@NonNull Task<T> task);
}
