package items

/** A date section of a filter list, by its id (ClickRouter 2 reports it toggled). */
class DateItem(@JvmField val id: Long)
