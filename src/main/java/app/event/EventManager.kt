/*
 * Holds the app-wide selected event and derives theme colours, legal URLs and overlay data from
 * it. One LiveData carries the current Event, and every derived getter reads it again on each
 * access. When no event is set, the getters fall back to the stored preference id or to app
 * resources. Within this object, setSelectedEvent is the only writer: it resets stored last-viewed
 * pages on an event change, replaces the shared EventFeatures list, persists the id, publishes the
 * event and refreshes crash-report metadata. context must be assigned before any colour or URL
 * getter runs.
 */
package app.event

import android.app.Application
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.common.AppCoroutines
import androidx.core.content.edit
import app.extensions.put
import app.ui.extensions.DateFormatter
import com.bugsnag.android.Bugsnag
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.DynamicOverlayData
import nu.veldezo.event_core.data.model.Event

object EventManager {
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException; the colour, URL
     * and resource fallbacks all go through it.
     */
    lateinit var context: Application

    /**
     * Public and mutable; currentEventSource is the same instance, so observers of either name see
     * the same updates.
     */
    val _currentEvent = MutableLiveData<Event?>(null)
    val currentEventSource = _currentEvent

    /**
     * Used only in the Bugsnag metadata, where null becomes the string "null" through toString.
     */
    var appId: Long? = null

    /**
     * Prefers the loaded event's id; with no event loaded (for example after a restart) it uses
     * the stored id, and -1 means none.
     */
    val selectedEventId: Long
        get() = _currentEvent.value?.id ?: AppCoroutines.defaultPreferences.getLong("selected_event_id", -1L)

    val selectedEventName: String
        get() = _currentEvent.value?.name ?: ""

    /**
     * Can be true while no Event object is loaded yet, so selectedEventName may still be "".
     */
    val hasSelectedEvent: Boolean
        get() = selectedEventId != -1L

    @JvmStatic
    val primaryColor: Int
        get() {
            _currentEvent.value?.let {
                val useDarkMode = context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

                // In night mode a non-null primaryColorDark wins; otherwise primaryColor is used.
                // For example, night mode with a null dark value and "#FF0000" yields red.
                val primaryColor = (if (useDarkMode) it.primaryColorDark else null) ?: it.primaryColor

                if (primaryColor != null) {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse; nothing here catches it.
                    return Color.parseColor(primaryColor)
                }
            }

            // Reached when no event is loaded or both colour strings are null.
            return ContextCompat.getColor(context, R.color.colorPrimary)
        }

    /**
     * Built fresh on each read, so it follows the current event and night mode.
     */
    val primaryColorStateList: ColorStateList
        get() = ColorStateList.valueOf(primaryColor)

    /** Ripple of the bottom navigation: the primary colour at 20 % opacity. */
    val rippleColorStateList: ColorStateList
        get() = ColorStateList.valueOf(androidx.core.graphics.ColorUtils.setAlphaComponent(primaryColor, 0x33))

    val privacyPolicyUrl: String
        get() {
            return _currentEvent.value?.privacyPolicyUrl
                ?: context.getString(R.string.privacy_policy_url)
        }

    val secondaryColor: Int
        get() {
            _currentEvent.value?.let {
                val useDarkMode = context.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

                // Same night-mode precedence as primaryColor, with colorAccent as the resource
                // fallback.
                val secondaryColor = (if (useDarkMode) it.secondaryColorDark else null) ?: it.secondaryColor

                if (secondaryColor != null) {
                    return Color.parseColor(secondaryColor)
                }
            }

            return ContextCompat.getColor(context, R.color.colorAccent)
        }

    val secondaryColorStateList: ColorStateList
        get() = ColorStateList.valueOf(secondaryColor)

    /** Text and icon colour of the sheets' text buttons (share): the primary colour, lighter while pressed. */
    val buttonColorStateList: ColorStateList
        get() = app.ui.extensions.createPressedColorStateList(primaryColor)

    /**
     * Gives DynamicOverlayData.Empty when there is no event or the event has no overlay type.
     */
    val dynamicOverlayData: DynamicOverlayData
        get() = _currentEvent.value?.dynamicOverlayType?.data ?: DynamicOverlayData.Empty

    val termsConditionsUrl: String
        get() {
            return _currentEvent.value?.termsConditionsUrl
                ?: context.getString(R.string.terms_conditions_url)
        }

    fun setSelectedEvent(event: Event) {
        // Check if the event is already selected
        if (event.id == _currentEvent.value?.id) return

        // The stored id is mapped to null when it is -1, so a first selection always resets.
        // Selecting the stored event again (stored 42, event 42, nothing loaded yet) keeps the
        // last-viewed pages.
        if (AppCoroutines.defaultPreferences.getLong("selected_event_id", -1L).takeIf { it != -1L } != event.id) {
            // Reset last viewed pages when changing events
            AppCoroutines.defaultPreferences.edit {
                put("last_viewed_race" to -1L)
            }

            AppCoroutines.defaultPreferences.edit {
                put("last_viewed_ranking_race" to -1L)
            }

            AppCoroutines.defaultPreferences.edit {
                put("last_viewed_ranking" to -1L)
            }
        }

        // Update features
        EventFeatures.features.apply {
            // The shared feature collection is emptied and refilled in place rather than replaced.
            clear()
            addAll(event.features)
        }

        // Update preferences
        AppCoroutines.defaultPreferences.edit {
            // The id is stored before the LiveData update; that assignment uses LiveData.setValue,
            // which must run on the main thread.
            put("selected_event_id" to event.id)
        }

        // Update current event state observable
        _currentEvent.value = event

        // Clearing first drops keys from the previous event's section before the new map is added.
        Bugsnag.clearMetadata("Event")

        // city, country code and date may be null here.
        Bugsnag.addMetadata(
            "Event",
            mapOf(
                "id" to event.id,
                "name" to event.name,
                "city" to event.city,
                "country" to event.country?.code,
                "date" to event.date?.let { DateFormatter.format(it) },
                "app_id" to appId.toString()
            )
        )
    }

    // Kotlin callers that name the colours in their getter form (a JVM name of their own, so they
    // don't clash with the properties' getters).
    @JvmName("primaryColorStateListNow")
    fun getPrimaryColorStateList(): ColorStateList = primaryColorStateList

    // The same values in the call form some screens use (profile, start number, QR sheet).
    fun hasSelectedEvent(): Boolean = hasSelectedEvent

    @JvmName("primaryColorNow")
    fun getPrimaryColor(): Int = primaryColor

    /**
     * An alias; each read recomputes the colour state list.
     */
    val primaryStateList: ColorStateList
        get() = primaryColorStateList

    val secondaryStateList: ColorStateList
        get() = secondaryColorStateList

    /** Black or white, whichever reads better on the primary colour. */
    val contrastingPrimaryColor: Int
        get() = if (androidx.core.graphics.ColorUtils.calculateLuminance(primaryColor) > 0.5) Color.BLACK else Color.WHITE

    @JvmName("selectedEventIdNow")
    fun getSelectedEventId(): Long = selectedEventId

    @JvmName("secondaryColorNow")
    fun getSecondaryColor(): Int = secondaryColor
}
