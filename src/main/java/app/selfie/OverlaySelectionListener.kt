/*
 * Handles a tap on an overlay row by telling the adapter's owner and moving the highlight.
 */
package app.selfie

class OverlaySelectionListener(private val adapter: OverlayAdapter) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        // Overlay selected
        adapter.onSelected(position)

        // Set selected index
        val previousIndex = adapter.selectedIndex
        if (position != previousIndex) {
            with(adapter) {
                selectedIndex = position
                // Going from 0 to 2 rebinds rows 0 and 2, so both rows update their opacity.
                notifyItemChanged(previousIndex)
                notifyItemChanged(position)
            }
        }
    }
}
