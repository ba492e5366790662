package app.viewmodel;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.common.AppCoroutines;
import app.di.ViewModelBuilder;
import app.di.ViewModelMapFactory;

import java.io.Closeable;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Builds the view model component for the given saved state handle and takes the requested
 * view model from its map of providers.
 */
public final class DelegatingViewModelFactory extends AbstractSavedStateViewModelFactory {

    public final s9.a_2 entryPoint;

    public DelegatingViewModelFactory(s9.a_2 entryPoint) {
        this.entryPoint = entryPoint;
    }

    /**
     * Each call builds a new view model component, so every view model gets a graph bound to its
     * own saved state handle.
     */
    @Override
    public final <T extends ViewModel> T create(
            String key, Class<T> modelClass, SavedStateHandle handle) {
        // Fails early on a missing handle
        handle.getClass();
        // The cast requires entryPoint to be a ViewModelBuilder; any other type throws
        // ClassCastException.
        ViewModelMapFactory factory = new ViewModelMapFactory(((ViewModelBuilder) entryPoint).singletonComponent, ((ViewModelBuilder) entryPoint).retainedComponent, handle);
        DisposableBag disposables = new DisposableBag();
        HiltViewModelFactory.ViewModelMapEntryPoint entryPointFinder = (HiltViewModelFactory.ViewModelMapEntryPoint) AppCoroutines.findEntryPoint(HiltViewModelFactory.ViewModelMapEntryPoint.class, factory);
        Map<String, x9.a_2<ViewModel>> viewModels = entryPointFinder.getViewModelProviders();
        x9.a_2<ViewModel> viewModel = viewModels.get(modelClass.getName());
        // A name routed here must also appear in the provider map. Otherwise creation fails with
        // this message.
        if (viewModel == null) {
            throw new IllegalStateException("Expected the @HiltViewModel-annotated class '" + modelClass.getName() + "' to be available in the multi-binding of @HiltViewModelMap but none was found.");
        }
        ViewModel result = viewModel.get();
        Closeable closeable = disposables::closeAll;
        // When result.b_4 is null, the close action is not registered.
        LinkedHashSet closeables = result.b_4;
        if (closeables != null) {
            // Locks on the set itself while adding to it.
            synchronized (closeables) {
                result.b_4.add(closeable);
            }
        }
        return (T) result;
    }
}
