package app.event

import nu.veldezo.event_core.global.Feature

/** The features of the selected event; EventManager replaces them when the event changes. */
object EventFeatures {
    val features: MutableSet<Feature> = mutableSetOf()
}
