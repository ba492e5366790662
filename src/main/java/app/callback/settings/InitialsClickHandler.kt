package app.callback.settings

import nu.veldezo.event_core.data.model.SettingsButtonAction

/** A click on the profile's initials row: editing the profile, as its button does. */
class InitialsClickHandler(private val presenter: SettingsPresenter) : (Int) -> Unit {
    override fun invoke(position: Int) = presenter.onValueButtonClick(SettingsButtonAction.EDIT_PROFILE)
}
