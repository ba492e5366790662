/*
 * Constructs one Service from the given client and options and exposes it publicly.
 */
package app.holder;

import api.ApiClient;
import service.Service;
import service.ServiceConfig;

public final class ServiceHolder {
    /**
     * Final, so it is assigned once here and never replaced.
     */
    public final Service delegate;

    public ServiceHolder(ApiClient apiClient,
                         ServiceConfig.Options options) {
        delegate = new Service(apiClient, options);
    }
}
