/*
 * Binds an event profile to the header views each time it changes: the counts, the start number, a
 * title chosen by role and race state, the verified badge and the avatar. The role decides which
 * button, arrow, text and click listener the invitation row gets, and LIVE_TRACKING gates the
 * follower views and dividers. Only while the race is running or finished does it launch an
 * activity fetch in the view model scope; otherwise it publishes an empty activity list.
 */
package app.profile

import androidx.camera.camera2.internal.f_2
import androidx.camera.core.a1_2
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.common.ProfileDetailsClickListener
import app.state.IconProfileState as ProfileButtonState
import app.theme.getSecondaryColorStateList
import coil.dispose
import coil.load
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.profile.EventProfileFragment
import nu.veldezo.event_core.global.Feature

internal class ProfileHeaderObserver(private val fragment: EventProfileFragment) : Observer<Profile?> {
    override fun onChanged(value: Profile?) {
        // A null profile returns early, leaving every view as it was.
        val profile = value ?: return

        fragment.binding.apply {
            val settings = profile.eventSettings

            // Shows "-" when there are no event settings or no start number.
            username.text = settings?.startNumber ?: "-"
            stats.text = "${profile.followingCount}"
            activities.text = "${profile.followersCount}"
            // Following needs only LIVE_TRACKING, while the dividers and followers below also need
            // the participant role; a supporter with the feature on sees following but not
            // followers.
            followingContainer.setVisibility(if (Feature.LIVE_TRACKING.isEnabled()) 0 else 8)

            val isParticipant = settings?.role == ProfileRole.PARTICIPANT

            startNumberLayout.setVisibility(if (isParticipant) 0 else 8)
            divider1.setVisibility(if (isParticipant && Feature.LIVE_TRACKING.isEnabled()) 0 else 8)
            divider2.setVisibility(if (isParticipant && Feature.LIVE_TRACKING.isEnabled()) 0 else 8)
            followersContainer.setVisibility(if (isParticipant && Feature.LIVE_TRACKING.isEnabled()) 0 else 8)

            val role = settings?.role
            val participant = profile.participant
            val raceState = participant?.race?.state

            // A participant with no participant data or no race gets the before title, as does any
            // role other than participant or supporter, including null.
            profileType.text = when (role) {
                ProfileRole.PARTICIPANT -> when (raceState) {
                    RaceState.DURING -> fragment.getString(R.string.profile_header_title_participant_during)
                    RaceState.AFTER -> fragment.getString(R.string.profile_header_title_participant_after)
                    else -> fragment.getString(R.string.profile_header_title_participant_before)
                }
                ProfileRole.SUPPORTER -> fragment.getString(R.string.profile_header_title_supporter)
                else -> fragment.getString(R.string.profile_header_title_participant_before)
            }

            // The check icon goes in the end slot after the start number, and it is cleared for
            // unverified profiles.
            TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                username,
                null, null,
                if (profile.isVerified()) ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_check_circle) else null,
                null
            )

            val image = ProfileButtonState(R.drawable.ic_add, getSecondaryColorStateList())

            btnToggleParticipation.apply {
                setProfileState(image)
            }

            // A participant with a start number and a race gets the arrow, the race name and the
            // details listener; with a start number but no race, an update prompt; with no start
            // number, a connect prompt.
            when (role) {
                ProfileRole.PARTICIPANT -> {
                    if (settings?.startNumber != null) {
                        if (participant?.race != null) {
                            btnToggleParticipation.setVisibility(8)
                            arrow.setVisibility(0)
                            // participant is known non-null here, but the race is read again with
                            // a safe call, so a null name leaves the text empty.
                            startNumber.text = participant.race?.name
                            participantInvitation.setOnClickListener(ProfileDetailsClickListener(fragment, 8, profile))
                        } else {
                            btnToggleParticipation.setVisibility(0)
                            arrow.setVisibility(8)
                            startNumber.setText(R.string.profile_update_your_start_number)
                            participantInvitation.setOnClickListener(ProfileNavigationClickListener(fragment, 3))
                        }
                    } else {
                        btnToggleParticipation.setVisibility(0)
                        arrow.setVisibility(8)
                        startNumber.setText(R.string.profile_connect_your_start_number)
                        participantInvitation.setOnClickListener(ProfileConnectClickListener(fragment, 2))
                    }
                }

                ProfileRole.SUPPORTER -> {
                    btnToggleParticipation.setVisibility(0)
                    arrow.setVisibility(8)
                    startNumber.setText(R.string.profile_find_participants)
                    participantInvitation.setOnClickListener(ProfileNavigationClickListener(fragment, 2))
                }
                // A null role changes none of the button, arrow, text or listener, so they keep
                // their previous state.
                null -> {}
                else -> {
                    btnToggleParticipation.setVisibility(8)
                    arrow.setVisibility(0)
                    startNumber.setText(R.string.profile_explore)
                    participantInvitation.setOnClickListener(ProfileExploreClickListener(fragment, 2))
                }
            }

            // EventSettingsVisibility shows the row only when the event settings carry a role.
            f_2.n(
                participantInvitation,
                arrayOf(Feature.LIVE_TRACKING),
                true,
                EventSettingsVisibility(profile)
            )

            val avatarUrl = profile.avatarUrl

            avatar.apply {
                // Cancels any pending load and clears the old image, so a previous avatar does not
                // stay when the URL is now null.
                dispose()

                setImageDrawable(null)

                avatarUrl?.let { load(it) }
            }

            avatarPlaceholder.setVisibility(if (avatarUrl == null) 0 else 8)

            // The refresh listener is rebuilt on each change so that it holds the current profile.
            swipeRefreshLayout.setOnRefreshListener(a1_2(fragment, 5, profile))

            f_2.n(
                btnShowParticipant,
                arrayOf(Feature.LIVE_TRACKING),
                true,
                ParticipantActionVisibility(profile)
            )

            // Activity is fetched only during or after the race; before it, or with no race state,
            // an empty list is published.
            if (raceState == RaceState.DURING || raceState == RaceState.AFTER) {
                val viewModel = fragment.viewModel
                // Runs in the view model's scope, so it is not tied to the fragment's view and is
                // cancelled when the view model is cleared.
                viewModel.viewModelScope.launch {
                    retrieveActivity(viewModel)
                }
            } else {
                fragment.viewModel.activityUpdates.setValue(emptyList())
            }
        }
    }
}
