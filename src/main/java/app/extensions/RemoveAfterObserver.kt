package app.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * An observer that forwards the first value it receives and then removes itself from the source LiveData,
 * so the value is only handled once.
 */
class RemoveAfterObserver<T>(
    private val source: LiveData<T>,
    private val observer: Observer<T>
) : Observer<T> {
    override fun onChanged(value: T) {
        // The wrapped observer handles the value before the source is touched.
        observer.onChanged(value)
        source.removeObserver(this)
    }
}
