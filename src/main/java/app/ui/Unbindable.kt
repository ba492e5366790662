package app.ui

/** A view holder that cancels what its last bind loaded before the row is reused. */
interface Unbindable {
    fun recycle()
}
