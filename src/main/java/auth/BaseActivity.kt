/*
 * Base activity that locks the screen to portrait and shows an error snackbar whenever the global
 * network-error stream emits a message that resolves to displayable text. The snackbar is built
 * once per activity, on the first such error, and reused after that.
 */
package auth

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.mylaps.eventapp.emociontimerapp.R
import events.GlobalEvents
import org.koin.core.component.KoinComponent
import ui.Snackbar

abstract class BaseActivity : AppCompatActivity(), KoinComponent {

    /**
     * Lazy, so the snackbar is created only on first use, after the content view exists, and its
     * styling is applied once rather than on every error.
     */
    private val errorBinding: Snackbar by lazy {
        Snackbar.make(findViewById(android.R.id.content)).apply {
            val title = view.context.getString(R.string.general_oops)
            binding.titleTextView.visibility = View.VISIBLE
            binding.titleTextView.text = title
            updateLayout()
            binding.iconImageView.setColorFilter(ContextCompat.getColor(view.context, R.color.colorError))
            isError = true
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The observer is bound to this activity's lifecycle through observe(this).
        GlobalEvents.networkError.observe(this) {
            // Errors whose display message is null are ignored, and no snackbar is shown.
            it.getDisplayMessage(this)?.let { errorMessage ->
                errorBinding.setMessage(errorMessage)
                errorBinding.show()
            }
        }
    }
}
