package app.ui.handlers

/** A row's button click (the row's adapter position is not needed): runs [onClick]. */
open class DefaultEmptyButtonHandler(private val onClick: () -> Unit) : (Any) -> Unit {
    override fun invoke(position: Any) = onClick()
}
