/*
 * Loads at most one timeline from a prepared Room query: call reads the first row, decodes its
 * pagination, header, shortcuts and updates from text columns, and builds a Timeline, or returns
 * null when no row matches. Pagination, header and updates are parsed inline with the Moshi
 * instance held by the DAO's converters, while shortcuts go through a converter method. The query
 * is released in finalize.
 */
package app.database;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.converters.Converters;
import com.squareup.moshi.Types;
import java.lang.reflect.ParameterizedType;
import nu.veldezo.event_core.data.model.ListShortcut;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.data.model.Timeline;
import nu.veldezo.event_core.data.model.TimelineHeaderComponent;
import nu.veldezo.shared.data.model.Pagination;

public final class TimelineQuery implements Callable<Timeline> {
    public final TimelineDaoImpl dao;

    /**
     * Prepared query with bound arguments, owned here until finalize gives it back to Room.
     */
    public final RoomSQLiteQuery query;

    public TimelineQuery(TimelineDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final void finalize() {
        query.release();
    }

    /**
     * Declared to throw because Moshi's fromJson can throw on malformed JSON; the finally block
     * still closes the cursor.
     */
    @Override
    public final Timeline call() throws Exception {
        final Cursor cursor = androidx.room.util.DBUtil.query(dao.database, query, false, null);
        try {
            final int id = CursorUtil.getColumnIndex(cursor, "id");
            final int pagination = CursorUtil.getColumnIndex(cursor, "pagination");
            final int listHeader = CursorUtil.getColumnIndex(cursor, "header");
            final int shortcuts = CursorUtil.getColumnIndex(cursor, "shortcuts");
            final int updates = CursorUtil.getColumnIndex(cursor, "updates");
            final Timeline _result;
            // Only the first row is used; an empty result returns null.
            if (cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = cursor.getLong(id);
                final Pagination _tmpPagination;
                final String _tmp;
                if (cursor.isNull(pagination)) {
                    _tmp = null;
                } else {
                    _tmp = cursor.getString(pagination);
                }
                // JSON columns are decoded with the converters' Moshi instance
                final Converters _paginationConverters = TimelineDaoImpl.getConverters(dao);
                // The adapter is only asked to parse a non-null string; a NULL column leaves
                // pagination null without touching Moshi.
                if (_tmp != null) {
                    _tmpPagination = (Pagination) _paginationConverters.moshi.adapter(Pagination.class).fromJson(_tmp);
                } else {
                    _tmpPagination = null;
                }
                final List<TimelineHeaderComponent> _tmpHeader;
                final String _tmp_1;
                if (cursor.isNull(listHeader)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = cursor.getString(listHeader);
                }
                final Converters _headerConverters = TimelineDaoImpl.getConverters(dao);
                // A List of a generic element type has no Class object, so the element type is
                // spelled out as a parameterized type for Moshi to pick the right adapter.
                final ParameterizedType _headerType = Types.newParameterizedType(List.class, TimelineHeaderComponent.class);
                // Same null rule as pagination: NULL stays null, otherwise the parsed list is cast
                // unchecked to its element type.
                _tmpHeader = _tmp_1 != null ? (List<TimelineHeaderComponent>) _headerConverters.moshi.adapter(_headerType).fromJson(_tmp_1) : null;
                final List<ListShortcut> _tmpShortcuts;
                final String _tmp_2;
                if (cursor.isNull(shortcuts)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getString(shortcuts);
                }
                // Shortcuts use the converters' dedicated method rather than inline Moshi parsing,
                // and that method receives null for a NULL column.
                _tmpShortcuts = TimelineDaoImpl.getConverters(dao).stringToListShortcuts(_tmp_2);
                final List<ListUpdate> _tmpUpdates;
                final String _tmp_3;
                if (cursor.isNull(updates)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getString(updates);
                }
                final Converters _updatesConverters = TimelineDaoImpl.getConverters(dao);
                final ParameterizedType _updatesType = Types.newParameterizedType(List.class, ListUpdate.class);
                // Updates follow the header pattern: a parameterized List type and a parse only
                // when the text is non-null.
                if (_tmp_3 != null) {
                    _tmpUpdates = (List<ListUpdate>) _updatesConverters.moshi.adapter(_updatesType).fromJson(_tmp_3);
                } else {
                    _tmpUpdates = null;
                }
                _result = new Timeline(_tmpId, _tmpPagination, _tmpHeader, _tmpShortcuts, _tmpUpdates);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
        }
    }
}
