/*
 * HiltViewModelFactory uses this for class names registered with Hilt.
 * AbstractSavedStateViewModelFactory supplies the SavedStateHandle, and each create builds a new
 * component map for that handle, looks up the view model by class name and ties a DisposableBag to
 * its lifetime.
 */
package app.viewmodel;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.common.AppCoroutines;
import app.di.ViewModelBuilder;
import app.di.ViewModelMapFactory;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import javax.inject.Provider;

import java.io.Closeable;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Builds the view model component for the given saved state handle and takes the requested
 * view model from its map of providers.
 */
public final class DelegatingViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final ViewModelComponentBuilder entryPoint;

    public DelegatingViewModelFactory(ViewModelComponentBuilder entryPoint) {
        this.entryPoint = entryPoint;
    }

    @Override
    public final <T extends ViewModel> T create(
            String key, Class<T> modelClass, SavedStateHandle handle) {
        // Fails early on a missing handle
        handle.getClass();
        // The builder is cast to ViewModelBuilder to read its singleton and retained components;
        // any other builder type fails this cast.
        ViewModelMapFactory factory = new ViewModelMapFactory(((ViewModelBuilder) entryPoint).singletonComponent, ((ViewModelBuilder) entryPoint).retainedComponent, handle);
        DisposableBag disposables = new DisposableBag();
        // Looking up the entry point on the new factory gives the map of providers, keyed by full
        // class names as returned by getName.
        HiltViewModelFactory.ViewModelMapEntryPoint entryPointFinder = (HiltViewModelFactory.ViewModelMapEntryPoint) AppCoroutines.findEntryPoint(HiltViewModelFactory.ViewModelMapEntryPoint.class, factory);
        Map<String, Provider<ViewModel>> viewModels = entryPointFinder.getViewModelProviders();
        Provider<ViewModel> viewModel = viewModels.get(modelClass.getName());
        // A class that is listed for routing but has no entry in the map ends here with an
        // IllegalStateException.
        if (viewModel == null) {
            throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + modelClass.getName() + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
        }
        ViewModel result = viewModel.get();
        // When the view model is cleared, the closeable runs closeAll on the bag, which must
        // happen on the main thread.
        Closeable closeable = disposables::closeAll;
        // Closing the view model closes the disposables too.
        result.addCloseable(closeable);
        return (T) result;
    }
}
