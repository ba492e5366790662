// Stands in for androidx.hilt:hilt-navigation-fragment's hiltNavGraphViewModels (not served here).
// It hands on to navigation's navGraphViewModels with the fragment's own default factory, which the
// app's Hilt_X bases make the Hilt view-model factory (app.viewmodel.ViewModelFactories).
package androidx.hilt.navigation.fragment

import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.navigation.navGraphViewModels

@MainThread
inline fun <reified VM : ViewModel> Fragment.hiltNavGraphViewModels(@IdRes navGraphId: Int): Lazy<VM> =
    navGraphViewModels(navGraphId) { defaultViewModelProviderFactory }
