/*
 * Enables or disables the role page's next button according to the boolean it is invoked with.
 */
package profile.setup.callbacks

import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment

class NextButtonEnabledUpdater(
  private val fragment: ProfileSetupRoleFragment
) : Function1<Boolean, Unit> {

  override fun invoke(isEnabled: Boolean) {
    with(fragment) {
      binding.nextButton.isEnabled = isEnabled
    }
  }
}
