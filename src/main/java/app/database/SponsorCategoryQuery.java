/*
 * Reads every sponsor category row from a prepared Room query, turning the JSON in the items
 * column back into a list of Sponsor objects. The converters are fetched lazily and cached on the
 * DAO under its lock. Each call opens and closes its own cursor, and an empty result gives an
 * empty list. The query is released only on finalization, so the Callable can be called
 * repeatedly.
 */
package app.database;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import nu.veldezo.event_core.data.model.Sponsor;
import nu.veldezo.event_core.data.model.SponsorCategory;

public final class SponsorCategoryQuery implements Callable {
    public final SponsorCategoryDao dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public SponsorCategoryQuery(SponsorCategoryDao sponsorCategoryDao, androidx.room.RoomSQLiteQuery sqlQuery) {
        this.dao = sponsorCategoryDao;
        this.statement = sqlQuery;
    }

    @Override
    public final Object call() throws Exception {
        ArrayList arrayList;
        // The DAO is held in a local because it also serves as the lock for the converter cache
        // below.
        SponsorCategoryDao dao = this.dao;
        Cursor cursor = androidx.room.util.DBUtil.query(dao.database, this.statement, false, null);
        try {
            int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "items");
            int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
            // getCount only sizes the list; the loop stops when moveToNext returns false.
            arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long j = cursor.getLong(columnIndexOrThrow);
                String string = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String string2 = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                // Lazily fetches the JSON converters registered with the database.
                Converters jsonConverters;
                // The lock is taken once per row, but after the first row it only reads the cached
                // field.
                synchronized (dao) {
                    if (dao.jsonConverters == null) {
                        dao.jsonConverters = dao.database.getTypeConverter(Converters.class);
                    }
                    jsonConverters = dao.jsonConverters;
                }
                // A parameterized List<Sponsor> type lets Moshi pick the element adapter for the
                // whole list.
                java.lang.reflect.ParameterizedType listType = com.squareup.moshi.Types.newParameterizedType(List.class, Sponsor.class);
                // A NULL items column gives a null list, not an empty one; malformed JSON makes
                // Moshi throw, and the finally block still closes the cursor.
                List items = string2 != null ? (List) jsonConverters.moshi.adapter(listType).fromJson(string2) : null;
                String string3 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                // Arguments follow the SponsorCategory constructor order: id, title, items,
                // description.
                arrayList.add(new SponsorCategory(j, string, items, string3));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The bound query is kept for repeated calls and released only when this Callable is
        // collected.
        this.statement.release();
    }
}
