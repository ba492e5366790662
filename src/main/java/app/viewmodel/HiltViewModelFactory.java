/*
 * fromActivity looks up the activity's entry point for the registered class names and the
 * component builder, and uses the caller's factory as the delegate. Each create then routes by
 * exact class name, so a subclass of a registered view model still goes to the delegate.
 */
package app.viewmodel;

import android.app.Activity;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.common.AppCoroutines;
import app.di.ViewModelBuilder;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import javax.inject.Provider;

import java.util.Map;
import java.util.Set;

/**
 * Creates view models whose class names are registered through {@link DelegatingViewModelFactory}
 * and leaves every other class to the delegate factory.
 */
public final class HiltViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Resolved from an activity; it gives the component builder and the set of class names to send
     * to the Hilt path.
     */
    public interface ActivityEntryPoint {
        ViewModelBuilder getSavedStateOwner();

        Set<String> getClassNames();
    }

    /**
     * Resolved from the component built for each view model; it gives providers keyed by full
     * class name.
     */
    public interface ViewModelMapEntryPoint {
        Map<String, Provider<ViewModel>> getViewModelProviders();
    }

    /**
     * Full class names as returned by Class.getName, matched exactly.
     */
    public final Set<String> classNames;
    public final ViewModelProvider.Factory delegate;
    public final DelegatingViewModelFactory delegatingFactory;

    public HiltViewModelFactory(
            Set<String> classNames,
            ViewModelProvider.Factory delegate,
            ViewModelComponentBuilder entryPoint) {
        this.classNames = classNames;
        this.delegate = delegate;
        this.delegatingFactory = new DelegatingViewModelFactory(entryPoint);
    }

    /**
     * The parameter named owner is the fallback factory used for class names that are not
     * registered.
     */
    public static HiltViewModelFactory fromActivity(Activity activity, ViewModelProvider.Factory owner) {
        ActivityEntryPoint entryPoint = (ActivityEntryPoint) AppCoroutines.findEntryPoint(ActivityEntryPoint.class, activity);
        return new HiltViewModelFactory(
                entryPoint.getClassNames(), owner, entryPoint.getSavedStateOwner());
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        String className = modelClass.getName();
        if (classNames.contains(className)) {
            return delegatingFactory.create(modelClass);
        }
        return delegate.create(modelClass);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        String className = modelClass.getName();
        if (classNames.contains(className)) {
            // With extras, AbstractSavedStateViewModelFactory builds the SavedStateHandle from
            // them and passes it on to DelegatingViewModelFactory.create.
            return delegatingFactory.create(modelClass, extras);
        }
        return delegate.create(modelClass, extras);
    }
}
