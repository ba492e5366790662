package search

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.ui.ActionCallback

/** A search field whose action (its search or clear button) runs [callback] (ActionClickListener 12). */
class SearchInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    @JvmField
    var callback: ActionCallback = ActionCallback { text = null }
}
