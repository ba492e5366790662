/*
 * Binds the global profile to its header: the two counts, a title built from the name, and the
 * avatar, which is reloaded from its URL or replaced by a placeholder.
 */
package app.profile

import androidx.lifecycle.Observer
import coil.dispose
import coil.load
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment

internal class GlobalProfileObserver(private val fragment: GlobalProfileFragment) : Observer<Profile?> {
    override fun onChanged(value: Profile?) {
        // A null profile returns early and leaves the header untouched.
        val profile = value ?: return

        fragment.binding.apply {
            stats.text = "${profile.followingCount}"
            activities.text = "${profile.followersCount}"
            profileType.text =
                fragment.getString(R.string.profile_header_title_global, profile.name)

            val avatarUrl = profile.avatarUrl

            avatar.apply {
                // Cancelling the pending load and clearing the image first stops an older avatar
                // from lingering when the URL changes or becomes null.
                dispose()

                setImageDrawable(null)

                avatarUrl?.let { load(it) }
            }

            avatarPlaceholder.setVisibility(if (avatarUrl == null) 0 else 8)
        }
    }
}
