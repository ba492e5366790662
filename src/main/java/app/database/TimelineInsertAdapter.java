/*
 * Binds a Timeline to Room's insert statement, writing its id as a number and its pagination,
 * header, shortcuts and updates as JSON text. Each complex field is serialized through the owning
 * DAO's converters and bound as NULL when absent.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.List;

import app.converters.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.data.model.Timeline;
import nu.veldezo.event_core.data.model.TimelineHeaderComponent;
import nu.veldezo.shared.data.model.Pagination;

class TimelineInsertAdapter extends androidx.room.EntityInsertionAdapter {
    private final TimelineDaoImpl dao;

    TimelineInsertAdapter(final RoomDatabase roomDatabase, final TimelineDaoImpl dao) {
        super(roomDatabase);
        this.dao = dao;
    }

    @Override
    public final String createQuery() {
        // OR REPLACE overwrites a conflicting row, and the five placeholders match bind slots 1 to
        // 5 in column order.
        return "INSERT OR REPLACE INTO `timeline` (`id`,`pagination`,`header`,`shortcuts`,`updates`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object entity) {
        // Room passes the entity untyped, so it is cast here; an entity that is not a Timeline
        // throws ClassCastException.
        final Timeline timeline = (Timeline) entity;
        statement.bindLong(1, timeline.id);
        Converters converters = TimelineDaoImpl.getConverters(this.dao);
        // Starts as null so that a null updates list falls through to bindNull for slot 5.
        String updatesJson = null;
        final Pagination pagination = timeline.pagination;
        String paginationJson;
        if (pagination != null) {
            // Moshi serializes the pagination; a null field skips serialization and slot 2 gets
            // NULL.
            paginationJson = converters.moshi.adapter(Pagination.class).toJson(pagination);
        }
        else {
            paginationJson = null;
        }
        if (paginationJson == null) {
            statement.bindNull(2);
        }
        else {
            statement.bindString(2, paginationJson);
        }
        converters = TimelineDaoImpl.getConverters(this.dao);
        // Moshi needs a parameterized List type to choose an adapter for the element class,
        // because List.class alone carries no element type.
        final java.lang.reflect.ParameterizedType headerType = com.squareup.moshi.Types.newParameterizedType(List.class, TimelineHeaderComponent.class);
        final List<TimelineHeaderComponent> header = timeline.header;
        String headerJson;
        if (header != null) {
            headerJson = converters.moshi.adapter(headerType).toJson(header);
        }
        else {
            headerJson = null;
        }
        if (headerJson == null) {
            statement.bindNull(3);
        }
        else {
            statement.bindString(3, headerJson);
        }
        // Shortcuts go through a dedicated converter method, and a null result from it binds NULL
        // in slot 4.
        final String shortcutsJson = TimelineDaoImpl.getConverters(this.dao).shortcutsToJson(timeline.shortcuts);
        if (shortcutsJson == null) {
            statement.bindNull(4);
        }
        else {
            statement.bindString(4, shortcutsJson);
        }
        converters = TimelineDaoImpl.getConverters(this.dao);
        final java.lang.reflect.ParameterizedType updatesType = com.squareup.moshi.Types.newParameterizedType(List.class, ListUpdate.class);
        final List<ListUpdate> updates = timeline.updates;
        if (updates != null) {
            updatesJson = converters.moshi.adapter(updatesType).toJson(updates);
        }
        if (updatesJson == null) {
            statement.bindNull(5);
        }
        else {
            statement.bindString(5, updatesJson);
        }
    }
}
