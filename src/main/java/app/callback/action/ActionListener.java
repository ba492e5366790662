/*
 * Single-method callback with no arguments or result; implementers act through side effects.
 */
package app.callback.action;

public interface ActionListener {
    void onAction();
}
