package profile.setup.callbacks

import com.mylaps.eventapp.emociontimerapp.R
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
      // The whole setup closes: the role page opens the setup again for its next page, so one step
      // up would only show the copy below it.
      navBackStackEntry.popBackStack(R.id.profileSetup, true)
    }
  }
}
