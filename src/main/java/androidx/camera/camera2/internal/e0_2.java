/*
 * Routes many unrelated callbacks through one object: the integer in b picks a case in each
 * interface method, and c holds the object that case casts and acts on, so the id and the target's
 * runtime type must match or the cast throws ClassCastException. Camera cases store a future
 * completer on a target, usually under that target's lock, and return a label naming the
 * operation. Event-store cases run SQL or schedule the active delivery contexts. UI cases react to
 * activity results, refresh gestures and the location-permission state. In the methods that switch
 * on b, any id not listed runs that method's default case.
 */
package androidx.camera.camera2.internal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CaptureRequest;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.camera.core.CameraControl;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.view.PreviewView;

import actions.Action;
import adapters.NullableAdapter;
import common.Helpers;
import completion.FutureAdapter;
import dialogs.DialogBuilder;
import directions.EmailDirection;
import eventstore.EventStore;
import eventstore.StoreMaintenance;
import guard.SyncGuard;
import interop.CaptureOptionsHost;
import lambdas.PairCallback;
import mapping.Mapper;
import maps.MapHandle;
import navigation.NavigationExtensions;
import options.CaptureRequestOptions;
import refresh.RefreshLayout;
import runnables.OptionsRunnable;
import scheduling.StartupScheduler;
import settingstasks.ResetSettingsCoroutine;
import app.timeline.RefreshDataCoroutine;
import trackingcallbacks.LocationResultHandler;
import transport.DeliveryContext;
import widgets.ActionView;

import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.mylaps.eventapp.emociontimerapp.R;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.util.Collections;

import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel;
import nu.veldezo.event_core.feature.profile.MainViewModelLogoutAction;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.settings.MainViewModelResetAction;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.SettingsViewModel;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.feature.timeline.TimelineViewModel;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;
import nu.veldezo.event_core.feature.tracking.TrackingState;
import nu.veldezo.sportid.data.model.AuthToken;
import nu.veldezo.sportid.register.RegisterActivity;

/* Shared callback class; the id given at construction selects which behaviour runs. */
public final class e0_2 implements FutureAdapter.Resolver, Action, Mapper, androidx.fragment.app.g0_2,
        SyncGuard.GuardedTask, EventStore.Query, RefreshLayout.RefreshListener, androidx.activity.result.b_2,
        ActionView.ActionListener {
    /**
     * Case selector, fixed at construction; every switching method reads it, and an id outside a
     * method's listed cases runs that method's default branch instead of failing.
     */
    public final int b;
    /**
     * Target of the selected case; its runtime type must match what that case casts it to.
     */
    public final Object c;

    public e0_2(int classId, Object target) {
        b = classId;
        c = target;
    }

    /**
     * Case 5 of d: records the completer in the reader's field k while holding reader.a, so code
     * that synchronises on the same object sees the write consistently.
     */
    private final void f(FutureAdapter.Completer completer) {
        androidx.camera.core.q0 reader = (androidx.camera.core.q0) c;
        synchronized (reader.a) {
            reader.k = completer;
            return;
        }
    }

    /**
     * Default case of d: stores the completer in surface.d under lock surface.a, then builds the
     * label from the surface's toString outside the lock.
     */
    private final String g(FutureAdapter.Completer completer) {
        DeferrableSurface surface = (DeferrableSurface) c;
        synchronized (surface.a) {
            surface.d = completer;
        }
        return "DeferrableSurface-termination(" + surface + ")";
    }

    @Override
    public final Object a() {
        int classId = b;
        Object target = c;
        switch (classId) {
            case 10:
                return ((StoreMaintenance) target).perform();
            default:
                {
                    StartupScheduler initializer = (StartupScheduler) target;
                    // An empty list of active contexts schedules nothing, and the result is still
                    // null.
                    for (DeliveryContext context : initializer.store.getActiveContexts()) {
                        initializer.scheduler.schedule(context, 1);
                    }
                    return null;
                }
        }
    }

    @Override
    public final Object apply(Object value) {
        int classId = b;
        Object target = c;
        switch (classId) {
            case 6:
                {
                    androidx.camera.core.t0_2 request = (androidx.camera.core.t0_2) target;
                    return request.p;
                }
            case 8:
                {
                    androidx.camera.view.a_2 observer = (androidx.camera.view.a_2) target;
                    observer.a(PreviewView.StreamState.STREAMING);
                    return null;
                }
            default:
                {
                    String statement = (String) target;
                    SQLiteDatabase database = (SQLiteDatabase) value;
                    // The given statement runs first and the cleanup second, so rows that the
                    // statement brings to 16 or more attempts are deleted in the same call.
                    database.compileStatement(statement).execute();
                    database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
        }
    }

    @Override
    public final void b(Bundle bundle, String key) {
        PairCallback callback = (PairCallback) c;
        callback.invoke(key, bundle);
    }

    @Override
    public final void c(Object value) {
        int classId = b;
        Object target = c;
        switch (classId) {
            case 15:
                {
                    ProfileFragment fragment = (ProfileFragment) target;
                    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) value;
                    // -1 is Activity.RESULT_OK; any other result code does nothing.
                    if (result.p == -1) {
                        Intent data = result.q;
                        String email = null;
                        if (data != null) {
                            email = data.getStringExtra("extra_email");
                        }
                        // An email from the returned intent navigates with an EmailDirection
                        // carrying it; with no intent or no extra_email extra, the view model is
                        // updated with true and a logout action instead.
                        if (email != null) {
                            NavigationExtensions.navigateSafely(fragment.getBinding(), new EmailDirection(email));
                        } else {
                            fragment.getViewModel().update(true, new MainViewModelLogoutAction(fragment));
                        }
                    }
                    return;
                }
            case 18:
                {
                    SettingsFragment fragment = (SettingsFragment) target;
                    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) value;
                    if (result.p == -1) {
                        SettingsViewModel model = fragment.getSettingsViewModel();
                        MainViewModelResetAction resetAction = new MainViewModelResetAction(fragment);
                        SharedPreferences preferences = Helpers.defaultPreferences;
                        // The reset coroutine launches only when a token string is stored and
                        // parses to a non-null AuthToken; with no stored string, token is null and
                        // nothing happens.
                        String string = preferences.getString("token", null);
                        AuthToken token;
                        if (string != null) {
                            Moshi moshi = Helpers.moshi;
                            JsonAdapter adapter = moshi.adapter(AuthToken.class);
                            token = (AuthToken) new NullableAdapter(adapter).fromJson(string);
                        } else {
                            token = null;
                        }
                        if (token != null) {
                            Helpers.launch(Helpers.viewModelScope(model), null,
                                    new ResetSettingsCoroutine(model, resetAction, null), 3);
                        }
                    }
                    return;
                }
            case 20:
                {
                    TrackingMapFragment fragment = (TrackingMapFragment) target;
                    // Without permission, showRationale is true when host.C returns true for fine
                    // location, or when it returns false for fine and true for coarse; otherwise a
                    // dialog is built whose grant button runs a barcodescanner f_2 created with 4
                    // and the fragment.
                    if (!fragment.hasLocationPermission(true)) {
                        boolean showRationale = false;
                        androidx.fragment.app.w_2 host = fragment.I;
                        // Example: a null host passes the first test, the coarse check then gives
                        // false, so the dialog path runs.
                        if (host != null ? !host.C("android.permission.ACCESS_FINE_LOCATION") : true) {
                            androidx.fragment.app.w_2 currentHost = fragment.I;
                            if (currentHost != null ? currentHost.C("android.permission.ACCESS_COARSE_LOCATION") : false) {
                                showRationale = true;
                            }
                        } else {
                            showRationale = true;
                        }
                        if (showRationale) {
                            fragment.showPermissionRationale();
                        } else {
                            DialogBuilder dialogBuilder = new DialogBuilder(fragment.b0());
                            dialogBuilder.setIcon(R.drawable.ic_signal, null);
                            dialogBuilder.setTitle(R.string.gps_tracking_permission_rationale_title);
                            dialogBuilder.setMessage(R.string.gps_tracking_permission_rationale_message);
                            dialogBuilder.setPositiveButton(R.string.gps_tracking_permission_rationale_grant,
                                    new com.journeyapps.barcodescanner.f_2(4, fragment));
                            dialogBuilder.setNegativeButton(R.string.general_cancel);
                            dialogBuilder.show();
                        }
                    } else {
                        MapHandle googleMap = fragment.googleMap;
                        // With permission, enables the my-location layer only when the map exists,
                        // rethrowing a RemoteException as RuntimeRemoteException.
                        if (googleMap != null) {
                            try {
                                // Lets the compiler accept the catch clause below.
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                googleMap.delegate.setMyLocationEnabled(true);
                            } catch (RemoteException e) {
                                throw new RuntimeRemoteException(e);
                            }
                        }
                        TrackingState state = (TrackingState) fragment.getGpsTrackingViewModel().trackingState
                                .d();
                        // A null tracking state stops here; InitialState starts location updates,
                        // and any other state requests a location through a LocationResultHandler.
                        if (state != null) {
                            if (state instanceof TrackingState.InitialState) {
                                fragment.startLocationUpdates();
                            } else {
                                fragment.requestLocation(false, new LocationResultHandler(fragment, false));
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    // Passes RESULT_OK back with extra_email copied from the returned intent, or a
                    // null extra when no intent came back, then finishes the activity; other
                    // result codes leave the activity open.
                    Activity activity = (RegisterActivity) target;
                    androidx.activity.result.a_2 result = (androidx.activity.result.a_2) value;
                    if (result.p == -1) {
                        Intent intent = new Intent();
                        Intent data = result.q;
                        intent.putExtra("extra_email", data != null ? data.getStringExtra("extra_email") : null);
                        activity.setResult(-1, intent);
                        activity.finish();
                    }
                    return;
                }
        }
    }

    @Override
    public final String d(FutureAdapter.Completer completer) {
        switch (b) {
            case 0:
                {
                    g0_2.a_2 task = (g0_2.a_2) c;
                    n1_2 control = task.a.h;
                    // When control.b is false the future fails at once with
                    // OperationCanceledException; otherwise one capture request with
                    // CONTROL_AE_PRECAPTURE_TRIGGER set to 1 (START) is submitted, and an m1_2
                    // wrapping the completer is added to the builder.
                    if (!control.b) {
                        completer.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                    } else {
                        androidx.camera.core.impl.x_2.a_2 builder = new androidx.camera.core.impl.x_2.a_2();
                        builder.c = control.c;
                        builder.e = true;
                        androidx.camera.core.impl.u0_2 options = androidx.camera.core.impl.u0_2.B();
                        CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER;
                        Integer integer = 1;
                        options.E(CaptureRequestOptions.createKey(key), integer);
                        builder.c(new CaptureRequestOptions(androidx.camera.core.impl.y0_2.A(options)));
                        builder.b(new m1_2(completer));
                        control.a.r(Collections.singletonList(builder.d()));
                    }
                    // Set on both branches, including when the future was just failed.
                    task.b.b = true;
                    return "AePreCapture";
                }
            case 1:
                ((g0_2.e) c).a = completer;
                return "waitFor3AResult";
            case 3:
                {
                    CaptureOptionsHost host = (CaptureOptionsHost) c;
                    // The work runs on the host's executor, so the label can be returned before
                    // the runnable has used the completer.
                    OptionsRunnable runnable = new OptionsRunnable(host, 9, completer);
                    host.executor.execute(runnable);
                    return "addCaptureRequestOptions";
                }
            case 4:
                {
                    androidx.camera.core.w_2 pipeline = (androidx.camera.core.w_2) c;
                    // The completer is written while holding pipeline.h, and the return inside the
                    // block releases the lock.
                    synchronized (pipeline.h) {
                        pipeline.k = completer;
                        return "CaptureProcessorPipeline-close";
                    }
                }
            case 5:
                f(completer);
                return "ProcessingImageReader-close";
            default:
                return g(completer);
        }
    }

    @Override
    public final void e() {
        int classId = b;
        Object target = c;
        switch (classId) {
            case 13:
                {
                    EventsOverviewFragment fragment = (EventsOverviewFragment) target;
                    fragment.getViewModel().refresh();
                    return;
                }
            case 14:
                {
                    SearchParticipantsFragment fragment = (SearchParticipantsFragment) target;
                    SearchParticipantsViewModel model = fragment.getViewModel();
                    String query = fragment.getBinding().searchInput.getText().toString();
                    // The text is read when this runs, so an empty search field passes an empty
                    // string to model.query.l.
                    model.query.l(query);
                    return;
                }
            case 17:
                {
                    RankingListFragment fragment = (RankingListFragment) target;
                    fragment.getRankingViewModel().refreshRanking$event_core_release();
                    return;
                }
            default:
                {
                    TimelineFragment fragment = (TimelineFragment) target;
                    TimelineViewModel model = fragment.getViewModel();
                    Helpers.launch(Helpers.viewModelScope(model), null, new RefreshDataCoroutine(model, null), 3);
                    return;
                }
        }
    }
}
