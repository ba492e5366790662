/*
 * Builder registered with ClientTelemetryApi.API that creates a ClientTelemetryClient when the API
 * connects. It narrows the generic API options to TelemetryOptions and passes them on, together
 * with the context, looper, settings and callbacks.
 */
package telemetry;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import gmsapi.ConnectionCallbacks;
import gmsapi.OnConnectionFailedListener;

import gmsinternal.ClientSettings;
import gmsinternal.TelemetryOptions;

public final class ClientTelemetryClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions option, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        // Throws ClassCastException if the API was set up with options that are not
        // TelemetryOptions.
        TelemetryOptions telemetryOptions = (TelemetryOptions) option;
        return new ClientTelemetryClient(context, looper, clientSettings, telemetryOptions, callbacks, failedListener);
    }
}
