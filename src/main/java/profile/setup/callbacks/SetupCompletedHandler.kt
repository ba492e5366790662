package profile.setup.callbacks

import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment

class SetupCompletedHandler(
  private val fragment: ProfileSetupFragment
) : Function1<Boolean, Unit> {

  override fun invoke(isClubAdmin: Boolean) {
    with(fragment) {
      val mainViewModel: MainViewModel = this.mainViewModel
      // Push permissions are checked first, before the back stack entry is acted on.
      mainViewModel.pushPermissionsCheck()
      navBackStackEntry.navigateUp()
    }
  }
}
