package app.pincode

import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment

/**
 * Sets the status text of the pin code entry.
 *
 * @param fragment The Fragment this Function is linked to.
 */
class StatusTextFunction(val fragment: SettingsPinCodeFragment) : (Int) -> Unit {
    override fun invoke(statusRes: Int) {
        // statusRes is a resource id, turned into text through the fragment's u.
        fragment.binding.status.text = fragment.getString(statusRes)
    }
}
