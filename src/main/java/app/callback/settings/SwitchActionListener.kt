/*
 * Relays each switch toggle's action and checked state to the presenter's onSwitchToggled
 * callback, and does nothing while that callback is null.
 */
package app.callback.settings

import nu.veldezo.event_core.data.model.SettingsSwitchAction

class SwitchActionListener(private val presenter: SettingsPresenter) : (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) {
        presenter.onSwitchToggled?.invoke(action, checked)
    }
}
