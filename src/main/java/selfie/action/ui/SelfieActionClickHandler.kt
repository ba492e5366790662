/*
 * Turns a clicked position into its SelfieAction and forwards it to onItemClick.
 */
package selfie.action.ui

class SelfieActionClickHandler(private val adapter: SelfieActionAdapter) : (Int) -> Unit {

    override fun invoke(position: Int) {
        adapter.onItemClick(adapter.currentList[position])
    }
}
