package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import databinding.SnackbarBinding as FilterItemBinding
import app.extensions.dpToPx
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Custom snackbar that slides in from the top.
 */
class Snackbar(
    private val parent: ViewGroup,
    val binding: FilterItemBinding
) {
    /** The snackbar's own view (its root), for its context. */
    val view: View
        get() = binding.root

    /**
     * An error snackbar shows the error mark as its icon and stays up until closed (no auto-hide).
     */
    var isError = false
        set(value) {
            field = value
            if (value) autoHideEnabled = false
            binding.iconImageView.setImageResource(if (value) R.drawable.ic_snackbar_error else R.drawable.ic_snackbar_info)
        }

    /**
     * The Main dispatcher lets the delayed slideOut touch views. SupervisorJob keeps one failing
     * child from cancelling the others.
     */
    private val scope =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private var pendingHideJob: Job? = null
    var autoHideEnabled = false
    private var isHiding = false
    private var isDismissed = false

    init {
        val root = binding.root
        // A scope cancelled here makes later auto-hide jobs end at once, so the snackbar then
        // stays up until closed.
        if (!root.isAttachedToWindow) {
            Timber.d("DETACHED")
            scope.cancel()
            isHiding = false
            isDismissed = false
        } else
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(v: View) {
                    root.removeOnAttachStateChangeListener(this)
                    Timber.d("DETACHED")
                    scope.cancel()
                    isHiding = false
                    isDismissed = false
                }
            })

        // Initially hide the snackbar
        binding.root.translationY = hiddenTranslationY
        binding.closeImageButton.setOnClickListener { slideOut() }
    }

    fun slideOut() {
        // isDismissed is never cleared after removal, so show() and slideOut() both return early
        // from then on.
        if (isDismissed) return // prevent multiple removal calls
        isDismissed = true

        binding.root
            .animate()
            .setDuration(300L)
            .translationY(hiddenTranslationY)
            .withEndAction {
                // Animation finished; remove the view.
                parent.removeView(binding.root)
            }
    }

    fun setCloseIcon() {
        val closeIconDrawable =
            ContextCompat.getDrawable(parent.context, R.drawable.ic_close_shield)
        binding.iconImageButton.setImageDrawable(closeIconDrawable)
    }

    fun setMessage(message: String) {
        with(binding) {
            messageTextView.isVisible = true
            messageTextView.text = message
        }
    }

    /**
     * Fits the layout to what is set: the status icon shows with a title, and the message sits
     * under the title in smaller type.
     */
    fun updateLayout() {
        with(binding) {
            iconImageView.isVisible = titleTextView.isVisible
            messageTextView.textSize = if (titleTextView.isVisible) 13f else 15f
        }
    }

    fun show() {
        // Only the first show() animates. Later calls return until a detach resets the flags.
        if (isHiding || isDismissed) return
        else
            isHiding = true
        // Cancel any pending hide job.
        pendingHideJob?.cancel()
        pendingHideJob = null

        binding.root
            .animate()
            .setDuration(300L)
            .translationY(0f)
        if (autoHideEnabled) {
            pendingHideJob = scope.launch {
                // This delay counts from the start of the 300 ms slide-in, so the snackbar is
                // fully shown for about 3.7 s.
                delay(4000)
                slideOut()
            }
        }
    }

    companion object {
        /**
         * Parks the view 500 dp above its resting place, off the top of the parent.
         */
        val hiddenTranslationY = -500.dpToPx().toFloat()
        fun create(parent: ViewGroup): Snackbar {
            val root =
                LayoutInflater.from(parent.context).inflate(R.layout.snackbar, parent, false)
            // The view is added before construction, so the attach check in init sees the parent's
            // state.
            parent.addView(root)
            val binding = FilterItemBinding.bind(root)
            return Snackbar(parent, binding)
        }

        /** A snackbar in [parent] (as [create]). */
        fun make(parent: ViewGroup): Snackbar = create(parent)
    }
}
