/*
 * Turns a list of settings items into rows of seven view types. getItemViewType maps each item to
 * a type constant, and onCreateViewHolder builds that type's holder, handing it a handler that
 * points back to this presenter. onBindViewHolder then binds a possibly converted item together
 * with a divider flag. Button actions leave through onValueButtonClick; switch toggles go through
 * the onSwitchToggled property, which checks progress first.
 */
package app.callback.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import app.ui.binding.IconRowBinding
import app.ui.binding.SingleViewBinding
import app.ui.settings.BaseSettingsHolder
import app.ui.settings.DisabledSwitchHolder
import app.ui.settings.EmptyRowHolder
import app.ui.settings.IconRowHolder
import app.ui.settings.LabelRowHolder
import app.ui.settings.SwitchActionHolder
import app.ui.settings.SwitchRowHolder
import app.ui.settings.TitleRowHolder
import nu.veldezo.event_core.data.model.SettingsButtonAction
import nu.veldezo.event_core.data.model.SettingsItem
import nu.veldezo.event_core.data.model.SettingsSwitchAction
import nu.veldezo.event_core.databinding.SettingsSwitchRowBinding
import nu.veldezo.event_core.databinding.SettingsTitleRowBinding

/**
 * The settings list: a row holder per item type (headers and titles, buttons, label buttons,
 * notification switches, the other switches, disabled switches, spacers). A button click goes to
 * [onButtonClick], a switch toggled to [onSwitchToggled]; while [progress] is set a request is
 * running and toggles are put back instead.
 */
class SettingsPresenter(
    private val onButtonClick: (SettingsButtonAction) -> Unit,
    onSwitchToggled: ((SettingsSwitchAction, Boolean) -> Unit)?,
) : RecyclerView.Adapter<BaseSettingsHolder<*>>() {

    /**
     * Wraps the callback given to the constructor. While progress is true, the toggle is not
     * passed on; instead notifyDataSetChanged rebinds every row from its item. Otherwise the
     * action and new checked state go to the constructor's callback, if any. Assigning this
     * property replaces the wrapper, and the progress check with it.
     */
    var onSwitchToggled: ((SettingsSwitchAction, Boolean) -> Unit)? = { action, checked ->
        if (progress == true) notifyDataSetChanged() else onSwitchToggled?.invoke(action, checked)
    }

    /**
     * Null counts as not running; only true holds toggles back.
     */
    var progress: Boolean? = null

    var items: List<SettingsItem> = emptyList()
        set(value) {
            field = value
            // Every row is redrawn, not only changed ones, since a row's divider depends on the
            // item after it.
            notifyDataSetChanged()
        }

    /**
     * Indexes the unconverted list, so IconClickHandler still finds a ButtonItem here and can read
     * its action; an out-of-range position throws.
     */
    fun getItem(position: Int): SettingsItem = items[position]

    fun onValueButtonClick(action: SettingsButtonAction) = onButtonClick(action)

    override fun getItemCount() = items.size

    /**
     * Pairs of item types share one layout, e.g. ValueButton and LabelItem both get LABEL;
     * anything unlisted falls to EMPTY and gets the blank single_view row.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is SettingsItem.HeaderItem, is SettingsItem.TitleItem -> TITLE
        is SettingsItem.ButtonItem, is SettingsItem.IconItem -> BUTTON
        is SettingsItem.ValueButton, is SettingsItem.LabelItem -> LABEL
        is SettingsItem.SwitchItem2 -> NOTIFICATION_SWITCH
        is SettingsItem.GpsSwitchItem -> SWITCH
        SettingsItem.DisabledSwitchItem -> DISABLED_SWITCH
        else -> EMPTY
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseSettingsHolder<*> {
        val inflater = LayoutInflater.from(parent.context)
        // Each handler is built on this presenter so it can look up the clicked row and forward
        // its action.
        return when (viewType) {
            TITLE -> TitleRowHolder(SettingsTitleRowBinding.inflate(inflater, parent, false))
            BUTTON -> IconRowHolder(IconRowBinding.inflate(inflater, parent, false), IconClickHandler(this))
            LABEL -> LabelRowHolder(SettingsSwitchRowBinding.inflate(inflater, parent, false), SettingsItemClickHandler(this))
            NOTIFICATION_SWITCH -> SwitchRowHolder(SettingsSwitchRowBinding.inflate(inflater, parent, false), SwitchActionListener(this))
            SWITCH -> SwitchActionHolder(SettingsSwitchRowBinding.inflate(inflater, parent, false), SwitchActionRelay(this))
            DISABLED_SWITCH -> DisabledSwitchHolder(SettingsSwitchRowBinding.inflate(inflater, parent, false))
            else -> EmptyRowHolder(SingleViewBinding(inflater.inflate(R.layout.single_view, parent, false)))
        }
    }

    override fun onBindViewHolder(holder: BaseSettingsHolder<*>, position: Int) {
        // A divider under every row that is followed by a row of its section.
        val next = items.getOrNull(position + 1)
        // For Header, Button, Button, Header the rows get true, true, false, false; the last row
        // never has a divider because getOrNull finds nothing after it.
        val showDivider = next != null && next !is SettingsItem.HeaderItem && next !is SettingsItem.TitleItem
        // Headers show as titles, buttons as icon rows, value buttons as label rows.
        val item = when (val it = items[position]) {
            is SettingsItem.HeaderItem -> SettingsItem.TitleItem(it.titleRes)
            is SettingsItem.ButtonItem -> SettingsItem.IconItem(it.icon, it.action)
            is SettingsItem.ValueButton -> SettingsItem.LabelItem(it.action, null)
            else -> it
        }
        holder.bind(item, showDivider)
    }

    private companion object {
        /**
         * View type ids; getItemViewType and onCreateViewHolder must agree on them, and each must
         * be distinct.
         */
        const val TITLE = 0
        const val BUTTON = 1
        const val LABEL = 2
        const val NOTIFICATION_SWITCH = 3
        const val SWITCH = 4
        const val DISABLED_SWITCH = 5
        const val EMPTY = 6
    }
}
