/*
 * Turns each start-number state from the view model into title, description and status-icon
 * changes on the bottom sheet fragment's binding, and sends some outcomes back. The class is
 * itself a function from State to Unit, so callers invoke it once for each new state. Besides
 * drawing, it clears the loading flag for every state except Idle, publishes a linked participant
 * to the main view model, and requests an unlink when the server rejected the number.
 */
package nu.veldezo.event_core.feature.profile.start_number

import android.view.View
import com.mylaps.eventapp.emociontimerapp.R
import formatting.formatDate
import java.net.HttpURLConnection
import java.time.format.FormatStyle
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel.State
import app.event.EventManager

class ProfileStartNumberRenderer(
    private val fragment: ProfileStartNumberBottomSheetFragment
) : (State) -> Unit {
    override fun invoke(state: State) {
        when (state) {
            is State.Idle -> {
                // Idle blanks the title, restores the default description and hides the icon, so
                // no icon from an earlier state stays visible.
                fragment.binding.title.setText("")
                fragment.binding.startNumberLayout.description.setText(R.string.profile_start_number_description)
                fragment.binding.startNumberLayout.statusIcon.visibility = View.GONE
            }

            is State.Linked -> {
                fragment.binding.title.setText(R.string.profile_setup_start_number_connected_title)
                // The race name and the long-style race date fill the description's two arguments.
                // Without a race, both become empty strings rather than the text null.
                fragment.binding.startNumberLayout.description.text = fragment.getString(
                    R.string.profile_setup_start_number_connected_description,
                    state.participant.race?.name.orEmpty(),
                    state.participant.race?.let { it.date.formatDate(FormatStyle.LONG) }.orEmpty()
                )
                fragment.binding.startNumberLayout.statusIcon.run {
                    setImageResource(R.drawable.ic_check_circle)
                    imageTintList = EventManager.secondaryColorStateList
                    visibility = View.VISIBLE
                }

                // Linked, Unverified, Unlinked and Invalid all set loading to false.
                fragment.viewModel.setLoading(false)
                // Publishes the linked participant on the main view model. This is the only branch
                // that writes to a view model other than the sheet's own.
                fragment.mainViewModel.mutableParticipant.value = state.participant
            }

            is State.Unlinked -> {
                // Unlinked reuses the default description but keeps its own title.
                fragment.binding.title.setText(R.string.profile_start_number_unlinked_title)
                fragment.binding.startNumberLayout.description.setText(R.string.profile_start_number_description)
                fragment.viewModel.setLoading(false)
            }

            is State.Unverified -> {
                fragment.binding.title.setText(R.string.profile_setup_start_number_not_validated_title)
                fragment.binding.startNumberLayout.description.setText(R.string.profile_setup_start_number_not_validated_description)
                fragment.binding.startNumberLayout.statusIcon.run {
                    setImageResource(R.drawable.ic_question_circle)
                    imageTintList = EventManager.primaryColorStateList
                    visibility = View.VISIBLE
                }

                fragment.viewModel.setLoading(false)
            }

            is State.Invalid -> when (state.code) {
                // A 409 conflict shows the already-claimed texts. It then calls requestUnlink,
                // which sets the view model's unlink trigger.
                HttpURLConnection.HTTP_CONFLICT -> {
                    fragment.binding.title.setText(R.string.profile_setup_start_number_already_claimed_title)
                    fragment.binding.startNumberLayout.description.setText(R.string.profile_setup_start_number_already_claimed_description)
                    fragment.binding.startNumberLayout.statusIcon.visibility = View.GONE
                    fragment.viewModel.requestUnlink()
                }

                // Code 422 differs from the conflict case only in its texts. Both hide the icon
                // and request an unlink.
                422 -> {
                    fragment.binding.title.setText(R.string.profile_setup_start_number_invalid_title)
                    fragment.binding.startNumberLayout.description.setText(R.string.profile_start_number_description)
                    fragment.binding.startNumberLayout.statusIcon.visibility = View.GONE
                    fragment.viewModel.requestUnlink()
                }

                else -> {}
            }.also {
                // The also block runs after whichever branch matched, including codes that change
                // nothing on screen, so every Invalid state clears loading.
                fragment.viewModel.setLoading(false)
            }
        }
    }
}
