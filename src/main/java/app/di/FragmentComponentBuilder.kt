package app.di

import dagger.hilt.internal.GeneratedComponent

/** Fills the @Inject fields of a fragment (or any object) from the singleton component. */
class FragmentComponentBuilder(private val singletonComponent: GeneratedComponent) {
    fun inject(instance: Any) = ComponentResolver(singletonComponent).injectMembers(instance)
}
