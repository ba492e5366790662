/*
 * Supplies small fixed callbacks chosen by the id in b: constant booleans, cursor readers for
 * event-store queries, and two application-info extractors. The methods b and c ignore the id.
 */
package androidx.camera.camera2.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import checks.Check;
import eventstore.EventStore;
import gates.Gate;
import mapping.Mapper;
import maps.MapHandle;
import platform.VersionInfo;

import com.google.firebase.FirebaseCommonRegistrar;

/* Shared callback class; the id given at construction selects which behaviour runs. */
public final class f0_2 implements Mapper, g0_2.e.a_2, androidx.camera.core.impl.m1_2.a_2, Check,
        EventStore.Query, VersionInfo.Extractor, MapHandle.ButtonListener, Gate.Rule, MapHandle.TapListener {
    public final int b;

    public f0_2(int classId) {
        b = classId;
    }

    @Override
    public final Object apply(Object value) {
        switch (b) {
            case 0:
                return Boolean.TRUE;
            case 3:
                return Boolean.FALSE;
            case 7:
                {
                    Cursor cursor = (Cursor) value;
                    return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
                }
            default:
                return ((Cursor) value).moveToNext();
        }
    }

    @Override
    public final boolean b() {
        return false;
    }

    @Override
    public final boolean c(androidx.camera.core.impl.m1_2.b_2 state) {
        return state.d && state.c;
    }

    @Override
    public final String d(Context context) {
        int classId = b;
        String fallback = "";
        switch (classId) {
            case 9:
                {
                    ApplicationInfo applicationInfo = context.getApplicationInfo();
                    return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : fallback;
                }
            default:
                {
                    String installerPackageName = context.getPackageManager()
                            .getInstallerPackageName(context.getPackageName());
                    return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : fallback;
                }
        }
    }
}
