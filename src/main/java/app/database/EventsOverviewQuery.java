/*
 * Reads the events_overview row selected by the statement it is given and rebuilds an
 * EventsOverview, or returns null when the query yields no row. The DAO's LiveData calls it after
 * each invalidation, so the same statement is reused across runs and released only when this
 * object is finalized. Column values are decoded through the owner DAO's cached Converters, which
 * mirrors how the DAO's insertion adapter encoded them.
 */
package app.database;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.CountryCount;
import nu.veldezo.event_core.data.model.EventCategoryCollection;
import nu.veldezo.event_core.data.model.EventsOverview;
import nu.veldezo.event_core.data.model.SportCount;

public final class EventsOverviewQuery implements Callable<EventsOverview> {
  public final EventsOverviewDao_Impl owner;

  public final androidx.room.RoomSQLiteQuery statement;

  public EventsOverviewQuery(EventsOverviewDao_Impl dao, androidx.room.RoomSQLiteQuery statement) {
    this.owner = dao;
    this.statement = statement;
  }

  @Override
  public final void finalize() {
    // Returns the pooled query to Room once this object is garbage-collected; call never releases
    // it, because the LiveData may run it again.
    this.statement.release();
  }

  @Override
  public final EventsOverview call() throws Exception {
    // false skips copying the cursor into memory, and null passes no cancellation signal.
    Cursor eventsOverviewCursor = androidx.room.util.DBUtil.query(this.owner.database, this.statement, false, null);
    try {
      // Looking up indices by name keeps the code independent of the column order that SELECT *
      // returns; a missing column throws.
      final int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(eventsOverviewCursor, "id");
      final int sportsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(eventsOverviewCursor, "sports");
      final int todayColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(eventsOverviewCursor, "today");
      final int upcomingColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(eventsOverviewCursor, "upcoming");
      final int finishedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(eventsOverviewCursor, "finished");
      final int countriesColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(eventsOverviewCursor, "countries");
      final EventsOverview result;
      // Only the first row is read, and an empty result gives null to LiveData observers.
      if (eventsOverviewCursor.moveToFirst()) {
        final int _tmpId = eventsOverviewCursor.getInt(idColumn);
        final String string = eventsOverviewCursor.isNull(sportsColumn) ? null : eventsOverviewCursor.getString(sportsColumn);
        Converters sportsConverters = EventsOverviewDao_Impl.converters(this.owner);
        java.lang.reflect.ParameterizedType sportsType = com.squareup.moshi.Types.newParameterizedType(List.class, SportCount.class);
        // A NULL column maps to a null list; otherwise the JSON is parsed with the same
        // List<SportCount> type that was used when writing.
        final List<SportCount> _tmpSports = string != null ? (List<SportCount>) sportsConverters.moshi.adapter(sportsType).fromJson(string) : null;
        final String string2 = eventsOverviewCursor.isNull(todayColumn) ? null : eventsOverviewCursor.getString(todayColumn);
        // NULL text is passed straight to the converter as null, and the converter decides the
        // result.
        final EventCategoryCollection _tmpToday = EventsOverviewDao_Impl.converters(this.owner).eventCategoryCollectionFromString(string2);
        final String string3 = eventsOverviewCursor.isNull(upcomingColumn) ? null : eventsOverviewCursor.getString(upcomingColumn);
        final EventCategoryCollection _tmpUpcoming = EventsOverviewDao_Impl.converters(this.owner).eventCategoryCollectionFromString(string3);
        final String string4 = eventsOverviewCursor.isNull(finishedColumn) ? null : eventsOverviewCursor.getString(finishedColumn);
        final EventCategoryCollection _tmpFinished = EventsOverviewDao_Impl.converters(this.owner).eventCategoryCollectionFromString(string4);
        final String string5 = eventsOverviewCursor.isNull(countriesColumn) ? null : eventsOverviewCursor.getString(countriesColumn);
        Converters countriesConverters = EventsOverviewDao_Impl.converters(this.owner);
        java.lang.reflect.ParameterizedType countriesType = com.squareup.moshi.Types.newParameterizedType(List.class, CountryCount.class);
        // Countries are decoded like sports, using a List<CountryCount> type so Moshi builds
        // CountryCount elements.
        final List<CountryCount> _tmpCountries = string5 != null ? (List<CountryCount>) countriesConverters.moshi.adapter(countriesType).fromJson(string5) : null;
        result = new EventsOverview(_tmpId, _tmpSports, _tmpToday, _tmpUpcoming, _tmpFinished, _tmpCountries);
      } else {
        result = null;
      }
      return result;
    } finally {
      // Closing in finally frees the cursor even when a conversion throws.
      eventsOverviewCursor.close();
    }
  }
}
