/*
 * Looks up the race at a clicked position and passes it to onRaceClick.
 */
package program

class RaceClickHandler(private val viewModel: ProgramRacesAdapter) : (Int) -> Unit {
    override fun invoke(receivedString: Int) {
        viewModel.onRaceClick(viewModel.getItem(receivedString))
    }
}
