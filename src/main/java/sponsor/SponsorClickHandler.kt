/*
 * Turns a tapped position into the adapter's current sponsor, then notifies its listener.
 */
package sponsor

class SponsorClickHandler(private val adapter: SponsorAdapter) : (Int) -> Unit {
  override fun invoke(position: Int) {
    val track = adapter.currentList[position]
    adapter.listener(track)
  }
}
