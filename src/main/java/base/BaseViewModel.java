package base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import livedata.SingleLiveEvent;

/**
 * The common base of the app's view models (also imported as viewmodel., nf., app.base. and
 * app.viewmodel.BaseViewModel). It holds the shared loading flag; subclasses keep their own state.
 * Written in Java so that its members are fields: a subclass may declare its own isLoading (as
 * TimetableViewModel and RankingViewModel do) without overriding this one.
 */
public abstract class BaseViewModel extends ViewModel {
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    private final MutableLiveData<app.viewmodel.LoadingState> mutableLoadingState =
            new MutableLiveData<>(app.viewmodel.LoadingState.Idle.INSTANCE);

    /** The loading state of a list that loads in pages (delayLoad() to finishLoading()). */
    public final LiveData<app.viewmodel.LoadingState> loadingState = mutableLoadingState;

    /** True from startLoading() until stopLoading(). */
    public final LiveData<Boolean> isLoading = loading;

    /** One-off events for the screen (each delivered once); screens observe it, view models send on it. */
    public final SingleLiveEvent<Object> events = new SingleLiveEvent<>();

    public final void startLoading() {
        loading.setValue(true);
    }

    public final void stopLoading() {
        loading.setValue(false);
    }

    /** The same flag under the names the sign-in view models use. */
    public final void showLoading() {
        startLoading();
    }

    public final void hideLoading() {
        stopLoading();
    }

    /** A list load has started: loadingState is Loading until finishLoading(). */
    public final void delayLoad() {
        mutableLoadingState.setValue(app.viewmodel.LoadingState.Loading.INSTANCE);
    }

    public final void finishLoading() {
        mutableLoadingState.setValue(app.viewmodel.LoadingState.Idle.INSTANCE);
    }
}
