/*
 * Room data access object for the favourite events cache, whose reads only ever look at the first
 * row. Writes go through an insert adapter that serializes the event list to JSON with Moshi and
 * replaces a conflicting row, inside a transaction run by Room's coroutine executor. Reads either
 * return LiveData that reruns FavouriteEventsQuery whenever the table changes, or do a one-shot
 * suspending load through FavouriteEventsCancellableQuery. The insert binder and both query
 * callables reach the Converters instance through getConverter.
 */
package app.database;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import entity.EventsCacheEntry;
import nu.veldezo.event_core.data.model.Event;

public final class FavouriteEventsDao implements FavouriteDao {
    public final RoomDatabase __db;
    public final androidx.room.EntityInsertionAdapter __insertAdapterOfEventsCacheEntry;
    /**
     * Filled lazily by getConverter, under a lock on the DAO.
     */
    public Converters _converters;

    public FavouriteEventsDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfEventsCacheEntry = new androidx.room.EntityInsertionAdapter(__db) {

            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `favourite_events_cache` (`id`,`events`) VALUES (?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final Object item) {
                final EventsCacheEntry value = (EventsCacheEntry) item;
                // Bind index 1 is the id and index 2 the JSON events, matching the column order in
                // createQuery.
                statement.bindLong(1, value.id);
                final Converters converters = FavouriteEventsDao.getConverter(FavouriteEventsDao.this);
                // Moshi needs the full generic type List<Event> to choose the element adapter.
                final java.lang.reflect.ParameterizedType listType = com.squareup.moshi.Types.newParameterizedType(List.class, Event.class);
                final List<Event> events = value.events;
                final String string;
                if (events != null) {
                    string = converters.moshi.adapter(listType).toJson(events);
                } else {
                    string = null;
                }
                // A null list is stored as SQL NULL rather than as JSON text.
                if (string == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, string);
                }
            }
        };
        // The delete statement is created but not kept.
        new DeleteAllFavouriteEvents(__db);
    }

    /**
     * On first use, fetches the Converters type converter registered on the database and caches it
     * on the DAO. Later calls return the cached instance. Locking on the DAO stops concurrent
     * callers from racing on the null check.
     */
    public static Converters getConverter(final FavouriteEventsDao dao) {
        synchronized (dao) {
            if (dao._converters == null) {
                dao._converters = dao.__db.getTypeConverter(Converters.class);
            }
            return dao._converters;
        }
    }

    @Override
    public androidx.lifecycle.LiveData getFavouriteEvents() {
        // With LIMIT 1, only the first row is read, even if rows with several ids exist.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM favourite_events_cache LIMIT 1", 0);

        // Passing false runs each refresh outside a transaction. The LiveData reruns the callable
        // whenever favourite_events_cache is invalidated.
        final androidx.lifecycle.LiveData session = this.__db.getInvalidationTracker().createLiveData(
            new String[]{"favourite_events_cache"}, false,
            new FavouriteEventsQuery(this, query)
        );
        return session;
    }

    @Override
    public Object insert(final EventsCacheEntry eventsCacheEntry, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The true flag makes Room's executor treat this as a write that runs in a transaction.
        return androidx.room.CoroutinesRoom.execute(this.__db, true,
            new Callable<kotlin.Unit>() {
                @Override
                public kotlin.Unit call() {
                    final RoomDatabase db = FavouriteEventsDao.this.__db;
                    // If insert throws, setTransactionSuccessful is skipped, so endTransaction
                    // rolls the write back.
                    db.beginTransaction();
                    try {
                        FavouriteEventsDao.this.__insertAdapterOfEventsCacheEntry.insert(eventsCacheEntry);
                        db.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                }
            },
            continuation
        );
    }

    @Override
    public Object loadFirst(final kotlin.coroutines.Continuation continuation) {
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM favourite_events_cache LIMIT 1", 0);
        final RoomDatabase db = __db;

        // The signal lets Room cancel the cursor query if the awaiting coroutine is cancelled. The
        // callable releases the query itself.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        final FavouriteEventsCancellableQuery cancellableQuery = new FavouriteEventsCancellableQuery(this, query);

        return androidx.room.CoroutinesRoom.execute(db, false, cancellationSignal, cancellableQuery, continuation);
    }
}
