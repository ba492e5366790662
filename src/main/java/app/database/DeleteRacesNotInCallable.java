/*
 * Deletes every race row whose id is not in a given list, using a Callable that runs on the
 * database held by an EventDao. call builds one placeholder per list element and binds the ids in
 * list order. It then runs the delete inside a transaction and returns Unit.
 */
package app.database;

import app.database.race.EventDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteRacesNotInCallable implements Callable {
    public final List ids;
    public final EventDao dao;

    public DeleteRacesNotInCallable(final EventDao eventDao, final ArrayList list) {
        this.dao = eventDao;
        this.ids = list;
    }

    @Override
    public final Object call() {
        final StringBuilder builder = androidx.room.util.StringUtil.newStringBuilder().append("DELETE FROM race WHERE id NOT IN (");
        androidx.room.util.StringUtil.appendPlaceholders(builder, this.ids.size());
        builder.append(")");
        final String string = builder.toString();
        final androidx.sqlite.db.SupportSQLiteStatement compileStatement = this.dao.database.compileStatement(string);
        final Iterator iterator = this.ids.iterator();
        int index = 1;
        while (iterator.hasNext()) {
            final Long id = (Long) iterator.next();
            // A null element binds NULL. Under SQL rules, NOT IN with a NULL in its list is never
            // true, so no row is deleted.
            if (id == null) {
                compileStatement.bindNull(index);
            }
            else {
                compileStatement.bindLong(index, (long) id);
            }
            ++index;
        }
        this.dao.database.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        }
        finally {
            this.dao.database.endTransaction();
        }
    }
}
