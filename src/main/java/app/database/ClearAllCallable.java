package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Runs the dao's clearAllQuery statement.
 */
public final class ClearAllCallable implements Callable<y9.j_2> {
  public final RaceDao2 dao;

  public ClearAllCallable(RaceDao2 dao) {
    this.dao = dao;
  }

  /**
   * r() runs only if B() returns. n() and the statement hand-back run on every path, including
   * when B() throws.
   */
  @Override
  public final y9.j_2 call() {
    c2.s_2 _stmtRelease = this.dao.clearAllQuery;
    g2.f_2 _stmt = _stmtRelease.a();
    RoomDatabase database = this.dao.database;
    database.c();
    try {
      _stmt.B();
      this.dao.database.r();
      return y9.j_2.a;
    } finally {
      this.dao.database.n();
      _stmtRelease.c(_stmt);
    }
  }
}
