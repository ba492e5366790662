/*
 * Room DAO for the timeline table. insert and deleteAll run their callables as coroutine work
 * inside transactions, and observeTimeline exposes the first stored row as LiveData that refreshes
 * when the table changes. The insert adapter and delete statement are built once in the
 * constructor and share this DAO's lazily fetched converters.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.Timeline;

public final class TimelineDaoImpl implements TimelineDao {
    /**
     * Filled lazily by getConverters; stays null until first requested.
     */
    public Converters converters;
    public final RoomDatabase database;
    public final TimelineDeleteStatement deleteStatement;
    public final TimelineInsertAdapter insertAdapter;

    public TimelineDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new TimelineInsertAdapter(database, this);
        this.deleteStatement = new TimelineDeleteStatement(database);
    }

    public static Converters getConverters(final TimelineDaoImpl timelineDaoImpl) {
        Converters result;
        // Locking on the DAO means concurrent callers share one lookup and get the same cached
        // instance.
        synchronized (timelineDaoImpl) {
            if (timelineDaoImpl.converters == null) {
                timelineDaoImpl.converters = timelineDaoImpl.database.getTypeConverter(Converters.class);
            }
            result = timelineDaoImpl.converters;
        }
        return result;
    }

    @Override
    public Object deleteAll(final kotlin.coroutines.Continuation continuation) {
        // true asks Room to run the clear callable inside a transaction.
        return androidx.room.CoroutinesRoom.execute(database, true, new TimelineClearCallable(this), continuation);
    }

    @Override
    public Object insert(final Timeline timeline, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The callable opens its own transaction, so the insert commits only when
        // insertAdapter.insert returns normally.
        final Callable<kotlin.Unit> callable = new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() {
                // If insertAdapter.f throws, database.setTransactionSuccessful() is skipped while database.endTransaction() still
                // runs.
                database.beginTransaction();
                try {
                    insertAdapter.insert(timeline);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                }
                finally {
                    database.endTransaction();
                }
            }
        };
        return androidx.room.CoroutinesRoom.execute(database, true, callable, continuation);
    }

    @Override
    public androidx.lifecycle.LiveData observeTimeline() {
        // LIMIT 1 with no bind arguments, so the timeline is observed as a single row.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM timeline LIMIT 1", 0);
        // The LiveData re-runs TimelineQuery whenever the timeline table is invalidated; false
        // means the query is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[] { "timeline" }, false, new TimelineQuery(this, query));
    }
}
