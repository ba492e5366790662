package nu.veldezo.event_core.feature.settings.editprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import base.BaseViewModel
import extensions.toLiveObject
import java.time.LocalDate
import java.time.format.FormatStyle
import model.Country
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.shared.data.model.Gender
import profile.SettingsAnalytics
import repository.ProfileRepository
import ui.DateFormatter

/**
 * Holds the editable profile fields, each paired with its own nullable error LiveData.
 */
class SettingsEditProfileViewModel(
    private val profileRepository: ProfileRepository,
    val analytics: SettingsAnalytics
) : BaseViewModel() {

    /**
     * First name, email, phone and city have no public getter here; only their errors are exposed.
     */
    private val mutableFirstName = MutableLiveData<String>()
    private val mutableFirstNameError = MutableLiveData<Int?>()
    val firstNameError: LiveData<Int?> = mutableFirstNameError

    private val mutableLastName = MutableLiveData<String?>()
    private val mutableLastNameError = MutableLiveData<Int?>()
    val lastNameError: LiveData<Int?> = mutableLastNameError

    private val mutableBirthDate = MutableLiveData<LocalDate?>()
    val birthDate: LiveData<LocalDate?> = mutableBirthDate
    /**
     * Re-derived on every birth date change; yields null while no date is set.
     */
    val formattedBirthDate = birthDate.map { it?.let { date -> DateFormatter.format(date, FormatStyle.SHORT) } }
    private val mutableBirthDateError = MutableLiveData<Int?>()
    val birthDateError: LiveData<Int?> = mutableBirthDateError

    private val mutableEmail = MutableLiveData<String>()
    private val mutableEmailError = MutableLiveData<Int?>()
    val emailError: LiveData<Int?> = mutableEmailError

    private val mutablePhone = MutableLiveData<String>()
    private val mutablePhoneError = MutableLiveData<Int?>()
    val phoneError: LiveData<Int?> = mutablePhoneError

    private val mutableCity = MutableLiveData<String>()
    private val mutableCityError = MutableLiveData<Int?>()
    val cityError: LiveData<Int?> = mutableCityError

    private val mutableAvatar = MutableLiveData<Country?>()
    val avatar: LiveData<Country?> = mutableAvatar

    private val mutableGenderError = MutableLiveData<Int?>()
    val genderError: LiveData<Int?> = mutableGenderError

    private val mutableGender = MutableLiveData<Gender?>()
    val gender: LiveData<Gender?> = mutableGender

    private val mutableRoleError = MutableLiveData<Int?>()
    val roleError: LiveData<Int?> = mutableRoleError

    private val mutableRole = MutableLiveData<ProfileRole?>()
    val role: LiveData<ProfileRole?> = mutableRole

    /**
     * Unlike the other fields this starts with a value, so an observer receives one at once.
     */
    private val _name = MutableLiveData("")

    private val mutableSaving = MutableLiveData<Boolean>()
    val isSaving = mutableSaving.toLiveObject()
}
