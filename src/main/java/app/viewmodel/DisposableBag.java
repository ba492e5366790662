/*
 * Set of listeners behind a view model lifecycle. Listeners are added and removed by equality
 * through a HashSet, and closeAll calls each one once, in the set's iteration order rather than
 * the order they were added.
 */
package app.viewmodel;

import android.os.Looper;

import androidx.camera.camera2.internal.f_2;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.lifecycle.RetainedLifecycle;

import java.util.HashSet;

/**
 * Holds the cleared listeners and notifies them; must be called on the main thread.
 */
public final class DisposableBag implements ViewModelLifecycle {

    public final HashSet<RetainedLifecycle.OnClearedListener> disposables = new HashSet<>();

    public final void closeAll() {
        // The main looper's thread is cached the first time in a shared static field, and each
        // later call compares against it.
        if (f_2.y == null) {
            f_2.y = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != f_2.y) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        // Listeners stay in the set after they are notified. A listener must not add or remove
        // listeners inside onCleared, or this fail-fast iteration throws
        // ConcurrentModificationException.
        for (RetainedLifecycle.OnClearedListener listener : disposables) {
            listener.onCleared();
        }
    }

    @Override
    public void addOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        disposables.add(listener);
    }

    @Override
    public void removeOnClearedListener(RetainedLifecycle.OnClearedListener listener) {
        disposables.remove(listener);
    }
}
