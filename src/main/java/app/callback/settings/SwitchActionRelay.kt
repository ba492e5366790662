/*
 * Passes a switch's action and new checked state on to presenter.onSwitchToggled; the toggle is
 * dropped when no callback is set.
 */
package app.callback.settings

import nu.veldezo.event_core.data.model.SettingsSwitchAction

class SwitchActionRelay(private val presenter: SettingsPresenter) : (SettingsSwitchAction, Boolean) -> Unit {
    override fun invoke(action: SettingsSwitchAction, checked: Boolean) {
        presenter.onSwitchToggled?.invoke(action, checked)
    }
}
