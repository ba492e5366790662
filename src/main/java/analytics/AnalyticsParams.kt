package analytics

import android.os.Bundle
import androidx.core.os.bundleOf

/** The parameters of the screens' click and view events (explore tab). */
object AnalyticsParams {
    /** No parameters. */
    class Default() : AnalyticsData() {
        /** The form compiled Java calls with its parameter left to its default (the mask). */
        constructor(@Suppress("UNUSED_PARAMETER") name: String?, @Suppress("UNUSED_PARAMETER") defaults: Int) : this()

        override fun toBundle() = Bundle()
    }

    /** A race that was clicked (its title and id). */
    data class RaceItem(val title: String?, val id: Long) : AnalyticsData() {
        override fun toBundle() = bundleOf("name" to title, "object_id" to id)
    }

    /** A sponsor that was clicked (its id and name). */
    data class SponsorClick(val id: Long, val name: String?) : AnalyticsData() {
        override fun toBundle() = bundleOf("object_id" to id, "name" to name)
    }

    /** A shortcut that was clicked (its title and id). */
    data class Shortcut(val title: String?, val id: Long) : AnalyticsData() {
        override fun toBundle() = bundleOf("name" to title, "object_id" to id)
    }

    /** A race picked in the rankings (its title and id). */
    data class RaceClickParams(val title: String?, val id: Long) : AnalyticsData() {
        override fun toBundle() = bundleOf("name" to title, "object_id" to id)
    }

    /** A participant opened from a list (its id). */
    data class ParticipantClick(val id: Long) : AnalyticsData() {
        override fun toBundle() = bundleOf("object_id" to id)
    }

    /** A screen view: the screen's name, if any, and its level in the app. */
    data class Screen(val name: String? = null, val level: Int = 3) : AnalyticsData() {
        override fun toBundle() = bundleOf("screen_name" to name, "level" to level)
    }

    /** No parameters (the profile screens). */
    class General : AnalyticsData() {
        override fun toBundle() = Bundle()
    }

    /** A profile view: whether notifications may be shown. */
    data class ProfileView(val hasNotificationPermission: Boolean) : AnalyticsData() {
        override fun toBundle() = bundleOf("notification_permission" to hasNotificationPermission)
    }

    /** A click on an item (its id, if any, and its kind). */
    data class Click(val id: Long?, val type: Int) : AnalyticsData() {
        override fun toBundle() = bundleOf("object_id" to id, "type" to type)
    }

    /** A plain view or share event: the screen's name and level, where given. */
    class Basic(val name: String? = null, val level: Int? = null) : AnalyticsData() {
        override fun toBundle() = Bundle().apply {
            name?.let { putString("screen_name", it) }
            level?.let { putInt("level", it) }
        }
    }
}
