package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckedTextView
import nu.veldezo.event_core.data.model.ProfileRole

/** One role to choose in the profile setup: a checkable row; its tag names the role (participant, supporter, volunteer). */
class RoleToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatCheckedTextView(context, attrs) {

    /** The role this toggle stands for. */
    val role: ProfileRole?
        get() = (tag as? String)?.let { name -> ProfileRole.values().firstOrNull { it.name.equals(name, true) } }
}
