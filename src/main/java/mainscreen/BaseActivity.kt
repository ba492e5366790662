package mainscreen

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.di.FragmentComponentBuilder
import app.di.ViewModelComponentBuilder
import app.viewmodel.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The base of the app's activities (also imported as activity.BaseActivity), in the place of
 * Hilt's generated activity base: its @Inject fields are filled from the application's singleton
 * component before onCreate, and its view models come from the component's view-model factory.
 */
abstract class BaseActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    private val singletonComponent: GeneratedComponent
        get() = (applicationContext as GeneratedComponentManager<*>).generatedComponent() as GeneratedComponent

    override fun generatedComponent(): Any = ViewModelComponentBuilder(singletonComponent)

    override fun onCreate(savedInstanceState: Bundle?) {
        FragmentComponentBuilder(singletonComponent).inject(this)
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.fromActivity(this, super.defaultViewModelProviderFactory)
}
