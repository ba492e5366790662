package nu.veldezo.event_core.feature.qr

import androidx.navigation.NavDirections
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment
import nu.veldezo.event_core.data.model.Participant

/** Where the QR scanner leads: the detail sheet of the scanned participant. */
object ScanQrFragmentDirections {
    fun toNavParticipantDialog(participant: Participant): NavDirections =
        ActionGlobalParticipantDetailBottomSheetFragment(participant.id)
}
