/*
 * Turns every row of a prepared Room query into a LivePassing, decoding the participant, passing
 * time, timing loop and delay through the GPS tracking DAO's converters. Each call opens a fresh
 * cursor and closes it before returning, so a converter failure does not leave it open. Rows are
 * returned in cursor order, and an empty result gives an empty list, not null. The query is
 * released only on finalization, so the Callable can be called repeatedly.
 */
package app.database;

import android.database.Cursor;

import java.time.Duration;
import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.LivePassing;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.TimingLoop;

public final class LivePassingQuery implements Callable {
    public final GpsTrackingDao_Impl dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public LivePassingQuery(GpsTrackingDao_Impl livePassingDao, androidx.room.RoomSQLiteQuery sqlQuery) {
        this.dao = livePassingDao;
        this.statement = sqlQuery;
    }

    @Override
    public final Object call() throws Exception {
        ArrayList arrayList;
        Cursor cursor = androidx.room.util.DBUtil.query(this.dao.database, this.statement, false, null);
        try {
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chip_code");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "participant");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "passing_time");
            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "speed");
            int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeline");
            int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeline_name");
            int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "race_id");
            int columnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "distance_from_start");
            int columnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lap");
            int columnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "delayed_time");
            // getCount only sizes the list; the loop relies on moveToNext, which starts before the
            // first row and returns false once past the last.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.isNull(columnIndexOrThrow) ? null : cursor.getString(columnIndexOrThrow);
                String string2 = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                // Participant and passing time go through named converter methods that receive the
                // raw string, null included; how null is treated is up to those methods.
                Participant participant = GpsTrackingDao_Impl.getJsonConverters(this.dao).toParticipant(string2);
                String string3 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                ZonedDateTime passingTime = GpsTrackingDao_Impl.getJsonConverters(this.dao).toZonedDateTime(string3);
                // Speed, race id, distance and lap are read as primitives with no null check,
                // unlike the text columns.
                double d = cursor.getDouble(columnIndexOrThrow4);
                String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                Converters jsonConverters = GpsTrackingDao_Impl.getJsonConverters(this.dao);
                TimingLoop timingLoop = null;
                // A NULL timeline column gives a null TimingLoop; otherwise the JSON is parsed by
                // Moshi, which throws on malformed text.
                if (string4 != null) {
                    timingLoop = (TimingLoop) jsonConverters.moshi.adapter(TimingLoop.class).fromJson(string4);
                }
                String string5 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
                int raceId = cursor.getInt(columnIndexOrThrow7);
                double d2 = cursor.getDouble(columnIndexOrThrow8);
                int lap = cursor.getInt(columnIndexOrThrow9);
                // delayed_time is held as a nullable Long so that SQL NULL stays distinct from
                // zero.
                Long valueOf = cursor.isNull(columnIndexOrThrow10) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow10));
                Converters jsonConverters2 = GpsTrackingDao_Impl.getJsonConverters(this.dao);
                Duration duration = null;
                if (valueOf != null) {
                    long longValue = valueOf.longValue();
                    // The stored number becomes its decimal text, so 90 becomes "90", and the
                    // Duration adapter parses that; the unit is decided by the adapter.
                    duration = (Duration) jsonConverters2.moshi.adapter(Duration.class).fromJson(String.valueOf(longValue));
                }
                // Arguments must match the LivePassing constructor order; the two doubles and two
                // ints each sit beside a value of the same type, so a swap would still compile.
                arrayList.add(new LivePassing(string, participant, passingTime, d, timingLoop, string5, raceId, d2, lap, duration));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is kept for repeated calls and released only when this Callable is collected.
        this.statement.release();
    }
}
