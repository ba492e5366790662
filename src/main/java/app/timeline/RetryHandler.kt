/*
 * Forwards a click to the adapter's placeholder callback as a plain no-argument function.
 */
package app.timeline

class RetryHandler(private val adapter: TimelineAdapter) : () -> Unit {

    override fun invoke() {
        adapter.onPlaceholderClick()
    }
}
