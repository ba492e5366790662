/*
 * Maps a clicked adapter position to its ranking and calls the adapter's onItemClick.
 */
package ranking

class ItemClickForwarder(private val adapter: RankingAdapter) : (Int) -> Unit {

    override fun invoke(it: Int) {
        val r = adapter.currentList[it]
        adapter.onItemClick.invoke(r.ranking)
    }
}
