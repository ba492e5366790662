/*
 * A rerunnable read behind the LiveData from FavouriteEventsDao.getFavouriteEvents. Each call runs
 * the stored statement, maps the first row to an EventsCacheEntry whose events are decoded by the
 * DAO's Converters, and returns null when the table is empty. The statement stays acquired between
 * calls so later invalidations can run it again.
 */
package app.database;

import android.database.Cursor;

import java.util.concurrent.Callable;

import entity.EventsCacheEntry;

public final class FavouriteEventsQuery implements Callable<EventsCacheEntry> {
    public final FavouriteEventsDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    // The query is released only when this callable is collected.
    @Override
    public void finalize() {
        this.statement.release();
    }

    public FavouriteEventsQuery(FavouriteEventsDao dao, androidx.room.RoomSQLiteQuery statement) {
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
            // No row means the method returns null, which the LiveData delivers as its value.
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
            // Only the cursor is closed here, so the statement stays usable for the next refresh.
            cursor.close();
        }
    }
}
