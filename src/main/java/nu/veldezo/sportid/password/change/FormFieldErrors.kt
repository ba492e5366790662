package nu.veldezo.sportid.password.change

import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/** Shows the field's error (a string resource) under the field, or clears it when null. */
fun TextInputLayout.handleFormFieldError(editText: EditText, error: Int?) {
    this.error = error?.let { editText.context.getString(it) }
    isErrorEnabled = error != null
}
