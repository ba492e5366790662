package stats

/** One stat of a participant's detail (e.g. "Overall position" / "3."), [id] stable per kind of stat. */
data class GlobalParticipantViewHolder(
    val id: Long,
    val description: String,
    val value: String,
)
