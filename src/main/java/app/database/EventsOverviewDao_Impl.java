/*
 * Room-backed storage for events overview records. insert serializes an EventsOverview into the
 * events_overview table through an insertion adapter, and observeOverview returns LiveData that
 * re-runs an EventsOverviewQuery whenever that table changes. The sports and countries lists are
 * written as JSON through the Moshi instance held by Converters, while the today, upcoming and
 * finished collections go through Converters' own string methods. The Converters instance is
 * fetched lazily from the database under the DAO's lock and cached in a field that both the writer
 * and the reader use.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.CountryCount;
import nu.veldezo.event_core.data.model.EventsOverview;
import nu.veldezo.event_core.data.model.SportCount;

public final class EventsOverviewDao_Impl implements EventsOverviewDao {
  public final RoomDatabase database;

  /**
   * Compiles the INSERT OR REPLACE statement once and binds each entity through the bind method
   * below.
   */
  public final androidx.room.EntityInsertionAdapter insertAdapter;

  /**
   * Cached type converter; it stays null until the first call to converters(...) fills it.
   */
  public Converters converters;

  public EventsOverviewDao_Impl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
      @Override
      public final String createQuery() {
        return "INSERT OR REPLACE INTO `events_overview` (`id`,`sports`,`today`,`upcoming`,`finished`,`countries`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
        EventsOverview entity = (EventsOverview) o;
        // Bind positions 1 to 6 follow the column order listed in createQuery.
        statement.bindLong(1, entity.id);
        Converters sportsConverters = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this);
        // The parameterized List<SportCount> type tells Moshi the element class, so each
        // SportCount is written with its own adapter.
        java.lang.reflect.ParameterizedType sportsType = com.squareup.moshi.Types.newParameterizedType(List.class, SportCount.class);
        List<SportCount> sports = entity.sports;
        final String string;
        // A null list is stored as SQL NULL rather than as JSON text.
        if (sports != null) {
          string = sportsConverters.moshi.adapter(sportsType).toJson(sports);
        } else {
          string = null;
        }
        if (string == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, string);
        }
        final String string2 = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this).eventCategoryCollectionToString(entity.today);
        if (string2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, string2);
        }
        final String string3 = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this).eventCategoryCollectionToString(entity.upcoming);
        if (string3 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, string3);
        }
        final String string4 = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this).eventCategoryCollectionToString(entity.finished);
        if (string4 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, string4);
        }
        Converters countriesConverters = EventsOverviewDao_Impl.converters(EventsOverviewDao_Impl.this);
        java.lang.reflect.ParameterizedType countriesType = com.squareup.moshi.Types.newParameterizedType(List.class, CountryCount.class);
        List<CountryCount> countries = entity.countries;
        String string5 = null;
        if (countries != null) {
          string5 = countriesConverters.moshi.adapter(countriesType).toJson(countries);
        }
        if (string5 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, string5);
        }
      }
    };
    new DeleteAllEventsOverviewAdapter(database);
  }

  @Override
  public final Object insert(final EventsOverview eventsOverview, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
    // Passing true makes Room run the callable on its transaction dispatcher, and the explicit
    // begin and end calls wrap the single insert.
    return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
      @Override
      public final kotlin.Unit call() {
        RoomDatabase _db = EventsOverviewDao_Impl.this.database;
        _db.beginTransaction();
        try {
          // Because the statement is INSERT OR REPLACE, inserting an overview whose id already
          // exists replaces that row instead of failing.
          EventsOverviewDao_Impl.this.insertAdapter.insert(eventsOverview);
          EventsOverviewDao_Impl.this.database.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          EventsOverviewDao_Impl.this.database.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public final androidx.lifecycle.LiveData observeOverview() {
    // Reads only the row whose id is -1, and LIMIT 1 keeps at most one row for
    // EventsOverviewQuery.
    final String _sql = "SELECT * FROM events_overview WHERE id=-1 LIMIT 1";
    // The query has zero bind arguments and is released by EventsOverviewQuery.finalize, not here.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    // Any change to events_overview re-runs the query; false means the read is not wrapped in a
    // transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"events_overview"}, false, new EventsOverviewQuery(this, _statement));
  }

  /**
   * Synchronizing on the DAO makes concurrent first callers from bind and from the query fetch the
   * type converter once; later calls return the cached instance.
   */
  public static Converters converters(EventsOverviewDao_Impl dao) {
    Converters converters;
    synchronized (dao) {
      if (dao.converters == null) {
        dao.converters = dao.database.getTypeConverter(Converters.class);
      }
      converters = dao.converters;
    }
    return converters;
  }
}
