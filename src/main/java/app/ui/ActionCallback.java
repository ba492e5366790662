/*
 * Declares a single no-argument callback, onAction, for reacting to a user action.
 */
package app.ui;

public interface ActionCallback {
    void onAction();
}
