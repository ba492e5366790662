package ranking

/** A click on a participant row of the results: passes the row's adapter position on to [click]. */
class ParticipantClickHandler(private val click: (Int) -> Unit) : (Int) -> Unit {
    override fun invoke(position: Int) = click(position)
}
