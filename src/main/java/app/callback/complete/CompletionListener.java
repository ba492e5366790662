/*
 * Another no-argument, no-result callback, same shape as ActionListener but a distinct type.
 */
package app.callback.complete;

public interface CompletionListener {
    void onComplete();
}
