/*
 * Forwards the value-button action at a clicked position to the presenter.
 */
package app.callback.settings

import nu.veldezo.event_core.data.model.SettingsItem

class SettingsItemClickHandler(private val presenter: SettingsPresenter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        // Precondition: the item at this position must be a ValueButton, or the cast throws.
        val item = presenter.getItem(position) as SettingsItem.ValueButton
        presenter.onValueButtonClick(item.action)
    }
}
