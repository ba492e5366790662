/*
 * Binder proxy for the client telemetry service, tagged with that service's interface descriptor.
 */
package telemetry;

import android.os.IBinder;

import gmsbase.BaseProxy;

public final class ClientTelemetryStub extends BaseProxy {
    public ClientTelemetryStub(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 0);
    }
}
