/*
 * Runs a one-shot read of the favourite events cache and maps its first row, if there is one, to
 * an EventsCacheEntry. FavouriteEventsDao.loadFirst builds it with an acquired query and hands it
 * to Room's coroutine executor. The text in the events column is turned back into a list through
 * the DAO's shared Converters.
 */
package app.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.EventsCacheEntry;

public final class FavouriteEventsCancellableQuery implements Callable<EventsCacheEntry> {
    public final FavouriteEventsDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public FavouriteEventsCancellableQuery(FavouriteEventsDao dao, androidx.room.RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public EventsCacheEntry call() {
        FavouriteEventsDao dao = this.dao;
        Cursor cursor = androidx.room.util.DBUtil.query(dao.__db, statement, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int eventsIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "events");
            EventsCacheEntry entry = null;
            // An empty table gives null rather than an entry.
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                String events = null;
                if (!cursor.isNull(eventsIndex)) {
                    events = cursor.getString(eventsIndex);
                }
                // A NULL events column is passed to toEventList as null.
                entry = new EventsCacheEntry(FavouriteEventsDao.getConverter(dao).toEventList(events), id);
            }
            return entry;
        } finally {
            cursor.close();
            // Releasing the statement returns it to Room's pool after this single run, so each
            // instance serves one call.
            statement.release();
        }
    }
}
