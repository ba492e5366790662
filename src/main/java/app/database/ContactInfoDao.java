package app.database;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.converters.Converters;

/**
 * Room implementation of {@link ContactDao} (callers name it ContactInfoDao). The table name
 * `contact_info` is not in EventDatabase's schema yet.
 */
public final class ContactInfoDao implements ContactDao {
    public Converters jsonConverters;
    public final RoomDatabase database;
    public final androidx.room.SharedSQLiteStatement deleteStatement;

    public ContactInfoDao(final RoomDatabase database) {
        this.database = database;
        this.deleteStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact_info";
            }
        };
    }

    /** Lazy and synchronized on the DAO, like the other DAOs' converter getters. */
    public static Converters getJsonConverters(final ContactInfoDao dao) {
        synchronized (dao) {
            if (dao.jsonConverters == null) {
                dao.jsonConverters = dao.database.getTypeConverter(Converters.class);
            }
            return dao.jsonConverters;
        }
    }

    public final LiveData getContactInfo(final long id) {
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM contact_info WHERE id = ?", 1);
        statement.bindLong(1, id);
        return database.getInvalidationTracker().createLiveData(new String[]{"contact_info"}, false, new ContactInfoQuery(this, statement));
    }

    public final Object deleteAll(final kotlin.coroutines.Continuation continuation) {
        return androidx.room.CoroutinesRoom.execute(database, true, new ContactInfoDeleteAllCallable(this), continuation);
    }
}
