/*
 * Supplies Room with a reusable SQL statement that deletes every row in the participant table.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllParticipantsQuery extends androidx.room.SharedSQLiteStatement {
    public DeleteAllParticipantsQuery(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM participant";
    }
}
