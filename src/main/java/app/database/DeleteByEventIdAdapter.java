package app.database;

import androidx.room.RoomDatabase;

/**
 * Removes every filter of one event. The single argument is the eventId.
 */
public final class DeleteByEventIdAdapter extends c2.s_2 {
  public DeleteByEventIdAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    return "DELETE FROM ranking_filter WHERE eventId = ?";
  }
}
