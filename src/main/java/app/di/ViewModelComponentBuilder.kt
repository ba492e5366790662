package app.di

import app.viewmodel.ActivityComponent
import app.viewmodel.ViewModelFactories
import dagger.hilt.internal.GeneratedComponent

/**
 * The retained component of an activity or fragment: what their view-model factories look up
 * (ViewModelFactories.create, HiltViewModelFactory.fromActivity): the view model names the
 * component builds and the builder of the view model component.
 */
class ViewModelComponentBuilder(private val singletonComponent: GeneratedComponent) :
    GeneratedComponent, ActivityComponent, ViewModelFactories.FactoryProvider {

    override fun getSavedStateOwner(): ViewModelBuilder = ViewModelBuilder(singletonComponent, this)

    override fun getClassNames(): Set<String> = ViewModelMapFactory.VIEW_MODELS

    override fun getFactory(): ViewModelFactories.FactoryData =
        ViewModelFactories.FactoryData(classNames, savedStateOwner)
}
