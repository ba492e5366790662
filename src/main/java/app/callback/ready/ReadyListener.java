/*
 * No-argument callback; as a one-method interface, a lambda can implement it.
 */
package app.callback.ready;

public interface ReadyListener {
    void onReady();
}
