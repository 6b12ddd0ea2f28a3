// Stands in for com.google.android.gms.tasks.Task of play-services-tasks.
// Local stand-in: the served play-services-tasks clashes with ads 8.4.0, and Firebase is not
// served here. A task is complete from the moment it is made.
package com.google.android.gms.tasks;

public class Task<T> {

    private boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * The task is already complete, so the listener is called at once.
     */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // The listener runs inline here, whereas play-services Task posts it to the main thread.
        listener.onComplete(this);
        return this;
    }
}
