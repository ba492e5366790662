package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kb.ParticipantUpdate;

/**
 * Applies a ParticipantUpdate through the dao's updateAdapter. r() runs only if e() returns, and
 * n() runs on every path.
 */
public final class UpdateCallable implements Callable<y9.j_2> {
  public final ParticipantUpdate entity;

  public final ParticipantDaoImpl repository;

  public UpdateCallable(ParticipantDaoImpl dao, ParticipantUpdate entity) {
    this.repository = dao;
    this.entity = entity;
  }

  @Override
  public final y9.j_2 call() {
    RoomDatabase database = this.repository.database;
    database.c();
    try {
      this.repository.updateAdapter.e(this.entity);
      this.repository.database.r();
      return y9.j_2.a;
    } finally {
      this.repository.database.n();
    }
  }
}
