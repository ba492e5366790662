/*
 * Debounces text edits: each change removes the pending callback from the input's handler and
 * reposts it, so callback runs once, 500 ms after the last edit.
 */
package ui

import android.text.Editable
import android.text.TextWatcher
import nu.veldezo.shared.components.VeldezoInput

class DebouncedTextWatcher(
    private val input: VeldezoInput,
    private val callback: Runnable
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        input.handler.removeCallbacks(callback)
        input.handler.postDelayed(callback, 500)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
