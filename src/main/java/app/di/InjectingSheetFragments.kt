/*
 * Gives the bottom-sheet and dialog bases the same wiring as InjectingFragment. Each one exposes a
 * ViewModelComponentBuilder over the application's singleton component as its generated component,
 * fills its own @Inject fields in onAttach, and wraps the default view-model factory with
 * ViewModelFactories.create.
 */
package app.di

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactories
import dagger.hilt.internal.GeneratedComponentManager
import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment
import nu.veldezo.event_core.feature.base.EventBaseDialogFragment

/** The Hilt_X base of a bottom sheet. */
open class InjectingBottomSheetFragment(@LayoutRes layout: Int) :
    EventBaseBottomSheetFragment(layout), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = ViewModelComponentBuilder(singletonComponent())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs after super.onAttach so that the context is attached; singletonComponent()
        // calls requireContext(), which throws before attachment.
        FragmentComponentBuilder(singletonComponent()).inject(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)
}

/** The Hilt_X base of a dialog. */
open class InjectingDialogFragment(@LayoutRes layout: Int) :
    EventBaseDialogFragment(layout), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = ViewModelComponentBuilder(singletonComponent())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The order is the same as in the bottom sheet, because injection needs the attached
        // context.
        FragmentComponentBuilder(singletonComponent()).inject(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)
}
