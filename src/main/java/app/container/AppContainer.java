/*
 * Builds one ApiClient and passes that same instance to both the repository and the session
 * manager. A separate LocalStore is kept in the analytics field.
 */
package app.container;

import data.AppRepository;
import data.LocalStore;

import api.ApiClient;

import session.SessionManager;

public final class AppContainer {
    public ApiClient api;

    public final AppRepository repository;
    public final LocalStore analytics;

    public final SessionManager sessionStore;

    public AppContainer() {
        ApiClient api = this.api = new ApiClient();
        repository = new AppRepository(api);
        analytics = new LocalStore();
        sessionStore = new SessionManager(this.api);

    }

}
