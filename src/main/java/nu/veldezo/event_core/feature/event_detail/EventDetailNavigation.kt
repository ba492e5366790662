package nu.veldezo.event_core.feature.event_detail

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.eventdetail.EventDetailDirections
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.feature.main.MainViewModel

/** The sheet's favourite button: the event toggled through MainViewModel (removing asks first). */
internal fun EventDetailBottomSheetFragment.navigateToFavorites() {
    val event = ViewModelProvider(this)[EventDetailViewModel::class.java].event.value ?: return
    ViewModelProvider(requireActivity())[MainViewModel::class.java].toggleFavourite(requireContext(), event)
}

/** The sheet's share button: the event's name and website handed to a share chooser. */
internal fun EventDetailBottomSheetFragment.navigateToShare() {
    val event = ViewModelProvider(this)[EventDetailViewModel::class.java].event.value ?: return
    val text = listOfNotNull(event.name, event.website).joinToString("\n")
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(send, event.name))
}

/** "Show on map": the filter map focused on this event. */
internal fun EventDetailBottomSheetFragment.navigateToMap() {
    val eventId = ViewModelProvider(this)[EventDetailViewModel::class.java].eventId.value ?: return
    findNavController().navigateSafely(EventDetailDirections(null, eventId, false))
}
