package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The common base of the app's view models (also imported as viewmodel., nf., app.base. and
 * app.viewmodel.BaseViewModel). It holds the shared loading flag; subclasses keep their own state.
 */
abstract class BaseViewModel : ViewModel() {
    private val loadingState = MutableLiveData(false)

    /** True from startLoading() until stopLoading(). */
    open val isLoading: LiveData<Boolean> = loadingState

    fun startLoading() = loadingState.setValue(true)

    fun stopLoading() = loadingState.setValue(false)

    /** Shows the shared loader (same as startLoading). */
    fun showLoading() = startLoading()

    /** Hides the shared loader (same as stopLoading). */
    fun hideLoading() = stopLoading()
}

