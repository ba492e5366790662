/*
 * Forwards an EditText's text to a listener after each change, passing a null Editable as an empty
 * string.
 */
package app.extensions

import android.text.Editable
import android.text.TextWatcher

class TextChangedAdapter(private val listener: (String) -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        listener(s?.toString().orEmpty())
    }
}
