/*
 * Describes navigation from the program bottom sheet to the timetable for one race. actionId
 * selects the navigation action, and arguments builds a new Bundle on each read with raceId stored
 * under the key "raceId". Equality and hashCode depend only on raceId, so two actions for the same
 * race compare equal.
 */
package program

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R.id as ResourceIds

class ProgramToTimetableAction(
    val raceId: Long
) : NavDirections {
    override val arguments: Bundle get() {
        val oSettings = Bundle()
        oSettings.putLong("raceId", this.raceId)
        return oSettings
    }

    override val actionId: Int get() {
        return ResourceIds.action_programBottomSheetFragment_to_timetableFragment
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProgramToTimetableAction) {
            return false
        }
        return raceId == other.raceId
    }

    override fun hashCode(): Int {
        return raceId.hashCode()
    }

    override fun toString(): String {
        return "ActionProgramBottomSheetFragmentToTimetableFragment(raceId=$raceId)"
    }
}
