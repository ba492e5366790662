/*
 * Supplies Room a reusable shared statement that removes every row from the favourite events cache
 * table.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllFavouriteEvents extends androidx.room.SharedSQLiteStatement {
    public DeleteAllFavouriteEvents(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM favourite_events_cache";
    }
}
