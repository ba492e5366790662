/*
 * Declares a single dismiss callback for objects that can be closed.
 */
package app.listeners;

public interface Dismissible {
    void dismiss();
}
