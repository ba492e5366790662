/*
 * Registers a client-telemetry API and sends telemetry data to a remote service through it. The
 * static block ties the API name to a client builder and key. The constructor binds that API with
 * default options and settings. sendTelemetryData builds a call that requires the telemetry
 * feature, wraps the data in a remote call and passes the built call to the inherited e.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import gmsapi.ApiCall;
import gmsapi.BuiltApiCall;

import gmsbase.Features;

import gmscommon.Feature;

import gmsinternal.TelemetryData;
import gmsinternal.TelemetryOptions;

import gmstasks.Task;

import remotecalls.TelemetryRemoteCall;

public final class ClientTelemetryApi extends GoogleApi {
    public static final Api<TelemetryOptions> API;

    static {
        Api.ClientKey clientKey = new Api.ClientKey();
        ClientTelemetryClientBuilder builder = new ClientTelemetryClientBuilder();
        API = new Api<>("ClientTelemetry.API", builder, clientKey);
    }

    public ClientTelemetryApi(Context context) {
        super(context, API, TelemetryOptions.DEFAULT, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    public final Task sendTelemetryData(TelemetryData data) {
        ApiCall.Builder builder = new ApiCall.Builder();
        // The call declares the telemetry feature as required; autoResolveMissingFeatures is
        // switched off just below.
        builder.features = new Feature[]{Features.TELEMETRY};
        builder.autoResolveMissingFeatures = false;
        builder.remoteCall = new TelemetryRemoteCall(data);
        // The built call copies the builder's features, auto-resolve flag and method key at this
        // point, so it reflects the values set above.
        return e(2, new BuiltApiCall(builder, builder.features, builder.autoResolveMissingFeatures, builder.methodKey));
    }
}
