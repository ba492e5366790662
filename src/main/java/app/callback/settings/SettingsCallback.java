/*
 * Callback handed a SettingsFragment; with one abstract method, lambdas can implement it.
 */
package app.callback.settings;

import nu.veldezo.event_core.feature.settings.SettingsFragment;

public interface SettingsCallback {
    void onSettingsChanged(SettingsFragment fragment);
}
