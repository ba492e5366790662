package app.database;

import androidx.room.RoomDatabase;

/**
 * Removes every ranking filter row, regardless of event or ranking.
 */
public final class DeleteAllRankingFiltersAdapter extends c2.s_2 {
  public DeleteAllRankingFiltersAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String b() {
    return "DELETE FROM ranking_filter";
  }
}
