package app.ui.handlers

/** A row click: hands the row's adapter position on to [onItemClick] (no position, no click). */
open class DefaultItemClickHandler(private val onItemClick: (Int) -> Unit) : (Any) -> Unit {
    override fun invoke(position: Any) {
        (position as? Int)?.takeIf { it >= 0 }?.let(onItemClick)
    }
}
