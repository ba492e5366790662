package app.ui.adapter

/** A view holder that lets go of what its last bind started or loaded. */
interface Unbindable {
    fun unbind()
}
