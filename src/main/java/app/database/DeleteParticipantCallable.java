package app.database;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Participant;

/**
 * Runs insertAdapter.f on the given participant between c() and n(). r() is skipped if that call
 * throws.
 */
public final class DeleteParticipantCallable implements Callable<y9.j_2> {
  public final Participant participant;

  public final ParticipantDaoImpl repository;

  public DeleteParticipantCallable(ParticipantDaoImpl dao, Participant participant) {
    this.repository = dao;
    this.participant = participant;
  }

  @Override
  public final y9.j_2 call() {
    RoomDatabase database = this.repository.database;
    database.c();
    try {
      this.repository.insertAdapter.f(this.participant);
      this.repository.database.r();
      return y9.j_2.a;
    } finally {
      this.repository.database.n();
    }
  }
}
