package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

/**
 * Runs the dao's deleteAllQuery statement.
 */
public final class ClearParticipantsCallable implements Callable<y9.j_2> {
  public final ParticipantDaoImpl repository;

  public ClearParticipantsCallable(ParticipantDaoImpl dao) {
    this.repository = dao;
  }

  /**
   * The statement is handed back in finally after n(), so it is returned even if B() throws.
   */
  @Override
  public final y9.j_2 call() {
    c2.s_2 _stmtRelease = this.repository.deleteAllQuery;
    g2.f_2 _stmt = _stmtRelease.a();
    RoomDatabase database = this.repository.database;
    database.c();
    try {
      _stmt.B();
      this.repository.database.r();
      return y9.j_2.a;
    } finally {
      this.repository.database.n();
      _stmtRelease.c(_stmt);
    }
  }
}
