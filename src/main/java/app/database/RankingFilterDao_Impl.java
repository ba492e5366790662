package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.Map;
import java.util.concurrent.Callable;

import ib.Converters;
import nu.veldezo.event_core.data.model.RankingFilter;

/**
 * Stores ranking filters and reads one back by rankingId, either observed or as a one-off lookup.
 */
public final class RankingFilterDao_Impl implements RankingDao {
  public final RoomDatabase database;

  public final c2.g_2 insertAdapter;

  public Converters converters;

  public RankingFilterDao_Impl(final RoomDatabase database) {
    this.database = database;
    // Positions 1 to 4 follow the INSERT column list. rankingId and eventId are primitives and
    // always bound, while name and parameters may be NULL. A conflicting row is replaced.
    this.insertAdapter = new c2.g_2(database, 1) {
      @Override
      public final String b() {
        return "INSERT OR REPLACE INTO `ranking_filter` (`rankingId`,`eventId`,`name`,`parameters`) VALUES (?,?,?,?)";
      }

      @Override
      public final void d(g2.f_2 statement, Object o) {
        RankingFilter entity = (RankingFilter) o;
        statement.c0(1, entity.rankingId);
        statement.c0(2, entity.eventId);
        final String string = entity.name;
        if (string == null) {
          statement.G(3);
        } else {
          statement.v(3, string);
        }
        Converters mapConverters = RankingFilterDao_Impl.converters(RankingFilterDao_Impl.this);
        m9.b_2.b_3 mapType = k9.q_2.d(Map.class, String.class, String.class);
        final Map<String, String> map = entity.parameters;
        final String string2;
        // A null map is stored as NULL, not as an empty map. Reading goes through mapFromString,
        // so the encoding here and that converter must agree on the format.
        if (map != null) {
          string2 = mapConverters.moshi.b(mapType).f(map);
        } else {
          string2 = null;
        }
        if (string2 == null) {
          statement.G(4);
        } else {
          statement.v(4, string2);
        }
      }
    };
    new DeleteByEventIdAdapter(database);
    new DeleteAllRankingFiltersAdapter(database);
  }

  @Override
  public final c2.q_2 observeByRankingId(long rankingId) {
    // LIMIT 1 returns at most one filter per rankingId, even if several rows match.
    final String _sql = "SELECT * FROM ranking_filter WHERE rankingId = ? LIMIT 1";
    final c2.o_2 _statement = c2.o_2.f(1, _sql);
    _statement.c0(1, rankingId);
    return database.e.b(new String[]{"ranking_filter"}, new RankingFilterQuery(this, _statement));
  }

  @Override
  public final Object insert(final RankingFilter rankingFilter, ba.d_2<? super y9.j_2> continuation) {
    return t2.a_2.w(this.database, new Callable<y9.j_2>() {
      @Override
      public final y9.j_2 call() {
        RoomDatabase _db = RankingFilterDao_Impl.this.database;
        _db.c();
        try {
          RankingFilterDao_Impl.this.insertAdapter.f(rankingFilter);
          RankingFilterDao_Impl.this.database.r();
          return y9.j_2.a;
        } finally {
          RankingFilterDao_Impl.this.database.n();
        }
      }
    }, continuation);
  }

  /**
   * Unlike observeByRankingId, this query runs once, so the statement is released in finally right
   * after the cursor is closed.
   */
  @Override
  public final Object findByRankingId(long rankingId, ba.d_2<? super RankingFilter> continuation) {
    final String _sql = "SELECT * FROM ranking_filter WHERE rankingId = ? LIMIT 1";
    final c2.o_2 _statement = c2.o_2.f(1, _sql);
    _statement.c0(1, rankingId);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return t2.a_2.v(this.database, _cancellationSignal, new Callable<RankingFilter>() {
      @Override
      public final RankingFilter call() {
        RoomDatabase _roomDb = RankingFilterDao_Impl.this.database;
        Cursor _cursor = d7.a_2.u0(_roomDb, _statement);
        try {
          int _columnIndexOfRankingId = ah.n0_2.u(_cursor, "rankingId");
          int _columnIndexOfEventId = ah.n0_2.u(_cursor, "eventId");
          int _columnIndexOfName = ah.n0_2.u(_cursor, "name");
          int _columnIndexOfParameters = ah.n0_2.u(_cursor, "parameters");
          final RankingFilter _result;
          // When no row matches, the result is null rather than an exception.
          if (_cursor.moveToFirst()) {
            final long _tmpRankingId = _cursor.getLong(_columnIndexOfRankingId);
            final long _tmpEventId = _cursor.getLong(_columnIndexOfEventId);
            final String _tmpName;
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName);
            }
            final String _tmp;
            if (_cursor.isNull(_columnIndexOfParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_columnIndexOfParameters);
            }
            final Map<String, String> _tmpParameters = RankingFilterDao_Impl.converters(RankingFilterDao_Impl.this).mapFromString(_tmp);
            _result = new RankingFilter(_tmpRankingId, _tmpEventId, _tmpName, _tmpParameters);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.o();
        }
      }
    }, continuation);
  }

  /**
   * Converters are fetched once per dao and cached. The lock on the dao makes concurrent first
   * calls share one instance.
   */
  public static Converters converters(RankingFilterDao_Impl dao) {
    Converters converters;
    synchronized (dao) {
      if (dao.converters == null) {
        dao.converters = dao.database.k(Converters.class);
      }
      converters = dao.converters;
    }
    return converters;
  }
}
