package nu.veldezo.event_core.feature.settings.editprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import app.extensions.toLiveObject
import java.time.LocalDate
import java.time.format.FormatStyle
import nl.darkbyte.country_data.Country
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.shared.data.model.Gender
import profile.SettingsAnalytics
import app.repository.ProfileRepository
import app.ui.extensions.DateFormatter
import android.content.ContentResolver
import android.net.Uri
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.extensions.extractData
import app.settings.profile.SubmitEmailUseCase
import app.settings.profile.UpdateEmailJob
import app.settings.profile.UpdateNameJob
import app.settings.profile.UpdatePasswordJob
import app.settings.profile.updateGender as updateGenderJob
import app.settings.profile.updateRole
import com.mylaps.eventapp.emociontimerapp.R
import errors.ErrorNotifier
import livedata.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import nl.darkbyte.country_data.CountryData
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.shared.data.model.NetworkError

/**
 * Holds the editable profile fields, each paired with its own nullable error LiveData.
 */
class SettingsEditProfileViewModel(
    val profileRepository: ProfileRepository,
    val analytics: SettingsAnalytics
) : BaseViewModel() {

    /**
     * First name, email, phone and city have no public getter here; only their errors are exposed.
     */
    @JvmField val mutableFirstName = MutableLiveData<String>()
    @JvmField val mutableFirstNameError = MutableLiveData<Int?>()
    val firstNameError: LiveData<Int?> = mutableFirstNameError

    @JvmField val mutableLastName = MutableLiveData<String?>()
    @JvmField val mutableLastNameError = MutableLiveData<Int?>()
    val lastNameError: LiveData<Int?> = mutableLastNameError

    @JvmField val mutableBirthDate = MutableLiveData<LocalDate?>()
    val birthDate: LiveData<LocalDate?> = mutableBirthDate
    /**
     * Re-derived on every birth date change; yields null while no date is set.
     */
    val formattedBirthDate = birthDate.map { it?.let { date -> DateFormatter.format(date, FormatStyle.SHORT) } }
    private val mutableBirthDateError = MutableLiveData<Int?>()
    val birthDateError: LiveData<Int?> = mutableBirthDateError

    @JvmField val mutableEmail = MutableLiveData<String>()
    @JvmField val mutableEmailError = MutableLiveData<Int?>()
    val emailError: LiveData<Int?> = mutableEmailError

    @JvmField val mutablePhone = MutableLiveData<String>()
    @JvmField val mutablePhoneError = MutableLiveData<Int?>()
    val phoneError: LiveData<Int?> = mutablePhoneError

    @JvmField val mutableCity = MutableLiveData<String>()
    @JvmField val mutableCityError = MutableLiveData<Int?>()
    val cityError: LiveData<Int?> = mutableCityError

    @JvmField val mutableAvatar = MutableLiveData<Country?>()
    @JvmField val avatar: LiveData<Country?> = mutableAvatar

    @JvmField val mutableGenderError = MutableLiveData<Int?>()
    val genderError: LiveData<Int?> = mutableGenderError

    private val mutableGender = MutableLiveData<Gender?>()
    val gender: LiveData<Gender?> = mutableGender

    private val mutableRoleError = MutableLiveData<Int?>()
    val roleError: LiveData<Int?> = mutableRoleError

    @JvmField val mutableRole = MutableLiveData<ProfileRole?>()
    val role: LiveData<ProfileRole?> = mutableRole

    /**
     * Unlike the other fields this starts with a value, so an observer receives one at once.
     */
    private val _name = MutableLiveData("")

    @JvmField val mutableSaving = MutableLiveData<Boolean>()
    val isSaving = mutableSaving.toLiveObject()

    // ---- The members the pages, the update jobs and the click cases use ----

    /** The profile being edited; setting it fills the fields from it (the pages read them back). */
    var user: Profile? = null
        @JvmName("assignUser") set(value) {
            field = value
            value ?: return
            mutableFirstName.value = value.firstName
            mutableLastName.value = value.lastName
            mutableEmail.value = value.email
            mutableBirthDate.value = value.dateOfBirth
            mutableGender.value = value.gender
            mutableRole.value = value.eventSettings?.role
            mutableAvatar.value = value.country?.let { code -> CountryData.countries.firstOrNull { it.code == code } }
            mutableProfile.value = value
        }

    fun setUser(profile: Profile?) { user = profile }

    fun onProfileLoaded(profile: Profile?) = setUser(profile)

    private val mutableProfile = MutableLiveData<Profile?>()
    val profile: LiveData<Profile?> = mutableProfile

    /** Which page's fields were edited last (its save is the one [save] runs). */
    private var editing = NAME

    var firstName: String?
        get() = mutableFirstName.value
        set(value) { editing = NAME; mutableFirstName.value = value }
    var lastName: String?
        get() = mutableLastName.value
        set(value) { editing = NAME; mutableLastName.value = value }

    /** The current and the new password (the password page's fields). */
    var password: String?
        get() = mutablePhone.value
        set(value) { editing = PASSWORD; mutablePhone.value = value }
    var newPassword: String?
        get() = mutableCity.value
        set(value) { editing = PASSWORD; mutableCity.value = value }
    val mutableOldPassword get() = mutablePhone
    val mutableNewPassword get() = mutableCity

    val loading: LiveData<Boolean> get() = isLoading
    val roleSelection: LiveData<ProfileRole?> get() = role

    private val mutableErrorMessage = SingleLiveEvent<String?>()
    /** The message of a save the server refused. */
    val errorMessage: LiveData<String?> = mutableErrorMessage

    private val mutableCountryUpdated = MutableLiveData<Boolean>()
    val countryUpdated: LiveData<Boolean> = mutableCountryUpdated
    private val mutableCountryUpdateError = MutableLiveData<Int?>()
    val countryUpdateError: LiveData<Int?> = mutableCountryUpdateError

    /** Asks the country page to open its list of countries. */
    val countryPicker = SingleLiveEvent<Unit>()

    private var errorBefore: NetworkError? = null

    fun startSaving() {
        errorBefore = ErrorNotifier.lastError
        startLoading()
    }

    /**
     * Ends a save. Saved (the job set true): false, saving ended, follows on the main thread's next
     * turn, after a page that left on the save is gone; then the state is spent, so a page opened
     * later does not take it for a save of its own. An error the server answered meanwhile is put in
     * [errorMessage] instead.
     */
    fun finishSaving() {
        stopLoading()
        val error = ErrorNotifier.lastError?.takeIf { it !== errorBefore }
        if (error != null) {
            mutableErrorMessage.value = error.message ?: error.code.toString()
        } else viewModelScope.launch {
            yield()
            mutableSaving.value = false
            mutableSaving.value = null
        }
    }

    private fun launchJob(job: suspend (CoroutineScope) -> Unit) { viewModelScope.launch { job(this) } }

    /** The save of the page edited last: the date of birth when [onSaved] is given, else the password or the name. */
    fun save(onSaved: (() -> Unit)? = null) {
        when {
            onSaved != null -> launchJob {
                startSaving()
                profileRepository.updateProfile(mapOf("date_of_birth" to birthDate.value?.toString())).extractData()?.let { onSaved() }
                finishSaving()
            }
            editing == PASSWORD -> if (checkPasswords()) launchJob(UpdatePasswordJob(this, null))
            else -> if (checkNames()) launchJob(UpdateNameJob(this, null))
        }
    }

    /** Both names are checked, so each field shows its own error. */
    fun checkNames(): Boolean {
        mutableFirstNameError.value = if (firstName.isNullOrEmpty()) R.string.register_first_name_error_required else null
        mutableLastNameError.value = if (lastName.isNullOrEmpty()) R.string.register_last_name_error_required else null
        return mutableFirstNameError.value == null && mutableLastNameError.value == null
    }

    /** Each password is required and needs at least 6 characters (whitespace around them not counted). */
    fun checkPasswords(): Boolean {
        mutablePhoneError.value = when {
            password.isNullOrEmpty() -> R.string.change_password_current_error_required
            password!!.trim().length < 6 -> R.string.change_password_current_error_min_6_chars
            else -> null
        }
        mutableCityError.value = when {
            newPassword.isNullOrEmpty() -> R.string.change_password_new_error_required
            newPassword!!.trim().length < 6 -> R.string.change_password_new_error_min_6_chars
            else -> null
        }
        return mutablePhoneError.value == null && mutableCityError.value == null
    }

    fun onEmailChanged(email: String) { mutableEmail.value = email }

    /** Checks the address (required, well-formed) and sends it. */
    fun updateEmail(email: String) {
        mutableEmail.value = email
        mutableEmailError.value = when {
            email.isEmpty() -> R.string.register_email_error_required
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> R.string.register_email_error_invalid
            else -> null
        }
        if (mutableEmailError.value == null) launchJob(UpdateEmailJob(this, null))
    }

    fun setGender(gender: Gender?) { mutableGender.value = gender }

    fun updateGender() = launchJob { updateGenderJob() }

    fun selectRole(role: ProfileRole) { mutableRole.value = role }

    fun onSaveClick() = launchJob { updateRole() }

    /** Opens the country list; the country chosen there is kept by [selectCountry] (country) and saved by [updateCountry]. */
    fun selectCountry() { countryPicker.value = Unit }

    fun selectCountry(country: Country) { mutableAvatar.value = country }

    fun updateCountry() {
        mutableGenderError.value = if (avatar.value == null) R.string.settings_edit_profile_country_required else null
        if (avatar.value != null) launchJob(SubmitEmailUseCase(this, null))
    }

    /** The country update's answer: the page leaves on success. */
    fun onCountryUpdated(saved: Boolean) {
        if (saved) mutableCountryUpdated.value = true else mutableCountryUpdateError.value = R.string.settingsupdatecountrymutationerror
    }

    /** Uploads the cropped picture as the profile's avatar; the new profile is sent on [events]. */
    fun uploadAvatar(resolver: ContentResolver, uri: Uri) = launchJob {
        startSaving()
        val bytes = withContext(Dispatchers.IO) { resolver.openInputStream(uri)?.use { it.readBytes() } }
        bytes?.let { profileRepository.updateAvatar(it).extractData() }?.let { events.value = it }
        finishSaving()
    }

    private companion object {
        const val NAME = 0
        const val PASSWORD = 1
    }
}
