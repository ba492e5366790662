/*
 * Reacts to each change of the entered pin code. It fills one indicator dot per entered character,
 * and once exactly four are present it checks them against the view model's stored pin after a
 * short delay. A first four-digit entry becomes the stored pin and the field is cleared for a
 * repeat. A matching repeat is saved through the profile repository, while a mismatch clears both
 * the stored pin and the entry.
 */
package app.pincode

import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.viewModelScope
import com.mylaps.eventapp.emociontimerapp.R
import app.extensions.extractData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment

/**
 * Updates the UI based on the entered pin code and checks the code once four digits are entered.
 *
 * @param fragment The Fragment this Function is linked to.
 */
class PinDotsFunction(val fragment: SettingsPinCodeFragment) : (String) -> Unit {
    override fun invoke(enteredCode: String) {
        val codeLength = enteredCode.length
        val dotsContainer = fragment.binding.indicator.root as LinearLayout
        for (i in 0 until dotsContainer.childCount) {
            val child = dotsContainer.getChildAt(i)
            if (child is ImageView) {
                // Dots at indices below the code length are filled, so "12" fills children 0 and 1
                // and empties the rest; children that are not ImageViews are skipped.
                if (i in 0 until codeLength) {
                    child.setImageResource(R.drawable.pin_input_filled)
                } else {
                    child.setImageResource(R.drawable.pin_input_empty)
                }
            }
        }

        // Only a four-character code is checked; any other length just redraws the dots.
        if (enteredCode.length != 4) {
            return
        }

        fragment.viewModel.apply {
            viewModelScope.launch {
                delay(200)

                val currentPinCode = pinCode
                val status = mutableStatus
                val entered = mutableEnteredCode
                // A null pinCode means no first entry is stored yet, so the code becomes the pin
                // to confirm rather than being compared.
                when (currentPinCode) {
                    null -> {
                        pinCode = enteredCode
                        entered.value = ""
                        status.value = R.string.settings_pin_code_status_second_entry
                    }

                    else -> {
                        val match = currentPinCode == enteredCode
                        if (!match) {
                            status.value = R.string.settings_pin_code_status_no_match
                            mutablePinMismatch.value = true
                            pinCode = null
                            entered.value = ""
                        }

                        // mutableIsPinValid is set only when extractData gives a non-null result,
                        // and hideLoading follows once the update call returns.
                        if (match) {
                            // Store the confirmed pin code through the profile repository
                            viewModelScope.launch {
                                showLoading()
                                profileRepository.updatePrivacy(true, enteredCode)
                                    .extractData()
                                    ?.let { mutableIsPinValid.value = true }
                                hideLoading()
                            }
                        }
                    }
                }
            }
        }
    }
}
