package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import converters.Converters;
import nu.veldezo.event_core.data.model.Timeline;

public final class TimelineDaoImpl implements TimelineDao {
    public Converters converters;
    public final RoomDatabase database;
    public final TimelineDeleteStatement deleteStatement;
    public final TimelineInsertAdapter insertAdapter;

    public TimelineDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new TimelineInsertAdapter(database, this);
        this.deleteStatement = new TimelineDeleteStatement(database);
    }

    /**
     * Lazy and synchronized on the DAO, so concurrent callers share one Converters instance. Later
     * calls return the cached value.
     */
    public static Converters getConverters(final TimelineDaoImpl timelineDaoImpl) {
        Converters result;
        synchronized (timelineDaoImpl) {
            if (timelineDaoImpl.converters == null) {
                timelineDaoImpl.converters = timelineDaoImpl.database.k(Converters.class);
            }
            result = timelineDaoImpl.converters;
        }
        return result;
    }

    @Override
    public Object deleteAll(final da.c_2 continuation) {
        return t2.a_2.w(database, new TimelineClearCallable(this), continuation);
    }

    @Override
    public Object insert(final Timeline timeline, final ba.d_2<? super y9.j_2> continuation) {
        final Callable<y9.j_2> callable = new Callable<y9.j_2>() {
            @Override
            public final y9.j_2 call() {
                // If insertAdapter.f throws, database.r() is skipped while database.n() still
                // runs.
                database.c();
                try {
                    insertAdapter.f(timeline);
                    database.r();
                    return y9.j_2.a;
                }
                finally {
                    database.n();
                }
            }
        };
        return t2.a_2.w(database, callable, continuation);
    }

    @Override
    public c2.q_2 observeTimeline() {
        // At most one timeline row is read. The query has no bound parameters, which is why the
        // first argument is 0.
        final c2.o_2 query = c2.o_2.f(0, "SELECT * FROM timeline LIMIT 1");
        return database.e.b(new String[] { "timeline" }, new TimelineQuery(this, query));
    }
}
