/*
 * Supplies Room with a reusable SQL statement that deletes one participant row, with the id bound
 * as its only parameter.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteParticipantQuery extends androidx.room.SharedSQLiteStatement {
    public DeleteParticipantQuery(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM participant WHERE id = ?";
    }
}
