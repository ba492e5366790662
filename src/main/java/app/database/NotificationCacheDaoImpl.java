/*
 * Room data access for the notifications_cache table, which holds a JSON list of notifications per
 * event id. Inserts go through an insertion adapter using INSERT OR REPLACE, so a row that clashes
 * on a unique key is overwritten, and each insert runs in its own transaction on Room's coroutine
 * executor. Reads come as LiveData for one event id that re-runs when the table is invalidated.
 * The Moshi converters are fetched from the database on first use and cached in a field under this
 * object's lock.
 */
package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import app.converters.Converters;
import app.notifications.EventNotifications;
import nu.veldezo.event_core.data.model.Notification;

public final class NotificationCacheDaoImpl implements NotificationCacheDao {
    public final RoomDatabase database;
    public final NotificationCacheDeleteAllStatement deleteStatement;
    public final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Null until first needed; read and written only while holding this DAO's monitor.
     */
    public Converters jsonConverters;

    public NotificationCacheDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds one EventNotifications to the two placeholders in column order.
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `notifications_cache` (`eventId`,`notifications`) VALUES (?,?)";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement sqlStatement, Object obj) {
                EventNotifications eventNotifications = (EventNotifications) obj;
                sqlStatement.bindLong(1, eventNotifications.eventId);
                NotificationCacheDaoImpl dao = NotificationCacheDaoImpl.this;
                // Lazily fetches the JSON converters registered with the database.
                Converters jsonConverters;
                // The lock makes the null check and the store atomic, so concurrent binds cannot
                // both fetch and assign the converters.
                synchronized (dao) {
                    if (dao.jsonConverters == null) {
                        dao.jsonConverters = dao.database.getTypeConverter(Converters.class);
                    }
                    jsonConverters = dao.jsonConverters;
                }
                // A parameterized List<Notification> type lets Moshi pick the element adapter for
                // the whole list.
                java.lang.reflect.ParameterizedType listType = com.squareup.moshi.Types.newParameterizedType(List.class, Notification.class);
                String str = null;
                List<Notification> list = eventNotifications.notifications;
                // A null list is stored as SQL NULL rather than as the JSON text null.
                if (list != null) {
                    str = jsonConverters.moshi.adapter(listType).toJson(list);
                }
                if (str == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindString(2, str);
                }
            }
        };
        this.deleteStatement = new NotificationCacheDeleteAllStatement(roomDatabase);
    }

    @Override
    public final Object deleteAll(kotlin.coroutines.Continuation continuation) {
        // true runs the delete as transactional work on Room's coroutine executor.
        return androidx.room.CoroutinesRoom.execute(this.database, true, new DeleteAllTimelineCallable(this), continuation);
    }

    @Override
    public final androidx.lifecycle.LiveData observe(long j) {
        // LIMIT 1 keeps the LiveData to at most one cached entry even if several rows match the
        // event id.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM notifications_cache WHERE eventId=? LIMIT 1", 1);
        query.bindLong(1, j);
        // Only changes to notifications_cache re-run the query; false means each re-run is not
        // wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"notifications_cache"}, false, new EventNotificationsQuery(this, query));
    }

    @Override
    public final Object insert(final EventNotifications eventNotifications, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() {
                // The transaction is committed only if insert returns normally; an exception skips
                // setTransactionSuccessful and endTransaction rolls back.
                NotificationCacheDaoImpl.this.database.beginTransaction();
                try {
                    NotificationCacheDaoImpl.this.insertAdapter.insert(eventNotifications);
                    NotificationCacheDaoImpl.this.database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    NotificationCacheDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }
}
