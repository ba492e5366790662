/*
 * Starts a mail app on a feedback message whose subject is feedback_subject filled in with the
 * app's label; if no app handles it, a short toast is shown instead.
 */
package app.feedback

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.mylaps.eventapp.emociontimerapp.R

/** Opens the user's mail app with a feedback message about this app to write. */
object FeedbackLauncher {
    @JvmStatic
    fun open(context: Context) {
        // A SENDTO intent with a bare mailto: URI offers only mail apps, and NEW_TASK lets a
        // non-activity context start it.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject, context.applicationInfo.loadLabel(context.packageManager)))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.error_url_no_app_found, Toast.LENGTH_SHORT).show()
        }
    }
}
