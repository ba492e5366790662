package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllRankings extends c2.s_2 {
    public DeleteAllRankings(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String b() {
        // There is no WHERE clause, so this clears the cached rankings of every event at once.
        return "DELETE FROM rankings_cache";
    }
}
