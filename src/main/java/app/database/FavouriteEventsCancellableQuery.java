package app.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.EventsCacheEntry;

/**
 * Same row mapping as FavouriteEventsQuery, but statement.o() runs at the end of call(). Each
 * instance therefore serves a single call.
 */
public final class FavouriteEventsCancellableQuery implements Callable<EventsCacheEntry> {
    public final FavouriteEventsDao dao;
    public final c2.o_2 statement;

    public FavouriteEventsCancellableQuery(FavouriteEventsDao dao, c2.o_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public EventsCacheEntry call() {
        FavouriteEventsDao dao = this.dao;
        Cursor cursor = d7.a_2.u0(dao.__db, statement);
        try {
            int idIndex = ah.n0_2.u(cursor, "id");
            int eventsIndex = ah.n0_2.u(cursor, "events");
            EventsCacheEntry entry = null;
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                String events = null;
                if (!cursor.isNull(eventsIndex)) {
                    events = cursor.getString(eventsIndex);
                }
                entry = new EventsCacheEntry(FavouriteEventsDao.getConverter(dao).toEventList(events), id);
            }
            return entry;
        } finally {
            cursor.close();
            // This runs after cursor.close(), and it also runs when reading the row throws.
            statement.o();
        }
    }
}
