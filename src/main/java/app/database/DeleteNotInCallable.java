package app.database;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Deletes followed participants whose id is not in the given list. Rows with is_following false
 * are never touched.
 */
public final class DeleteNotInCallable implements Callable<y9.j_2> {
  public final List ids;

  public final ParticipantDaoImpl repository;

  public DeleteNotInCallable(ParticipantDaoImpl dao, ArrayList ids) {
    this.repository = dao;
    this.ids = ids;
  }

  @Override
  public final y9.j_2 call() {
    StringBuilder sbr = androidx.camera.core.impl.c1_2.i("DELETE FROM participant WHERE is_following AND id NOT IN (");
    int _inputSize = this.ids.size();
    androidx.fragment.app.u0_2.c(_inputSize, sbr);
    sbr.append(")");
    String _sql = sbr.toString();

    g2.f_2 _stmt = this.repository.database.d(_sql);
    // Binding starts at index 1 with one argument per id, in list order, so the placeholder count
    // appended above must equal ids.size(). Null entries take a separate binding call.
    int _argIndex = 1;
    for (final Long _item : (List<Long>) this.ids) {
      if (_item == null) {
        _stmt.G(_argIndex);
      } else {
        _stmt.c0(_argIndex, _item);
      }

      _argIndex++;
    }

    RoomDatabase database = this.repository.database;
    database.c();
    try {
      _stmt.B();
      this.repository.database.r();
      return y9.j_2.a;
    } finally {
      this.repository.database.n();
    }
  }
}
