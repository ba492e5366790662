package app.database;

import androidx.room.RoomDatabase;

public final class DeleteAllFavouriteEvents extends c2.s_2 {
    public DeleteAllFavouriteEvents(final RoomDatabase db) {
        super(db);
    }

    @Override
    public String b() {
        // There is no WHERE clause, so every cached favourite row goes. An empty table is left as
        // it was.
        return "DELETE FROM favourite_events_cache";
    }
}
