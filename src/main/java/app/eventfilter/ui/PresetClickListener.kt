package app.eventfilter.ui

/** What a preset chip does when clicked: gets the clicked adapter position. */
typealias PresetClickListener = (position: Int) -> Unit
