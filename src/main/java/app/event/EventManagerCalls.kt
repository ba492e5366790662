package app.event

import android.content.res.ColorStateList

// EventManager's values in the call form that screens use (EventManager.getPrimaryColor() ...).

fun EventManager.getPrimaryColor(): Int = primaryColor

fun EventManager.getPrimaryColorStateList(): ColorStateList = primaryColorStateList

fun EventManager.hasSelectedEvent(): Boolean = hasSelectedEvent

fun EventManager.getSelectedEventId(): Long = selectedEventId

fun EventManager.getDynamicOverlayData() = dynamicOverlayData

private var organization: String? = null

/**
 * The organization that participant search is for (e.g. a university); null until the user picks
 * one (SearchParticipantsFragment asks for it).
 */
var EventManager.defaultOrganization: String?
    get() = organization
    set(value) {
        organization = value
    }

/** The selected event's id (the form SelfieRepository calls). */
fun getSelectedEventId(): Long = EventManager.selectedEventId
