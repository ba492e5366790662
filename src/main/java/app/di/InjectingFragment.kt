package app.di

import android.content.Context
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactories
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/** The singleton component of the application the fragment is attached to. */
internal fun Fragment.singletonComponent(): GeneratedComponent =
    (requireContext().applicationContext as GeneratedComponentManager<*>).generatedComponent() as GeneratedComponent

/** The Hilt_X base of a plain fragment: view-model factory and @Inject fields from the component. */
open class InjectingFragment(@LayoutRes layout: Int = 0) : Fragment(layout), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = ViewModelComponentBuilder(singletonComponent())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentComponentBuilder(singletonComponent()).inject(this)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)
}
