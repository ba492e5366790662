package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import converter.Converters;
import entity.ParticipantStatsCache;
import nu.veldezo.event_core.data.model.MultiSportStatsItem;

/**
 * Room access to participant_multisport_stats. Rows are read by participantId, and stats is stored
 * as a serialized List of MultiSportStatsItem.
 */
public final class ParticipantStatsDao implements MultiSportStatsDao {
    public final RoomDatabase __db;
    public final c2.g_2 __insertAdapterOfParticipantStatsCache;
    public Converters _converters;

    public ParticipantStatsDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfParticipantStatsCache = new c2.g_2(
            __db, 1
        ) {
            @Override
            public String b() {
                // OR REPLACE overwrites a conflicting row instead of failing.
                return "INSERT OR REPLACE INTO `participant_multisport_stats` (`participantId`,`stats`) VALUES (?,?)";
            }

            @Override
            public void d(final g2.f_2 statement, final Object item) {
                final ParticipantStatsCache value = (ParticipantStatsCache) item;
                // Binding follows the column list: 1 = participantId, 2 = stats.
                statement.c0(1, value.participantId);
                final ParticipantStatsDao dao = ParticipantStatsDao.this;
                Converters converters;
                synchronized (dao) {
                    if (dao._converters == null) {
                        dao._converters = dao.__db.k(Converters.class);
                    }
                    converters = dao._converters;
                }
                // The type is built from List and MultiSportStatsItem. ParticipantStatsQuery
                // builds the same type to read the column back.
                final m9.b_2.b_3 listType = k9.q_2.d(List.class, MultiSportStatsItem.class);
                final List<MultiSportStatsItem> stats = value.stats;
                final String string;
                // A null list yields no string, so column 2 is bound through G(2).
                if (stats != null) {
                    string = converters.moshi.b(listType).f(stats);
                } else {
                    string = null;
                }
                if (string == null) {
                    statement.G(2);
                } else {
                    statement.v(2, string);
                }
            }
        };
        // The delete statement is created but not kept.
        new DeleteAllParticipantStats(__db);
    }

    @Override
    public c2.q_2 getStats(long participantId) {
        // One placeholder, for participantId. LIMIT 1 means at most one row is mapped.
        final c2.o_2 query = c2.o_2.f(
            1,
            "SELECT * FROM participant_multisport_stats WHERE participantId=? LIMIT 1"
        );
        query.c0(1, participantId);
        // query stays open here. ParticipantStatsQuery only calls o() from finalize, so repeated
        // runs reuse it.
        final c2.q_2 session = this.__db.e.b(
            new String[]{"participant_multisport_stats"},
            new ParticipantStatsQuery(this, query)
        );
        return session;
    }

    @Override
    public Object insert(final ParticipantStatsCache participantStatsCache, final ba.d_2<? super y9.j_2> continuation) {
        return t2.a_2.w(
            this.__db,
            new Callable<y9.j_2>() {
                @Override
                public y9.j_2 call() {
                    final RoomDatabase db = ParticipantStatsDao.this.__db;
                    // r() is reached only if the insert returns normally. n() in finally runs
                    // either way.
                    db.c();
                    try {
                        ParticipantStatsDao.this.__insertAdapterOfParticipantStatsCache.f(participantStatsCache);
                        db.r();
                        return y9.j_2.a;
                    } finally {
                        db.n();
                    }
                }
            },
            continuation
        );
    }
}
