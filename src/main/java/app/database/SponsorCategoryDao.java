/*
 * Room DAO for the `sponsor_category` table, where each category's sponsor list is stored as JSON
 * in the items column. Inserts serialize items with the Moshi instance of the database's
 * Converters, which is fetched once and only when first needed. getAll, deleteAll and deleteByIds
 * pass their work to separate callable classes, each built with this DAO. Every write goes through
 * CoroutinesRoom.execute with a transaction.
 */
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
    /**
     * Stays null until getJsonConverters first looks it up from the database.
     */
    public Converters jsonConverters;
    public final RoomDatabase database;
    /**
     * Shared compiled DELETE of every row in the table.
     */
    public final androidx.room.SharedSQLiteStatement deleteStatement;
    public final androidx.room.EntityInsertionAdapter<nu.veldezo.event_core.data.model.SponsorCategory> insertionAdapter;

    public SponsorCategoryDao(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<nu.veldezo.event_core.data.model.SponsorCategory>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a category whose id is already stored is overwritten,
                // which is how insertAll replaces categories with the same ids.
                return "INSERT OR REPLACE INTO `sponsor_category` (`id`,`title`,`items`,`description`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final nu.veldezo.event_core.data.model.SponsorCategory category) {
                statement.bindLong(1, category.id);
                RaceDao_Impl.bindText(statement, 2, category.title);
                final Converters converters = getJsonConverters(SponsorCategoryDao.this);
                // Items are serialized as a List of Sponsor. Null items pass null to bindText
                // instead of being serialized.
                RaceDao_Impl.bindText(statement, 3, category.items == null ? null : converters.moshi.adapter(com.squareup.moshi.Types.newParameterizedType(java.util.List.class, nu.veldezo.event_core.data.model.Sponsor.class)).toJson(category.items));
                RaceDao_Impl.bindText(statement, 4, category.description);
            }
        };
        this.deleteStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM sponsor_category";
            }
        };
    }

    public final LiveData getAll() {
        // No arguments are bound. The LiveData re-runs the query whenever `sponsor_category`
        // changes.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM sponsor_category", 0);
        return database.getInvalidationTracker().createLiveData(new String[]{"sponsor_category"}, false, new SponsorCategoryQuery(this, statement));
    }

    public final Object deleteAll(final kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new SponsorCategoryDeleteAllCallable(this), continuation);
    }

    public final Object deleteByIds(final java.util.List<Long> ids, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The ids are copied into a new ArrayList, so changes the caller makes to its list after
        // this call do not affect the delete.
        return androidx.room.CoroutinesRoom.execute(database, true, new SponsorCategoryDeleteNotInCallable(this, new ArrayList(ids)), continuation);
    }

    /** Lazy and synchronized on the DAO, like SponsorCategoryQuery's lookup. */
    public static Converters getJsonConverters(final SponsorCategoryDao dao) {
        // Locking on the DAO lets concurrent binds see a single Converters instance and fetch it
        // only once.
        synchronized (dao) {
            if (dao.jsonConverters == null) {
                dao.jsonConverters = dao.database.getTypeConverter(Converters.class);
            }
            return dao.jsonConverters;
        }
    }

    public final Object insertAll(final java.util.List<nu.veldezo.event_core.data.model.SponsorCategory> categories, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // The whole list is inserted in one transaction, so a failing bind leaves none of it
        // stored.
        return androidx.room.CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertionAdapter.insert(categories);
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
