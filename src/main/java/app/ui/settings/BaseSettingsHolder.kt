/*
 * Base class for settings-list view holders: each instance reads the default preferences at
 * construction, and subclasses implement bind for one item plus a divider flag.
 */
package app.ui.settings

import android.content.SharedPreferences
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.AppCoroutines
import nu.veldezo.event_core.data.model.SettingsItem

abstract class BaseSettingsHolder<T>(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root) {
    val preferences: SharedPreferences = AppCoroutines.defaultPreferences
    abstract fun bind(item: SettingsItem, showDivider: Boolean)
}
