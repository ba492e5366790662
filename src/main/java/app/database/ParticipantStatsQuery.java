package app.database;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import converter.Converters;
import entity.ParticipantStatsCache;
import nu.veldezo.event_core.data.model.MultiSportStatsItem;

/**
 * Maps the first row for one participant to ParticipantStatsCache, or returns null when that
 * participant has no row. call() leaves statement open, so it may run many times.
 */
public final class ParticipantStatsQuery implements Callable<ParticipantStatsCache> {
    public final ParticipantStatsDao dao;
    public final c2.o_2 statement;

    public ParticipantStatsQuery(ParticipantStatsDao dao, c2.o_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ParticipantStatsCache call() {
        ParticipantStatsDao dao = this.dao;
        Cursor cursor = d7.a_2.u0(dao.__db, statement);
        try {
            int participantIdIndex = ah.n0_2.u(cursor, "participantId");
            int statsIndex = ah.n0_2.u(cursor, "stats");
            ParticipantStatsCache entry = null;
            if (cursor.moveToFirst()) {
                long participantId = cursor.getLong(participantIdIndex);
                String stats = null;
                if (!cursor.isNull(statsIndex)) {
                    stats = cursor.getString(statsIndex);
                }
                Converters converters;
                // Converters is fetched lazily under the dao's lock, the same instance the insert
                // path uses.
                synchronized (dao) {
                    if (dao._converters == null) {
                        dao._converters = dao.__db.k(Converters.class);
                    }
                    converters = dao._converters;
                }
                m9.b_2.b_3 listType = k9.q_2.d(List.class, MultiSportStatsItem.class);
                List<MultiSportStatsItem> list = null;
                // A NULL stats column gives an entry with a null list, not an empty one.
                if (stats != null) {
                    // The result of b(stats) is cast without a check, which is why call() carries
                    // the unchecked annotation.
                    list = (List<MultiSportStatsItem>) converters.moshi.b(listType).b(stats);
                }
                entry = new ParticipantStatsCache(participantId, list);
            }
            return entry;
        } finally {
            cursor.close();
        }
    }

    // The query is released only when this callable is collected.
    @Override
    public void finalize() {
        this.statement.o();
    }
}
