package nu.veldezo.event_core.feature.shortcut

import android.content.Intent
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import nu.veldezo.event_core.data.model.Shortcut

/** Shares the shortcut's title and text (as plain text) through the system chooser; nothing while it is still loading (null). */
fun Fragment.onShareAction(shortcut: Shortcut?) {
    shortcut ?: return
    val text = HtmlCompat.fromHtml(shortcut.text, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    val send = Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_SUBJECT, shortcut.title)
        .putExtra(Intent.EXTRA_TEXT, listOfNotNull(shortcut.title, text).joinToString("\n\n"))
    startActivity(Intent.createChooser(send, shortcut.title))
}
