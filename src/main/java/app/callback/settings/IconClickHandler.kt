package app.callback.settings

import nu.veldezo.event_core.data.model.SettingsItem

/** A click on a button row at [position]: the presenter's button action for its item. */
class IconClickHandler(private val presenter: SettingsPresenter) : (Int) -> Unit {
    override fun invoke(position: Int) {
        (presenter.getItem(position) as? SettingsItem.ButtonItem)?.let { presenter.onValueButtonClick(it.action) }
    }
}
