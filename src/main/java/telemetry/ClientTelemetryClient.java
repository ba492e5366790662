/*
 * Client that binds to the client telemetry service through a Binder. It reports the service
 * descriptor and start action used to reach the service. It also reports the required features and
 * a minimum APK version. Once a binder arrives, createServiceInterface turns it into a
 * ClientTelemetryStub. The TelemetryOptions handed to the constructor supply the extras bundle
 * sent with each service request.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import gmsapi.ConnectionCallbacks;
import gmsapi.OnConnectionFailedListener;

import gmsbase.Features;

import gmscommon.Feature;

import gmsinternal.ClientSettings;
import gmsinternal.ServiceClient;
import gmsinternal.TelemetryOptions;

public final class ClientTelemetryClient extends ServiceClient {
    /**
     * Holds the options given to the constructor; getServiceRequestExtras reads its api value.
     */
    public final TelemetryOptions clientSettings;

    public ClientTelemetryClient(Context context, Looper looper, ClientSettings settings, TelemetryOptions telemetryOptions, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
        super(context, looper, 270, settings, callbacks, failedListener);
        this.clientSettings = telemetryOptions;
    }

    @Override
    public final boolean usesDynamicLookup() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder binder) {
        // A null binder yields null. If the binder lives in the same process and already is a
        // ClientTelemetryStub, that object is reused; otherwise a new stub proxy wraps the binder.
        ClientTelemetryStub stub;
        if (binder == null) {
            stub = null;
        } else {
            // This descriptor must match getServiceDescriptor and ClientTelemetryStub, or the
            // local lookup never finds an implementation.
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            if (localInterface instanceof ClientTelemetryStub) {
                stub = (ClientTelemetryStub) localInterface;
            } else {
                stub = new ClientTelemetryStub(binder);
            }
        }
        return stub;
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return Features.API_FEATURES;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        // The "api" key is added only when options.api is non-null, so with no api value an empty
        // Bundle is sent.
        TelemetryOptions options = this.clientSettings;
        Bundle bundle = new Bundle();
        String api = options.api;
        if (api != null) {
            bundle.putString("api", api);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }
}
