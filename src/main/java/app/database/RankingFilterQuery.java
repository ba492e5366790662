/*
 * Re-runnable read behind the LiveData from observeByRankingId. Each call queries the bound
 * statement and builds a RankingFilter from the first row, or returns null when no row matches.
 * The statement is kept between calls and released only on finalize.
 */
package app.database;

import android.database.Cursor;

import java.util.Map;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.RankingFilter;

public final class RankingFilterQuery implements Callable<RankingFilter> {
  public final RankingFilterDao_Impl owner;

  public final androidx.room.RoomSQLiteQuery statement;

  public RankingFilterQuery(RankingFilterDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
    this.owner = dao;
    this.statement = statement;
  }

  @Override
  public final void finalize() {
    // The statement is not released in call, because the LiveData may execute the same query again
    // after each invalidation.
    this.statement.release();
  }

  @Override
  public final RankingFilter call() {
    Cursor rankingFilterCursor = androidx.room.util.DBUtil.query(this.owner.database, this.statement, false, null);
    try {
      // Looking up columns by name keeps this independent of the table's column order; a missing
      // column throws.
      final int rankingIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(rankingFilterCursor, "rankingId");
      final int eventIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(rankingFilterCursor, "eventId");
      final int nameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(rankingFilterCursor, "name");
      final int parametersColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(rankingFilterCursor, "parameters");
      final RankingFilter result;
      if (rankingFilterCursor.moveToFirst()) {
        final long _tmpRankingId = rankingFilterCursor.getLong(rankingIdColumn);
        final long _tmpEventId = rankingFilterCursor.getLong(eventIdColumn);
        final String string = rankingFilterCursor.isNull(nameColumn) ? null : rankingFilterCursor.getString(nameColumn);
        final String string2 = rankingFilterCursor.isNull(parametersColumn) ? null : rankingFilterCursor.getString(parametersColumn);
        // parameters is decoded through the owner's cached Converters, and a NULL column is passed
        // in as null.
        final Map<String, String> _tmpParameters = RankingFilterDao_Impl.converters(this.owner).mapFromString(string2);
        result = new RankingFilter(_tmpRankingId, _tmpEventId, string, _tmpParameters);
      } else {
        result = null;
      }
      return result;
    } finally {
      // Closing the cursor here leaves the statement acquired for the next run.
      rankingFilterCursor.close();
    }
  }
}
