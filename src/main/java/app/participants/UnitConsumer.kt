/*
 * Defines a private singleton function that accepts any value and ignores it.
 */
package app.participants

private object UnitConsumer : (Any) -> Unit {
    override fun invoke(p1: Any) = Unit
}
