/*
 * Collects the saved state handle that the view-model factory hands in and turns it into a
 * ViewModelMapFactory; the lifecycle it is given is dropped.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.internal.GeneratedComponent

/** Builds the view model component (ViewModelMapFactory) for one saved state handle. */
class ViewModelBuilder(
    @JvmField val singletonComponent: GeneratedComponent,
    @JvmField val retainedComponent: GeneratedComponent?,
) : ViewModelComponentBuilder {
    private var savedStateHandle: SavedStateHandle? = null

    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { savedStateHandle = handle }

    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    /**
     * build() needs savedStateHandle(...) to have been called first, or checkNotNull throws
     * IllegalStateException.
     */
    override fun build(): ViewModelComponent =
        ViewModelMapFactory(singletonComponent, retainedComponent, checkNotNull(savedStateHandle))
}
