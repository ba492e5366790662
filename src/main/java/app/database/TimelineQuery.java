package app.database;

import android.database.Cursor;

import java.util.List;
import java.util.concurrent.Callable;

import ah.CursorUtil;
import c2.SqlQuery;
import d7.DbUtil;
import ib.Converters;
import k9.TypeUtils;
import m9.TypeSupport;
import nu.veldezo.event_core.data.model.ListShortcut;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.data.model.Timeline;
import nu.veldezo.event_core.data.model.TimelineHeaderComponent;
import nu.veldezo.shared.data.model.Pagination;

/**
 * Reads at most one Timeline row. Each JSON column is decoded separately, and a NULL column
 * becomes a null field.
 */
public final class TimelineQuery implements Callable<Timeline> {
    public final TimelineDaoImpl dao;

    public final SqlQuery query;

    public TimelineQuery(TimelineDaoImpl dao, SqlQuery query) {
        this.dao = dao;
        this.query = query;
    }

    /**
     * The query is released only here, not at the end of call(), so later calls can run the same
     * bound query again.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    @Override
    public final Timeline call() {
        final Cursor cursor = DbUtil.query(dao.database, query);
        try {
            final int id = CursorUtil.getColumnIndex(cursor, "id");
            final int pagination = CursorUtil.getColumnIndex(cursor, "pagination");
            final int listHeader = CursorUtil.getColumnIndex(cursor, "header");
            final int shortcuts = CursorUtil.getColumnIndex(cursor, "shortcuts");
            final int updates = CursorUtil.getColumnIndex(cursor, "updates");
            final Timeline _result;
            // Only the first row is read and any further rows are ignored. An empty result yields
            // null.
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
                // The adapter is only used for non-null text, so a NULL pagination column never
                // reaches Moshi.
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
                // A parameterized List<TimelineHeaderComponent> type is built so that Moshi
                // decodes each element as that class.
                final TypeSupport.GenericType _headerType = TypeUtils.newParameterizedType(List.class, TimelineHeaderComponent.class);
                _tmpHeader = _tmp_1 != null ? (List<TimelineHeaderComponent>) _headerConverters.moshi.adapterFor(_headerType).fromJson(_tmp_1) : null;
                final List<ListShortcut> _tmpShortcuts;
                final String _tmp_2;
                if (cursor.isNull(shortcuts)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = cursor.getString(shortcuts);
                }
                // Unlike the other JSON columns, shortcuts goes to the converter even when NULL,
                // so the converter decides what a missing value becomes.
                _tmpShortcuts = TimelineDaoImpl.getConverters(dao).stringToListShortcuts(_tmp_2);
                final List<ListUpdate> _tmpUpdates;
                final String _tmp_3;
                if (cursor.isNull(updates)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = cursor.getString(updates);
                }
                final Converters _updatesConverters = TimelineDaoImpl.getConverters(dao);
                final TypeSupport.GenericType _updatesType = TypeUtils.newParameterizedType(List.class, ListUpdate.class);
                if (_tmp_3 != null) {
                    _tmpUpdates = (List<ListUpdate>) _updatesConverters.moshi.adapterFor(_updatesType).fromJson(_tmp_3);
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
