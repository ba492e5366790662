/*
 * Builds a fragment's view binding on first read, caches it, and releases it when the fragment's
 * view is destroyed. The init block hooks into the fragment's lifecycle and attaches a destroy
 * observer to each new view lifecycle. That observer runs onDestroyView on the cached binding and
 * then clears it, so the next read binds the new view.
 */
package nu.veldezo.shared.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds a fragment's view lazily (`by viewBinding(XBinding::bind)`) and drops the binding when the
 * view is destroyed, after running [onDestroyView] on it.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T,
    val onDestroyView: T.() -> Unit = {},
) : ReadOnlyProperty<Fragment, T> {
    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Each view recreation posts a new view lifecycle owner here, so every view gets
                // its own destroy hook.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
                    viewLifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding?.onDestroyView()
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        // Every state except DESTROYED is at least INITIALIZED, so this fails only after the view
        // lifecycle has ended.
        check(lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.INITIALIZED)) {
            "Should not attempt to get bindings when Fragment views are destroyed."
        }
        return viewBindingFactory(thisRef.requireView()).also { binding = it }
    }
}
