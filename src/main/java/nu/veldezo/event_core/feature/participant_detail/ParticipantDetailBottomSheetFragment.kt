/*
 * Shows one participant's details in a bottom sheet: a header, a progress ring, follow, share and
 * profile buttons, and a child fragment chosen by race state. The participant id comes from the
 * navigation args and goes to ParticipantDetailViewModel in onViewCreated. onViewCreated runs
 * before onStart, so init always comes before load. LiveData from that view model drives the
 * screen: participant updates redraw the header and swap the state child, progress fills the ring,
 * and share, snackbar and pin-code events go to sharing, the activity-scoped MainViewModel or
 * navigation. Following goes through onFollowClick, which logs analytics, forces splits on and
 * asks MainViewModel to toggle follow.
 */
package nu.veldezo.event_core.feature.participant_detail

import analytics.AnalyticsEvent
import analytics.Param
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentParticipantDetailBottomSheetBinding
import app.participant.detail.ParticipantDetailBottomSheetFragmentArgs
import app.navigation.directions.ActionGlobalFollowPinCodeFragment
import app.event.EventManager
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.global.Feature
import app.extensions.NoOpAction
import app.extensions.viewBinding
import androidx.core.view.isVisible
import app.event.getPrimaryColor
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment

@AndroidEntryPoint
class ParticipantDetailBottomSheetFragment :
    Hilt_ParticipantDetailBottomSheetFragment(R.layout.fragment_participant_detail_bottom_sheet) {

    private val binding by viewBinding(FragmentParticipantDetailBottomSheetBinding::bind, NoOpAction)

    private val participantViewModel: ParticipantDetailViewModel by viewModels()
    /**
     * Scoped to the activity, so follow state and snackbars are shared with the activity's other
     * screens rather than living only as long as this sheet.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val navController by lazyNavController()

    private val args by navArgs<ParticipantDetailBottomSheetFragmentArgs>()

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the data reloads each time the sheet comes back to the
        // foreground.
        participantViewModel.load()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        participantViewModel.init(participantId = args.participantId)

        binding.apply {
            participantProgress.finishedStrokeColor = EventManager.secondaryColor

            thisIsMeButton.apply {
                // GONE rather than INVISIBLE, so the button takes no space when the profile
                // feature is off.
                visibility = if (Feature.PROFILE.isEnabled()) View.VISIBLE else View.GONE
                setTextColor(EventManager.primaryColor)
                setIconTint(EventManager.primaryColor)
                setOnClickListener {
                    participantViewModel.onProfileClick(
                        it.context,
                        mainViewModel
                    )
                }
            }

            shareButton.apply {
                setTextColor(EventManager.primaryColor)
                setIconTint(EventManager.primaryColor)
                setOnClickListener {
                    participantViewModel.onShareClick(activity = requireActivity())
                }
            }
        }

        participantViewModel.apply {
            profile.observe(viewLifecycleOwner) { this }
            pinCodeRequest.observe(viewLifecycleOwner, {
                navigateToParticipant(it)
            })
            splitsVisible.observe(viewLifecycleOwner) { this }
            // Inside apply, this is the view model, so race-state and other-participant values are
            // passed back to its own onStateUpdate and track.
            raceStateData.observe(viewLifecycleOwner) { this.onStateUpdate(it) }
            isOtherParticipant.observe(viewLifecycleOwner) { this.track(it) }
            shareEvent.observe(viewLifecycleOwner) { participantViewModel.share(text = it) }
            snackbarEvent.observe(viewLifecycleOwner) { mainViewModel.showSnackbar(message = it) }
            // Null participants are ignored; each non-null value redraws the whole sheet.
            participant.observe(viewLifecycleOwner) { it?.let(this@ParticipantDetailBottomSheetFragment::showParticipant) }
            progress.observe(viewLifecycleOwner) { binding.participantProgress.progress = it.progress() }
        }
    }

    /**
     * The cast needs the base class to build a BottomSheetDialog, or it throws ClassCastException.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            (it as BottomSheetDialog).behavior.isDraggable =
                true
        }
    }

    fun navigateToParticipant(participant: Participant) {
        when {
            binding.content.getFragment<Fragment>() != null -> {
                // A fragment is already shown in the content container, so navigate back.
                navController.navigateUp()
            }
            else -> {
                // When the container is empty, this opens the follow pin-code screen for the
                // requested participant's id.
                navController.navigateSafely(
                    ActionGlobalFollowPinCodeFragment(participantId = participant.id)
                )
            }
        }
    }

    /**
     * Works on the view models of the fragment passed in, not on this instance. Analytics are
     * logged first, then splits are forced visible, then MainViewModel toggles follow.
     */
    fun onFollowClick(participant: Participant, fragment: ParticipantDetailBottomSheetFragment) {
        fragment.participantViewModel.eventRepository.analytics.track(
            AnalyticsEvent(
                "participant_detail_click_follow",
                Param.ParticipantIdParam(participant.id)
            )
        )
        // Make sure splits are displayed
        fragment.participantViewModel.toggleSplitsVisibility(visible = true)
        // Closing the follow UI turns off follow mode in the shared view model.
        fragment.mainViewModel.toggleFollow(
            context = fragment.requireContext(),
            participant = participant,
            onDismiss = {
                fragment.mainViewModel.disableFollowMode()
            }
        )
    }

    /** Shows the participant's header and, below it, the part for its race state. */
    private fun showParticipant(participant: Participant) {
        binding.name.text = participant.fullName()
        binding.startNumber.text = participant.startNumber.orEmpty()
        binding.raceName.text = participant.subtitle()
        // The label shows the action that is available, so a followed participant shows unfollow.
        binding.followButton.setText(if (participant.isFollowed) R.string.general_unfollow else R.string.participant_follow)
        binding.followButton.setTextColor(EventManager.getPrimaryColor())
        // The listener is set again on each redraw, so it always holds the latest participant.
        binding.followButton.setOnClickListener(app.listeners.ClickRouter(this, 3, participant))
        // The ring is hidden before the race and shown during and after it.
        binding.participantProgress.isVisible = participant.state.raceState != RaceState.BEFORE
        val part = when (participant.state.raceState) {
            RaceState.BEFORE -> ParticipantDetailBeforeFragment::class.java
            RaceState.DURING -> ParticipantDetailDuringFragment::class.java
            RaceState.AFTER -> ParticipantDetailAfterFragment::class.java
        }
        val shown = childFragmentManager.findFragmentById(R.id.stateContent)
        // Replacing only when the class differs keeps the current child and its state across
        // repeated updates. Two DURING updates in a row leave the during fragment in place, while
        // DURING to AFTER swaps it. An empty container gives null, which never equals part, so the
        // first render always adds a child.
        if (shown?.javaClass != part) {
            childFragmentManager.beginTransaction().replace(R.id.stateContent, part, null).commit()
        }
    }
}
