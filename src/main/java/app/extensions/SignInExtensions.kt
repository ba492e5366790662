package app.extensions

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date

/** Calls [onChanged] with the text after every change. */
fun TextView.bindTextChanged(onChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = onChanged(s?.toString().orEmpty())
    })
}

/** [text] in the app's regular font (see buildStyledText). */
fun Context.buildStyledText(text: String) = buildStyledText(this, text)

/** The date as dd-MM-yyyy, the form that auth.parseDate reads and registration sends. */
@SuppressLint("SimpleDateFormat")
fun Date.formatDate(): String = SimpleDateFormat("dd-MM-yyyy").format(this)
