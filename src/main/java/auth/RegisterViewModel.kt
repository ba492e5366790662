/*
 * Holds the fields, validation and server calls behind the registration, login, password-reset and
 * password-change screens. Every input lives in the SavedStateHandle, so it survives process
 * recreation. The screen writes fields through the setters or click handlers, then calls an action
 * method. Each action validates at once and posts a string-resource error ID, or null, to its
 * LiveData. Only when every check passes does it launch a coroutine that calls SportIdRepository,
 * bracketed by showLoading and hideLoading. Outcomes arrive as a LoginResult on result or as a
 * NavigationEvent, and analytics events are logged for clicks and failed checks.
 */
package auth

import android.text.TextUtils
import android.util.Patterns
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.extensions.editPreferences
import app.preferences.SharedPreferencesKeys
import app.preferences.defaultPreferences
import base.BaseViewModel
import com.mylaps.eventapp.emociontimerapp.R
import nl.darkbyte.country_data.Country
import nl.darkbyte.country_data.CountryData
import events.LoginResult
import events.NavigationEvent
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import nu.veldezo.shared.data.network.Status
import repository.SportIdRepository
import nu.veldezo.shared.analytics.Analytics
import java.util.Calendar
import java.util.Locale

/**
 * Each getter below reads the same SavedStateHandle key that its setter writes, so renaming a key
 * means changing both places.
 */
class RegisterViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val sportIdRepository: SportIdRepository,
    private val analytics: Analytics,
) : BaseViewModel() {

    private val mutableEmailValid = SingleLiveEvent<Boolean>()
    val emailValid: LiveData<Boolean> = mutableEmailValid
    private val mutablePasswordValid = SingleLiveEvent<Boolean>()
    val passwordValid: LiveData<Boolean> = mutablePasswordValid

    /**
     * Error LiveData fields carry a string resource ID to display, or null to clear the error.
     */
    private val mutableEmailError = MutableLiveData<Int?>()
    val emailError: LiveData<Int?> = mutableEmailError
    private val mutablePasswordError = MutableLiveData<Int?>()
    val passwordError: LiveData<Int?> = mutablePasswordError

    private val mutableFirstNameError = MutableLiveData<Int?>()
    val firstNameError: LiveData<Int?> = mutableFirstNameError
    private val mutableLastNameError = MutableLiveData<Int?>()
    val lastNameError: LiveData<Int?> = mutableLastNameError

    /**
     * register() reports missing first and last names through these two fields.
     */
    private val mutableFirstNameErrorLive = MutableLiveData<Int?>()
    val firstNameErrorLive: LiveData<Int?> = mutableFirstNameErrorLive

    private val mutableLastNameErrorLive = MutableLiveData<Int?>()
    val lastNameErrorLive: LiveData<Int?> = mutableLastNameErrorLive

    /**
     * The date is kept as the raw string under "date_of_birth", defaulting to empty. register()
     * only checks that it is non-empty and sends it unchanged, while isOldEnough parses it.
     */
    val dateOfBirth = savedStateHandle.getLiveData("date_of_birth", "")
    private val mutableDateOfBirthError = MutableLiveData<Int?>()
    val dateOfBirthError: LiveData<Int?> = mutableDateOfBirthError
    /**
     * The country code is stored under "country". It defaults to the device locale's country
     * resolved through CountryData, and each stored code is turned into a Country by
     * CountryLookup.
     */
    val selectedCountry = savedStateHandle.getLiveData(
        "country",
        CountryData.getCountry(Locale.getDefault().country).code
    ).map(CountryLookup)

    private val mutableTermsError = SingleLiveEvent<Int?>()
    val termsError: LiveData<Int?> = mutableTermsError

    // True when the date of birth lies less than 13 years in the past
    val isOldEnough = dateOfBirth.map { rawDate ->
        val date = rawDate.parseDate()
        if (date != null) {
            val inputTime = date.time
            // The cutoff is this moment minus 13 calendar years, and Calendar adjusts for month
            // lengths and leap years.
            val compareTime = Calendar.getInstance().apply {
                add(Calendar.YEAR, -13)
            }.time.time

            // For example, a birth date 12 years ago lies after the cutoff and gives true, while
            // one 14 years ago gives false.
            inputTime > compareTime
        } else {
            // An empty or unparsable date gives false, so register() then skips the age-permission
            // check.
            false
        }
    }
    private val mutableAgeError = SingleLiveEvent<Int?>()
    val ageError: LiveData<Int?> = mutableAgeError

    /**
     * login(), register() and changePassword() all report success through this one result stream.
     */
    private val mutableResult = SingleLiveEvent<LoginResult>()
    val result: LiveData<LoginResult> = mutableResult
    private val mutableNavigationEvent = SingleLiveEvent<NavigationEvent>()
    val navigationEvent: LiveData<NavigationEvent> = mutableNavigationEvent

    private val mutableNewsletter = SingleLiveEvent<Boolean?>()
    val newsletter : LiveData<Boolean?> = mutableNewsletter
    private val mutableTermsAccepted = SingleLiveEvent<Boolean?>()
    val termsAccepted : LiveData<Boolean?> = mutableTermsAccepted

    /**
     * Entries with code "xx" are dropped before sorting by name. selectCountry indexes into this
     * exact order, so the list must not be reordered independently of the picker.
     */
    val countries: List<Country> = CountryData.countries.filter { it.code != "xx" }.sortedWith(NameComparator)

    /**
     * Each getter falls back to an empty string or false when its key has never been written.
     */
    fun getAgePermission(): Boolean = savedStateHandle["age_permission"] ?: false
    fun getCurrentPassword(): String = savedStateHandle["current_password"] ?: ""
    fun getEmail(): String = savedStateHandle["email"] ?: ""
    fun getFirstName(): String = savedStateHandle["first_name"] ?: ""
    fun getLastName(): String = savedStateHandle["last_name"] ?: ""
    fun getNewPassword(): String = savedStateHandle["new_password"] ?: ""
    fun getNewsletter(): Boolean = savedStateHandle["newsletter"] ?: false
    fun getPassword(): String = savedStateHandle["password"] ?: ""
    fun getTermsConditions(): Boolean = savedStateHandle["terms_conditions"] ?: false

    /**
     * Serves as the map function for selectedCountry, looking up each stored code in CountryData.
     */
    object CountryLookup : (String) -> Country? {
        override fun invoke(countryCode: String): Country? {
            return CountryData.getCountry(countryCode)
        }
    }

    object NameComparator : Comparator<Country> {
        override fun compare(a: Country?, b: Country?): Int {
            // compareValues places a null name before any non-null one; otherwise it uses the
            // names' natural ordering.
            return compareValues(a?.name(), b?.name())
        }
    }

    fun setEmail(email: String) {
        savedStateHandle["email"] = email
    }

    /**
     * The analytics event is logged before the new state is stored, and it is logged on every
     * click, even if the value did not change.
     */
    fun newsletterClicked(checked: Boolean) {
        val analyticsEvent =
            if (checked) "register_check_newsletter" else "register_uncheck_newsletter"
        analytics.logEvent(analyticsEvent)
        savedStateHandle["newsletter"] = checked
    }

    fun termsConditionsClicked(checked: Boolean) {
        val analyticsEvent =
            if (checked) "register_check_terms" else "register_uncheck_terms"
        analytics.logEvent(analyticsEvent)
        savedStateHandle["terms_conditions"] = checked
    }

    fun login() {
        // listOf evaluates both validations before all() runs. Both fields therefore get their
        // error set even when the first check fails, unlike a short-circuiting &&.
        val isValid = listOf(
            validateEmail(),
            validatePassword(),
        ).all { it }

        if (isValid) {
            viewModelScope.launch {
                showLoading()

                val email = getEmail()
                val password = getPassword()

                val authRes = sportIdRepository.login(email, password)

                when (authRes.status) {
                    Status.SUCCESS -> {
                        val authToken = authRes.data?.authToken
                        // If the response carries no data, the token is null and null is written
                        // under AUTH_TOKEN.
                        defaultPreferences.editPreferences(false) {
                            putString(SharedPreferencesKeys.AUTH_TOKEN, authToken?.toString())
                        }

                        mutableResult.value = LoginResult.Success
                    }
                    Status.ERROR -> {
                        val error = authRes.error
                        // Only a 403 error becomes Forbidden, carrying the entered email. Any
                        // other error, or a missing error object, becomes Failed.
                        if (error != null && error.code == 403) {
                            mutableResult.value = LoginResult.Forbidden(getEmail())
                        } else {
                            mutableResult.value = LoginResult.Failed(error)
                        }
                    }
                }

                hideLoading()
            }
        }
    }

    /**
     * An empty email gives the "required" error, and text not matching Android's EMAIL_ADDRESS
     * pattern gives "invalid". Both failures log register_failed_email, while success clears the
     * error.
     */
    fun validateEmail(): Boolean {
        if (getEmail().isEmpty()) {
            mutableEmailError.value = R.string.register_email_error_required
        } else if (Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            mutableEmailError.value = null
            return true
        } else {
            mutableEmailError.value = R.string.register_email_error_invalid
        }
        analytics.logEvent("register_failed_email")
        return false
    }

    fun validatePassword(): Boolean {
        if (getPassword().isEmpty()) {
            mutablePasswordError.value = R.string.register_password_error_required
        } else if (TextUtils.getTrimmedLength(getPassword()) >= 6) {
            mutablePasswordError.value = null
            return true
        } else {
            mutablePasswordError.value = R.string.register_password_error_min_6_chars
        }
        return false
    }

    fun register() {
        analytics.logEvent("register_click_register")

        // All seven checks run eagerly, as in login(), so every invalid field is flagged and
        // logged in one pass.
        val isValid = listOf(
            if (getFirstName().isEmpty()) {
                mutableFirstNameErrorLive.value = R.string.register_first_name_error_required
                analytics.logEvent("register_failed_firstname")
                false
            } else {
                mutableFirstNameErrorLive.value = null
                true
            },
            if (getLastName().isEmpty()) {
                mutableLastNameErrorLive.value = R.string.register_last_name_error_required
                analytics.logEvent("register_failed_lastname")
                false
            } else {
                mutableLastNameErrorLive.value = null
                true
            },
            if (dateOfBirth.value.isNullOrEmpty()) {
                mutableDateOfBirthError.value = R.string.register_date_of_birth_error_required
                analytics.logEvent("register_failed_date_of_birth")
                false
            } else {
                mutableDateOfBirthError.value = null
                true
            },
            validateEmail(),
            validatePassword(),
            if (getTermsConditions()) {
                mutableTermsError.value = null
                true
            } else {
                mutableTermsError.value = R.string.register_terms_and_conditions_error_required
                analytics.logEvent("register_failed_terms")
                false
            },
            if (isOldEnough.value == true) {
                // Under-13 users must also have age permission set; everyone else passes this
                // check without it.
                if (getAgePermission()) {
                    mutableAgeError.value = null
                    true
                } else {
                    // Any non-null value flags the missing age permission
                    mutableAgeError.value = 1
                    analytics.logEvent("register_failed_age")
                    false
                }
            } else {
                true
            },
        ).all { it }

        if (isValid) {
            viewModelScope.launch {
                showLoading()

                // The arguments are positional, so their order must match the repository's
                // parameters. The country code is null when selectedCountry has no value.
                val response = sportIdRepository.register(
                    getFirstName(),
                    getLastName(),
                    getEmail(),
                    getPassword(),
                    dateOfBirth.value.orEmpty(),
                    selectedCountry.value?.code,
                    getNewsletter(),
                )

                when (response.status) {
                    Status.SUCCESS -> mutableResult.value = LoginResult.Success
                    Status.ERROR -> mutableResult.value = LoginResult.Failed(response.error)
                }

                hideLoading()
            }
        }
    }

    /**
     * Validates only the email; this path shows no loading indicator.
     */
    fun resetPassword() {
        analytics.logEvent("forgot_password_click_reset_password")

        if (validateEmail()) {
            viewModelScope.launch {
                when (sportIdRepository.recreatePassword(getEmail()).status) {
                    // A failed reset request is shown as an error on the email field rather than
                    // through result.
                    Status.ERROR -> mutableEmailError.value =
                        R.string.register_failed_to_reset_password

                    Status.SUCCESS -> {
                        val bundle = bundleOf(
                            "password" to getEmail()
                        )
                        // On success the screen is sent to the login destination along with a
                        // bundle.
                        mutableNavigationEvent.value =
                            NavigationEvent(R.id.action_reset_password_to_fragment_login, bundle)
                    }
                }
            }
        }
    }


    // The screens' fields as properties (kept in the SavedStateHandle under the keys the getters read).
    var firstName: String
        @JvmName("firstNameValue") get() = getFirstName()
        @JvmName("firstNameValue") set(value) { savedStateHandle["first_name"] = value }
    var lastName: String
        @JvmName("lastNameValue") get() = getLastName()
        @JvmName("lastNameValue") set(value) { savedStateHandle["last_name"] = value }
    var email: String
        @JvmName("emailValue") get() = getEmail()
        @JvmName("emailValue") set(value) = setEmail(value)
    var password: String
        @JvmName("passwordValue") get() = getPassword()
        @JvmName("passwordValue") set(value) { savedStateHandle["password"] = value }
    var termsConditions: Boolean
        @JvmName("termsConditionsValue") get() = getTermsConditions()
        /**
         * Setting this property goes through termsConditionsClicked, so it also logs an analytics
         * event.
         */
        @JvmName("termsConditionsValue") set(value) = termsConditionsClicked(value)
    var agePermission: Boolean
        @JvmName("agePermissionValue") get() = getAgePermission()
        @JvmName("agePermissionValue") set(value) { savedStateHandle["age_permission"] = value }
    var currentPassword: String
        @JvmName("currentPasswordValue") get() = getCurrentPassword()
        @JvmName("currentPasswordValue") set(value) { savedStateHandle["current_password"] = value }
    var newPassword: String
        @JvmName("newPasswordValue") get() = getNewPassword()
        @JvmName("newPasswordValue") set(value) { savedStateHandle["new_password"] = value }

    /**
     * These two are exposed as MutableLiveData, so the screen can also write them directly.
     */
    val currentPasswordError = MutableLiveData<Int?>()
    val newPasswordError = MutableLiveData<Int?>()

    /** The nationality picked from the popup: [index] into [countries]. */
    fun selectCountry(index: Int) {
        // An out-of-range index such as -1 is ignored, leaving the stored country unchanged.
        countries.getOrNull(index)?.let { savedStateHandle["country"] = it.code }
    }

    /** Checks both passwords (current given, new at least 6 characters), then sends the change. */
    fun changePassword() {
        // Both errors are computed before the early return, so both fields can show an error at
        // once.
        currentPasswordError.value =
            if (getCurrentPassword().isEmpty()) R.string.register_password_error_required else null
        newPasswordError.value = when {
            getNewPassword().isEmpty() -> R.string.register_password_error_required
            TextUtils.getTrimmedLength(getNewPassword()) < 6 -> R.string.register_password_error_min_6_chars
            else -> null
        }
        if (currentPasswordError.value != null || newPasswordError.value != null) return
        viewModelScope.launch {
            showLoading()
            val response = sportIdRepository.changePassword(getCurrentPassword(), getNewPassword())
            when (response.status) {
                Status.SUCCESS -> mutableResult.value = LoginResult.Success
                // Every ERROR response is shown as a wrong current password, whatever its cause.
                Status.ERROR -> currentPasswordError.value = R.string.register_current_password_error_wrong
            }
            hideLoading()
        }
    }
}
