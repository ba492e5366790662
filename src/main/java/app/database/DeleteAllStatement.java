package app.database;

import androidx.room.RoomDatabase;

import c2.s_2;

/**
 * Removes every stored filter. The statement takes no parameters.
 */
public final class DeleteAllStatement extends s_2 {
    public DeleteAllStatement(final RoomDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        final String _query = "DELETE FROM event_filter";
        return _query;
    }
}
