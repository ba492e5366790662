/*
 * Supplies Room a reusable shared statement that removes every row from the rankings cache table.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllRankings extends androidx.room.SharedSQLiteStatement {
    public DeleteAllRankings(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM rankings_cache";
    }
}
