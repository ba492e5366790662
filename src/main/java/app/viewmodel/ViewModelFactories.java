/*
 * Builds a HiltViewModelFactory for a fragment. It resolves a FactoryProvider entry point from the
 * fragment, reads the class names and component builder from its FactoryData, and pairs them with
 * the caller's delegate factory.
 */
package app.viewmodel;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.common.AppCoroutines;
import app.di.ViewModelBuilder;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Set;

public final class ViewModelFactories {

    public interface FactoryProviderHolder {
        FactoryData getFactoryProvider();
    }

    public interface FactoryProvider {
        FactoryData getFactory();
    }

    /**
     * Holds the class names routed to Hilt together with the component builder. The
     * ViewModelBuilder argument is stored as a ViewModelComponentBuilder, and
     * DelegatingViewModelFactory later casts it back.
     */
    public static final class FactoryData {

        public final Set<String> classNames;
        public final ViewModelComponentBuilder owner;

        public FactoryData(
                Set<String> classNames,
                ViewModelBuilder owner
        ) {
            this.classNames = classNames;
            this.owner = owner;
        }
    }

    public static HiltViewModelFactory create(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        FactoryProvider provider = (FactoryProvider) AppCoroutines.findEntryPoint(FactoryProvider.class, fragment);
        FactoryData data = provider.getFactory();

        // Both getClass calls only force null checks, so a null data or delegate throws
        // NullPointerException before any factory is built.
        data.getClass();
        delegateFactory.getClass();
        Set<String> classNames = data.classNames;
        ViewModelComponentBuilder owner = data.owner;
        return new HiltViewModelFactory(classNames, delegateFactory, owner);
    }
}
