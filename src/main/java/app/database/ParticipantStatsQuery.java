/*
 * A callable that ParticipantStatsDao hands to Room's LiveData. Each run executes the bound
 * participant query, reads the first row and turns its JSON stats column back into a list of
 * MultiSportStatsItem through the DAO's Moshi-backed Converters. It returns null when no row
 * matches, and a ParticipantStatsCache with a null list when the stats column is NULL. The
 * statement is kept across runs so refreshes can repeat it.
 */
package app.database;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import entity.ParticipantStatsCache;
import nu.veldezo.event_core.data.model.MultiSportStatsItem;

public final class ParticipantStatsQuery implements Callable<ParticipantStatsCache> {
    public final ParticipantStatsDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public ParticipantStatsQuery(ParticipantStatsDao dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ParticipantStatsCache call() throws Exception {
        ParticipantStatsDao dao = this.dao;
        // The statement keeps its bound participantId from one call to the next.
        Cursor cursor = androidx.room.util.DBUtil.query(dao.__db, statement, false, null);
        try {
            int participantIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "participantId");
            int statsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "stats");
            ParticipantStatsCache entry = null;
            if (cursor.moveToFirst()) {
                long participantId = cursor.getLong(participantIdIndex);
                String stats = null;
                if (!cursor.isNull(statsIndex)) {
                    stats = cursor.getString(statsIndex);
                }
                Converters converters;
                // This locks on the DAO, as the insert binder does, so the Converters lookup
                // happens only once.
                synchronized (dao) {
                    if (dao._converters == null) {
                        dao._converters = dao.__db.getTypeConverter(Converters.class);
                    }
                    converters = dao._converters;
                }
                // The generic list type has to match the type used when the stats were serialized.
                java.lang.reflect.ParameterizedType listType = com.squareup.moshi.Types.newParameterizedType(List.class, MultiSportStatsItem.class);
                List<MultiSportStatsItem> list = null;
                // A NULL column stays a null list. Malformed JSON makes fromJson throw, and call
                // passes that on through its throws clause.
                if (stats != null) {
                    list = (List<MultiSportStatsItem>) converters.moshi.adapter(listType).fromJson(stats);
                }
                entry = new ParticipantStatsCache(participantId, list);
            }
            return entry;
        } finally {
            // The cursor is closed on every path, including decode failures, while the statement
            // itself is left acquired.
            cursor.close();
        }
    }

    // The query is released only when this callable is collected.
    @Override
    public void finalize() {
        this.statement.release();
    }
}
