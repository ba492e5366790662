/*
 * Reusable Room statement that deletes the ranking_filter rows whose eventId matches the one
 * argument bound at index 1.
 */
package app.database;

import androidx.room.RoomDatabase;

public final class DeleteByEventIdAdapter extends androidx.room.SharedSQLiteStatement {
  public DeleteByEventIdAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM ranking_filter WHERE eventId = ?";
  }
}
