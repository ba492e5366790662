/*
 * Deletes followed participants whose id is absent from a given list. The IN clause is built at
 * call time because its placeholder count depends on the list size, and the delete then runs
 * inside a transaction.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteNotInCallable implements Callable<kotlin.Unit> {
  public final List ids;

  public final ParticipantDaoImpl dao;

  public DeleteNotInCallable(ParticipantDaoImpl dao, ArrayList ids) {
    this.dao = dao;
    this.ids = ids;
  }

  @Override
  public final kotlin.Unit call() {
    StringBuilder sbr = androidx.room.util.StringUtil.newStringBuilder().append("DELETE FROM participant WHERE is_following AND id NOT IN (");
    int _inputSize = this.ids.size();
    // Appends one placeholder per id, so three ids give "(?,?,?)"; an empty list leaves the
    // parentheses empty.
    androidx.room.util.StringUtil.appendPlaceholders(sbr, _inputSize);
    sbr.append(")");
    String _sql = sbr.toString();

    androidx.sqlite.db.SupportSQLiteStatement _stmt = this.dao.database.compileStatement(_sql);
    // SQLite bind indexes start at 1, so the first id goes to the first placeholder.
    int _argIndex = 1;
    for (final Long _item : (List<Long>) this.ids) {
      // A null element is bound as NULL; in SQL, NOT IN over a list containing NULL matches no
      // row, so such a call deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }

      _argIndex++;
    }

    RoomDatabase database = this.dao.database;
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.dao.database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      this.dao.database.endTransaction();
    }
  }
}
