/*
 * Defines a private singleton no-argument function whose call does nothing.
 */
package app.participants

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
