/*
 * Deletes every sponsor_category row whose id is not among the given ids, in one transaction. The
 * SQL is built per call with one placeholder per id, so the statement is compiled fresh and not
 * shared.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class SponsorCategoryDeleteNotInCallable implements Callable {
    public final SponsorCategoryDao dao;
    public final List ids;

    public SponsorCategoryDeleteNotInCallable(SponsorCategoryDao sponsorCategoryDao, ArrayList arrayList) {
        this.dao = sponsorCategoryDao;
        this.ids = arrayList;
    }

    @Override
    public final Object call() {
        StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder().append("DELETE FROM sponsor_category WHERE id NOT IN (");
        List list = this.ids;
        // For ids [3, 7] this produces DELETE FROM sponsor_category WHERE id NOT IN (?,?).
        androidx.room.util.StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        androidx.sqlite.db.SupportSQLiteStatement statement = this.dao.database.compileStatement(builder.toString());
        int index = 1;
        // Placeholders are one-based and bound in list order; a null id binds SQL NULL, and under
        // SQL rules a NULL in a NOT IN list makes the test never true, so no rows are deleted.
        for (Long id : (List<Long>) list) {
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindLong(index, id.longValue());
            }
            index++;
        }
        RoomDatabase roomDatabase = this.dao.database;
        roomDatabase.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Without this mark, endTransaction rolls the delete back.
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
