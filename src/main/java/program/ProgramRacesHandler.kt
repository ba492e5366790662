/*
 * Takes a loaded race list and gives it to the fragment's adapter. Only after that does it hide
 * the loader and show the content.
 */
package program

import android.view.View
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.program.ProgramBottomSheetFragment

class ProgramRacesHandler(private val viewModel: ProgramBottomSheetFragment) : (List<Race>) -> Unit {
    override fun invoke(receivedString: List<Race>) {
        viewModel.adapter.submitList(receivedString)

        viewModel.binding.loader.visibility = View.GONE
        viewModel.binding.content.visibility = View.VISIBLE
    }
}
