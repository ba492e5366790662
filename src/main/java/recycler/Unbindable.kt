package recycler

/** A row that lets go of the image its last bind loaded, when it is bound again or recycled. */
interface Unbindable {
    fun clearImage()
}
