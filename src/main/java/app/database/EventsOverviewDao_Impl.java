package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import ib.Converters;
import nu.veldezo.event_core.data.model.CountryCount;
import nu.veldezo.event_core.data.model.EventsOverview;
import nu.veldezo.event_core.data.model.SportCount;

/**
 * Stores the single events overview row and reads it back as an observed value.
 */
public final class EventsOverviewDao_Impl implements EventsOverviewDao {
  public final RoomDatabase database;

  public final c2.g_2 insertAdapter;

  public Converters converters;

  public EventsOverviewDao_Impl(final RoomDatabase database) {
    this.database = database;
    // Binding positions 1 to 6 follow the column list in the INSERT text, so changing one requires
    // changing the other. A conflicting row is replaced instead of failing the insert.
    this.insertAdapter = new c2.g_2(database, 1) {
      @Override
      public final String b() {
        return "INSERT OR REPLACE INTO `events_overview` (`id`,`sports`,`today`,`upcoming`,`finished`,`countries`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public final void d(g2.f_2 statement, Object o) {
        EventsOverview entity = (EventsOverview) o;
        statement.c0(1, entity.id);
        Converters sportsConverters = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this);
        m9.b_2.b_3 sportsType = k9.q_2.d(List.class, SportCount.class);
        List<SportCount> sports = entity.sports;
        final String string;
        // A null list is stored as NULL, not as an encoded empty list, so reading it back gives
        // null again. The List and SportCount type must match the one used in EventsOverviewQuery.
        if (sports != null) {
          string = sportsConverters.moshi.b(sportsType).f(sports);
        } else {
          string = null;
        }
        if (string == null) {
          statement.G(2);
        } else {
          statement.v(2, string);
        }
        final String string2 = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this).eventCategoryCollectionToString(entity.today);
        if (string2 == null) {
          statement.G(3);
        } else {
          statement.v(3, string2);
        }
        final String string3 = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this).eventCategoryCollectionToString(entity.upcoming);
        if (string3 == null) {
          statement.G(4);
        } else {
          statement.v(4, string3);
        }
        final String string4 = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this).eventCategoryCollectionToString(entity.finished);
        if (string4 == null) {
          statement.G(5);
        } else {
          statement.v(5, string4);
        }
        Converters countriesConverters = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this);
        m9.b_2.b_3 countriesType = k9.q_2.d(List.class, CountryCount.class);
        List<CountryCount> countries = entity.countries;
        String string5 = null;
        // Like sports, countries must be encoded with the same List and CountryCount type that
        // EventsOverviewQuery uses to decode them.
        if (countries != null) {
          string5 = countriesConverters.moshi.b(countriesType).f(countries);
        }
        if (string5 == null) {
          statement.G(6);
        } else {
          statement.v(6, string5);
        }
      }
    };
    new DeleteAllEventsOverviewAdapter(database);
  }

  @Override
  public final Object insert(final EventsOverview eventsOverview, ba.d_2<? super y9.j_2> continuation) {
    return t2.a_2.w(this.database, new Callable<y9.j_2>() {
      @Override
      public final y9.j_2 call() {
        RoomDatabase _db = EventsOverviewDao_Impl.this.database;
        _db.c();
        try {
          EventsOverviewDao_Impl.this.insertAdapter.f(eventsOverview);
          EventsOverviewDao_Impl.this.database.r();
          return y9.j_2.a;
        } finally {
          EventsOverviewDao_Impl.this.database.n();
        }
      }
    }, continuation);
  }

  @Override
  public final c2.q_2 observeOverview() {
    // Only the row with id -1 is read, so the overview must be stored under that fixed id. With no
    // such row, the query result is null.
    final String _sql = "SELECT * FROM events_overview WHERE id=-1 LIMIT 1";
    final c2.o_2 _statement = c2.o_2.f(0, _sql);
    // The table list given here must name every table the query reads.
    return database.e.b(new String[]{"events_overview"}, new EventsOverviewQuery(this, _statement));
  }

  /**
   * Converters are fetched once per dao and cached. The lock on the dao makes concurrent first
   * calls see and share one instance.
   */
  public static Converters converters(EventsOverviewDao_Impl dao) {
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
