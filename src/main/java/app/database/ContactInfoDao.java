/*
 * Maps ContactInfo to the contact_info table. The address and social links are stored as JSON
 * strings made by the Moshi instance on the shared Converters, and every text column is bound
 * through RaceDao_Impl.bindText. getContactInfo builds LiveData over an id query and leaves cursor
 * reading to ContactInfoQuery. deleteAll hands its work to ContactInfoDeleteAllCallable, and
 * insert runs the REPLACE adapter in a transaction. The static getJsonConverters fills the public
 * jsonConverters field lazily, and the insertion adapter uses it on each bind.
 */
package app.database;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import app.converters.Converters;

/**
 * Room implementation of {@link ContactDao} (callers name it ContactInfoDao). The table name
 * `contact_info` is not in EventDatabase's schema yet.
 */
public final class ContactInfoDao implements ContactDao {
    /**
     * Public and non-final so that the static getJsonConverters can fill it on first use.
     */
    public Converters jsonConverters;
    public final RoomDatabase database;
    public final androidx.room.SharedSQLiteStatement deleteStatement;
    public final androidx.room.EntityInsertionAdapter<nu.veldezo.event_core.data.model.ContactInfo> insertionAdapter;

    public ContactInfoDao(final RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE, so inserting a ContactInfo that conflicts with an existing row
        // overwrites it.
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<nu.veldezo.event_core.data.model.ContactInfo>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contact_info` (`id`,`description`,`address`,`phone_number`,`email_address`,`website`,`social_links`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final androidx.sqlite.db.SupportSQLiteStatement statement, final nu.veldezo.event_core.data.model.ContactInfo info) {
                // Fetched once per bound row and shared by the two JSON columns below.
                final Converters converters = getJsonConverters(ContactInfoDao.this);
                statement.bindLong(1, info.id);
                RaceDao_Impl.bindText(statement, 2, info.description);
                // A null address stays null; otherwise the Address is written as JSON.
                RaceDao_Impl.bindText(statement, 3, info.address == null ? null : converters.moshi.adapter(nu.veldezo.event_core.data.model.Address.class).toJson(info.address));
                RaceDao_Impl.bindText(statement, 4, info.phoneNumber);
                RaceDao_Impl.bindText(statement, 5, info.emailAddress);
                RaceDao_Impl.bindText(statement, 6, info.website);
                // The adapter is built for List<SocialLink>, so each element is written with
                // SocialLink's Moshi mapping.
                RaceDao_Impl.bindText(statement, 7, info.socialLinks == null ? null : converters.moshi.adapter(com.squareup.moshi.Types.newParameterizedType(java.util.List.class, nu.veldezo.event_core.data.model.SocialLink.class)).toJson(info.socialLinks));
            }
        };
        this.deleteStatement = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM contact_info";
            }
        };
    }

    /** Lazy and synchronized on the DAO, like the other DAOs' converter getters. */
    public static Converters getJsonConverters(final ContactInfoDao dao) {
        // Locks on the DAO instance itself, so this getter and any synchronized instance method of
        // the DAO use the same lock.
        synchronized (dao) {
            if (dao.jsonConverters == null) {
                dao.jsonConverters = dao.database.getTypeConverter(Converters.class);
            }
            return dao.jsonConverters;
        }
    }

    public final LiveData getContactInfo(final long id) {
        // No LIMIT; the LiveData's Callable, ContactInfoQuery, gets the bound query and decides
        // how rows are read.
        final androidx.room.RoomSQLiteQuery statement = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM contact_info WHERE id = ?", 1);
        statement.bindLong(1, id);
        return database.getInvalidationTracker().createLiveData(new String[]{"contact_info"}, false, new ContactInfoQuery(this, statement));
    }

    public final Object deleteAll(final kotlin.coroutines.Continuation continuation) {
        // The true flag sends the delete through Room's transaction path.
        return androidx.room.CoroutinesRoom.execute(database, true, new ContactInfoDeleteAllCallable(this), continuation);
    }

    public final Object insert(final nu.veldezo.event_core.data.model.ContactInfo contactInfo, final kotlin.coroutines.Continuation continuation) {
        // The transaction commits only if the insert returns; on an exception,
        // setTransactionSuccessful is skipped and the finally rolls back.
        return androidx.room.CoroutinesRoom.execute(database, true, () -> {
            database.beginTransaction();
            try {
                insertionAdapter.insert(contactInfo);
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        }, continuation);
    }
}
