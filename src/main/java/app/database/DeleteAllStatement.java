/*
 * Holds a reusable Room statement whose SQL deletes every row of the event_filter table; it takes
 * no bound arguments.
 */
package app.database;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        final String _query = "DELETE FROM event_filter";
        return _query;
    }
}
