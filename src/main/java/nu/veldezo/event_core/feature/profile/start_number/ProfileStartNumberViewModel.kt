/*
 * Holds the start-number screen's state and runs the link and unlink requests against the profile
 * repository. Typed input is stored in startNumberInput, and an update sends it under
 * event_settings.start_number. The reply becomes a State for the renderer to draw, and loading is
 * set true before each request and false after it. setProfile can also set the state directly from
 * a stored profile, and analytics events record whether the link request succeeded or failed.
 */
package nu.veldezo.event_core.feature.profile.start_number

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import androidx.camera.camera2.internal.f_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import errors.ErrorHandler
import java.net.HttpURLConnection
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.shared.data.network.Status
import app.repository.ProfileRepository
import tracking.EventIdPredicate
import util.extractData
import util.toLiveObject

class ProfileStartNumberViewModel(
    private val profileRepository: ProfileRepository,
    val analytics: EventIdPredicate
) : BaseViewModel() {

    /**
     * Idle has nothing to show, and Linked carries the confirmed participant. Unverified covers a
     * number that is configured or sent but not matched to a participant, and Invalid carries the
     * error code of a rejected update.
     */
    sealed interface State {
        object Idle : State
        object Unverified : State
        object Unlinked : State
        data class Linked(val participant: Participant) : State
        data class Invalid(val code: Int) : State
    }

    private val startNumberInput = MutableLiveData<String?>()
    /**
     * Repeated identical input is emitted only once.
     */
    val startNumber = startNumberInput.distinctUntilChanged()

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val unlinkTrigger = MutableLiveData<Boolean>()
    val unlinkEvents = unlinkTrigger.toLiveObject()

    // Combines the latest input with the latest state
    val canSubmit: LiveData<Boolean> =
        f_2.s(startNumberInput, state)
            .map { (number, current) ->
                !number.isNullOrEmpty() || current is State.Linked
            }

    /**
     * Order of checks matters: a linked profile wins even if it also has a start-number config.
     * isLinked must come with a non-null participant, or the !! throws. Example: config present,
     * participant null and not linked gives Unverified; no config gives Idle.
     */
    fun applyProfile(profile: Profile) {
        _state.value = when {
            profile.isLinked -> State.Linked(profile.participant!!)
            profile.eventSettings?.startNumberConfig != null && profile.participant == null -> State.Unverified
            else -> State.Idle
        }
    }

    fun setLoading(isLoading: Boolean) {
        _loading.value = isLoading
    }

    fun requestUnlink() {
        unlinkTrigger.value = true
    }

    /**
     * Sends the current input rather than a parameter, so setStartNumber must run first, as
     * fetchStartNumber does.
     */
    fun updateStartNumber() {
        viewModelScope.launch {
            prepareSubmit()

            val result = profileRepository.updateProfile(
                mapOf("event_settings" to mutableMapOf("start_number" to startNumberInput.value))
            )

            when (result.status) {
                Status.SUCCESS -> {
                    val participant = result.data?.participant

                    analytics.tracker.track(
                        AnalyticsEvent("connect_start_number_result_success", AnalyticsParams.Default())
                    )

                    // The state becomes Linked only when the returned participant echoes the sent
                    // number. For example, input 123 against a participant holding 124, or no
                    // participant at all, gives Unverified even though the request succeeded.
                    if (participant != null && participant.startNumber == startNumberInput.value) {
                        _state.value = State.Linked(participant)
                    } else {
                        _state.value = State.Unverified
                    }
                }

                Status.ERROR -> {
                    // An error result with no error object changes no state and tracks nothing.
                    result.error?.let { error ->
                        analytics.tracker.track(
                            AnalyticsEvent("connect_start_number_result_failure", AnalyticsParams.Default())
                        )

                        // Only the conflict code and 422 become an Invalid state for the renderer.
                        // Any other code goes to the shared error handler, and the state stays as
                        // it was.
                        when (error.code) {
                            HttpURLConnection.HTTP_CONFLICT,
                            422 -> {
                                _state.value = State.Invalid(error.code)
                            }

                            else -> ErrorHandler.handle(error)
                        }
                    }
                }
            }

            // Runs after the state has been set, so the renderer has already seen the new state
            // when loading is turned off here as well.
            finishSubmit()
        }
    }

    fun unlinkStartNumber() {
        viewModelScope.launch {
            prepareSubmit()

            // The state becomes Unlinked only when the response yields data. Otherwise it stays as
            // it was, and only the loading flag changes.
            profileRepository.unlinkStartNumber()
                .extractData()?.let {
                    _state.value = State.Unlinked
                }

            finishSubmit()
        }
    }

    /** The number as typed. */
    fun setStartNumber(number: String?) {
        startNumberInput.value = number
    }

    /** Links the typed [number]: it becomes the input and is sent. */
    fun fetchStartNumber(number: String) {
        setStartNumber(number)
        updateStartNumber()
    }

    /** Unlinks the start number shown ([number] is the one in the field). */
    fun unlinkStartNumber(number: String) {
        // The number is stored as input before unlinking, but the unlink request itself does not
        // send it.
        setStartNumber(number)
        unlinkStartNumber()
    }

    /** The profile as stored: its start-number state (nothing without a profile). */
    fun setProfile(profile: Profile?) {
        // A null profile leaves the state untouched.
        profile?.let(::applyProfile)
    }

    /** A request runs: the loader shows instead of the content. */
    private fun prepareSubmit() = setLoading(true)

    /** The request returned: the content shows again. */
    private fun finishSubmit() = setLoading(false)
}
