package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import nu.veldezo.shared.util.FragmentViewBindingDelegate

/** The fragment's view binding, made by [bind] when first read; [onDestroyView] gets it when the view goes. */
fun <T : ViewBinding> Fragment.viewBinding(
    bind: (View) -> T,
    onDestroyView: (T) -> Unit = {},
): FragmentViewBindingDelegate<T> = FragmentViewBindingDelegate(this, bind) { onDestroyView(this) }
