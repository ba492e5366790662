package app.database;

import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import converter.Converters;
import entity.EventsCacheEntry;
import nu.veldezo.event_core.data.model.Event;

/**
 * Room access to favourite_events_cache. Every read uses LIMIT 1, so callers only ever see one
 * row: an id plus a serialized list of events.
 */
public final class FavouriteEventsDao implements FavouriteDao {
    public final RoomDatabase __db;
    public final c2.g_2 __insertAdapterOfEventsCacheEntry;
    public Converters _converters;

    public FavouriteEventsDao(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfEventsCacheEntry = new c2.g_2(__db, 1) {

            @Override
            public String b() {
                // OR REPLACE makes a conflicting insert overwrite the existing row instead of
                // failing.
                return "INSERT OR REPLACE INTO `favourite_events_cache` (`id`,`events`) VALUES (?,?)";
            }

            @Override
            public void d(final g2.f_2 statement, final Object item) {
                final EventsCacheEntry value = (EventsCacheEntry) item;
                // Placeholders are 1-based and follow the column list: 1 = id, 2 = events.
                statement.c0(1, value.id);
                final Converters converters = FavouriteEventsDao.getConverter(FavouriteEventsDao.this);
                final m9.b_2.b_3 listType = k9.q_2.d(List.class, Event.class);
                final List<Event> events = value.events;
                final String string;
                // A null list yields no string, so column 2 goes through G(2) rather than v(2,
                // ...).
                if (events != null) {
                    string = converters.moshi.b(listType).f(events);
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
        new DeleteAllFavouriteEvents(__db);
    }

    /**
     * Converters is fetched once and cached. The lock on dao stops concurrent first calls from
     * racing on _converters.
     */
    public static Converters getConverter(final FavouriteEventsDao dao) {
        synchronized (dao) {
            if (dao._converters == null) {
                dao._converters = dao.__db.k(Converters.class);
            }
            return dao._converters;
        }
    }

    @Override
    public c2.q_2 getFavouriteEvents() {
        // The query takes no arguments, hence 0. LIMIT 1 means at most one row reaches
        // FavouriteEventsQuery.
        final c2.o_2 query = c2.o_2.f(0, "SELECT * FROM favourite_events_cache LIMIT 1");

        // query is not released here. FavouriteEventsQuery keeps it open so its call() can run
        // more than once.
        final c2.q_2 session = this.__db.e.b(
            new String[]{"favourite_events_cache"},
            new FavouriteEventsQuery(this, query)
        );
        return session;
    }

    @Override
    public Object insert(final EventsCacheEntry eventsCacheEntry, final ba.d_2<? super y9.j_2> continuation) {
        return t2.a_2.w(
            this.__db,
            new Callable<y9.j_2>() {
                @Override
                public y9.j_2 call() {
                    final RoomDatabase db = FavouriteEventsDao.this.__db;
                    // r() is reached only when f(...) returns normally. n() sits in finally, so it
                    // runs either way.
                    db.c();
                    try {
                        FavouriteEventsDao.this.__insertAdapterOfEventsCacheEntry.f(eventsCacheEntry);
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

    @Override
    public Object loadFirst(final da.c_2 continuation) {
        // A fresh query is built on every call because FavouriteEventsCancellableQuery calls o()
        // on it after its single run.
        final c2.o_2 query = c2.o_2.f(0, "SELECT * FROM favourite_events_cache LIMIT 1");
        final RoomDatabase db = __db;

        final CancellationSignal cancellationSignal = new CancellationSignal();
        final FavouriteEventsCancellableQuery cancellableQuery = new FavouriteEventsCancellableQuery(this, query);

        return t2.a_2.v(db, cancellationSignal, cancellableQuery, continuation);
    }
}
