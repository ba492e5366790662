/*
 * Shows a full-screen image with a title and text taken from the current event. The navigation
 * argument's type chooses between the timeline fields and the tracking fields. The fragment
 * observes EventManager.currentEventSource, so every new event re-renders the views, and Coil
 * loads the image with a progress placeholder. The close button navigates up.
 */
package nu.veldezo.event_core.feature.image_overlay

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import args.ImageOverlayFragmentArgs
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayType
import coil.imageLoader
import coil.request.ImageRequest
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.NoOpAction
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentImageOverlayBinding
import app.ui.extensions.createProgressDrawable
import app.ui.extensions.lazyNavController

@AndroidEntryPoint
class ImageOverlayFragment : Hilt_ImageOverlayFragment(R.layout.fragment_image_overlay) {

    private val binding by viewBinding(FragmentImageOverlayBinding::bind, NoOpAction)

    private val navController by lazyNavController()
    private val args: ImageOverlayFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The progress indicator is tinted with the event's primary colour.
        binding.progress.indeterminateTintList = EventManager.primaryColorStateList

        binding.button.setOnClickListener {
            navController.navigateUp()
        }

        // The observer is bound to viewLifecycleOwner, so it stops once the view is destroyed and
        // never touches a stale binding. A null event passes null as the URL and clears both
        // texts.
        EventManager.currentEventSource.observe(viewLifecycleOwner) { event ->
            when (args.type) {
                ImageOverlayType.TIMELINE -> {
                    loadImage(event?.timelineImageUrl)
                    // Each branch sets topTitle's visibility explicitly, so the header only
                    // appears for the tracking overlay.
                    binding.topTitle.visibility = View.GONE
                    binding.title.text = event?.timelineTitle
                    binding.text.text = event?.timelineText
                }
                ImageOverlayType.TRACKING -> {
                    loadImage(event?.trackingImageUrl)
                    binding.topTitle.setText(R.string.screen_title_live_tracking)
                    binding.topTitle.visibility = View.VISIBLE
                    binding.title.text = event?.trackingTitle
                    binding.text.text = event?.trackingText
                }
                else -> {
                }
            }
        }

    }

    /**
     * The request targets the image view and shows a progress drawable as its placeholder until
     * the image arrives. enqueue runs the load asynchronously.
     */
    private fun loadImage(url: String?) {
        val image = binding.image
        val imageLoader = image.context.imageLoader
        val request = ImageRequest.Builder(image.context)
            .data(url)
            .target(image)
            .placeholder(requireContext().createProgressDrawable())
            .build()

        // The result of the request is not needed.
        imageLoader.enqueue(request)
    }

}
