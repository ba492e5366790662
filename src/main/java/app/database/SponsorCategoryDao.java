package app.database;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.ArrayList;

import app.converters.Converters;

/**
 * Room implementation of {@link ResultDao} for the `sponsor_category` table (callers import
 * ResultDao as SponsorCategoryDao).
 */
public final class SponsorCategoryDao implements ResultDao {
    public Converters jsonConverters;
    public final RoomDatabase database;
    public final androidx.room.SharedSQLiteStatement deleteStatement;

    public SponsorCategoryDao(final RoomDatabase database) {
        this.database = database;
        this.deleteStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sponsor_category";
            }
        };
    }

    public final LiveData getAll() {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sponsor_category", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"sponsor_category"}, false, new SponsorCategoryQuery(this, statement));
    }

    public final Object deleteAll(final kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new SponsorCategoryDeleteAllCallable(this), continuation);
    }

    public final Object deleteByIds(final java.util.List<Long> ids, final kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new SponsorCategoryDeleteNotInCallable(this, new ArrayList(ids)), continuation);
    }
}
