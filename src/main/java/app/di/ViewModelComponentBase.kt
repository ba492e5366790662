package app.di

import dagger.hilt.internal.GeneratedComponent
import nu.veldezo.eventapp.EventApplication

/** The singleton component's base (Hilt's generated SingletonC): what AppComponent overrides. */
abstract class ViewModelComponentBase : GeneratedComponent {
    /** ≙ retainedComponentBuilder() */
    abstract fun createViewModelBuilder(): ViewModelComponentBuilder

    /** ≙ getDisableFragmentGetContextFix() */
    abstract fun getEmptyFlags(): Set<Boolean>

    /** ≙ serviceComponentBuilder() */
    abstract fun createFragmentBuilder(): FragmentComponentBuilder

    /** ≙ injectEventApplication() */
    abstract fun injectApplication(application: EventApplication)
}
