/*
 * Defines a private singleton function that takes nothing and does nothing.
 */
package app.participants

private object EmptyAction : (() -> Unit) {
    override fun invoke() = Unit
}
