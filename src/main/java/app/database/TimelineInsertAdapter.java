package app.database;

import androidx.room.RoomDatabase;

import java.util.List;

import converters.Converters;
import c2.g_2;
import g2.f_2;
import nu.veldezo.event_core.data.model.ListUpdate;
import nu.veldezo.event_core.data.model.Timeline;
import nu.veldezo.event_core.data.model.TimelineHeaderComponent;
import nu.veldezo.shared.data.model.Pagination;

class TimelineInsertAdapter extends g_2 {
    private final TimelineDaoImpl dao;

    TimelineInsertAdapter(final RoomDatabase roomDatabase, final TimelineDaoImpl dao) {
        super(roomDatabase, 1);
        this.dao = dao;
    }

    @Override
    public final String b() {
        // The placeholders follow the column list, and d binds 1 to 5 in this order. With INSERT
        // OR REPLACE, a row that conflicts on a unique key replaces the stored one instead of
        // failing.
        return "INSERT OR REPLACE INTO `timeline` (`id`,`pagination`,`header`,`shortcuts`,`updates`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final void d(final f_2 statement, final Object entity) {
        // Any entity that is not a Timeline throws ClassCastException here.
        final Timeline timeline = (Timeline) entity;
        statement.c0(1, timeline.id);
        Converters converters = TimelineDaoImpl.getConverters(this.dao);
        // Starts as null so that a null updates list ends up in the G(5) branch.
        String updatesJson = null;
        final Pagination pagination = timeline.pagination;
        String paginationJson;
        // A null pagination skips serialization and takes the G(2) branch.
        if (pagination != null) {
            paginationJson = converters.moshi.a(Pagination.class).f(pagination);
        }
        else {
            paginationJson = null;
        }
        if (paginationJson == null) {
            statement.G(2);
        }
        else {
            statement.v(2, paginationJson);
        }
        // getConverters returns the cached instance after the first call, so fetching it again
        // costs only the lock.
        converters = TimelineDaoImpl.getConverters(this.dao);
        // Because of erasure, List.class alone loses the element type. TimelineHeaderComponent is
        // therefore passed alongside it.
        final m9.b_2.b_3 headerType = k9.q_2.d(List.class, TimelineHeaderComponent.class);
        final List<TimelineHeaderComponent> header = timeline.header;
        String headerJson;
        if (header != null) {
            headerJson = converters.moshi.b(headerType).f(header);
        }
        else {
            headerJson = null;
        }
        if (headerJson == null) {
            statement.G(3);
        }
        else {
            statement.v(3, headerJson);
        }
        // Shortcuts use their own converter method, which receives timeline.shortcuts even when it
        // is null.
        final String shortcutsJson = TimelineDaoImpl.getConverters(this.dao).shortcutsToJson(timeline.shortcuts);
        if (shortcutsJson == null) {
            statement.G(4);
        }
        else {
            statement.v(4, shortcutsJson);
        }
        converters = TimelineDaoImpl.getConverters(this.dao);
        final m9.b_2.b_3 updatesType = k9.q_2.d(List.class, ListUpdate.class);
        final List<ListUpdate> updates = timeline.updates;
        if (updates != null) {
            updatesJson = converters.moshi.b(updatesType).f(updates);
        }
        if (updatesJson == null) {
            statement.G(5);
        }
        else {
            statement.v(5, updatesJson);
        }
    }
}
