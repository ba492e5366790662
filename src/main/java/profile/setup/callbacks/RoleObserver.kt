/*
 * Reflects the chosen profile role on the role page by selecting its toggle and labelling the next
 * button, then stores the role in the setup view model.
 */
package profile.setup.callbacks

import androidx.lifecycle.Observer
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment

class RoleObserver(
  private val fragment: ProfileSetupRoleFragment
) : Observer<ProfileRole?> {

  override fun onChanged(role: ProfileRole?) {
    // Null leaves both the page and the stored role untouched.
    role ?: return

    with(fragment) {
      when (role) {
        ProfileRole.SUPPORTER -> {
          selectRoleToggle(binding.toggleContainer.supporterToggle)
          binding.nextButton.setText(R.string.general_finish)
        }

        ProfileRole.PARTICIPANT -> {
          selectRoleToggle(binding.toggleContainer.participantToggle)
          // The participant label depends on isLastPage; supporters and volunteers always show
          // Finish.
          binding.nextButton.setText(if (isLastPage.value) R.string.general_finish else R.string.general_next)
        }

        ProfileRole.VOLUNTEER -> {
          selectRoleToggle(binding.toggleContainer.volunteerToggle)
          binding.nextButton.setText(R.string.general_finish)
        }

        else -> {}
      }

      // Runs for every non-null role, including roles that match no branch.
      setupViewModel.value.role = role
    }
  }
}
