package app.database;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import ib.Converters;
import lb.EventNotifications;
import nu.veldezo.event_core.data.model.Notification;

/**
 * Caches notification lists per event as JSON text in notifications_cache.
 */
public final class NotificationCacheDaoImpl implements NotificationCacheDao {
    public final RoomDatabase database;
    public final NotificationCacheDeleteAllStatement deleteStatement;
    public final c2.g_2 insertAdapter;
    public Converters jsonConverters;

    public NotificationCacheDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new c2.g_2(roomDatabase, 1) {
            @Override
            public final String b() {
                // Column order fixes the bind indexes: eventId is 1 and notifications is 2. OR
                // REPLACE overwrites a row that collides on a key instead of failing.
                return "INSERT OR REPLACE INTO `notifications_cache` (`eventId`,`notifications`) VALUES (?,?)";
            }

            @Override
            public final void d(g2.f_2 sqlStatement, Object obj) {
                EventNotifications eventNotifications = (EventNotifications) obj;
                sqlStatement.c0(1, eventNotifications.eventId);
                NotificationCacheDaoImpl dao = NotificationCacheDaoImpl.this;
                // Lazily fetches the JSON converters registered with the database.
                Converters jsonConverters;
                // Locks this DAO, so the converter lookup runs at most once while the field stays
                // non-null.
                synchronized (dao) {
                    if (dao.jsonConverters == null) {
                        dao.jsonConverters = dao.database.k(Converters.class);
                    }
                    jsonConverters = dao.jsonConverters;
                }
                // Built for List<Notification> so the list serializes element by element.
                m9.b_2.b_3 listType = k9.q_2.d(List.class, Notification.class);
                String str = null;
                List<Notification> list = eventNotifications.notifications;
                // A null list stores a column NULL. An empty list is still serialized, so it stays
                // distinct from null when read back.
                if (list != null) {
                    str = jsonConverters.moshi.b(listType).f(list);
                }
                if (str == null) {
                    sqlStatement.G(2);
                } else {
                    sqlStatement.v(2, str);
                }
            }
        };
        this.deleteStatement = new NotificationCacheDeleteAllStatement(roomDatabase);
    }

    @Override
    public final Object deleteAll(da.c_2 continuation) {
        return t2.a_2.w(this.database, new NotificationCacheDeleteAllCallable(this), continuation);
    }

    @Override
    public final c2.q_2 observe(long j) {
        // Returns at most one row for the given event.
        c2.o_2 query = c2.o_2.f(1, "SELECT * FROM notifications_cache WHERE eventId=? LIMIT 1");
        // Bound before the query is handed over, so NotificationCacheQuery receives a complete
        // statement.
        query.c0(1, j);
        return this.database.e.b(new String[]{"notifications_cache"}, new NotificationCacheQuery(this, query));
    }

    @Override
    public final Object insert(final EventNotifications eventNotifications, ba.d_2<? super y9.j_2> continuation) {
        return t2.a_2.w(this.database, new Callable() {
            @Override
            public final Object call() {
                NotificationCacheDaoImpl.this.database.c();
                try {
                    // r() runs only after the insert returns normally. n() is in finally and runs
                    // on every path.
                    NotificationCacheDaoImpl.this.insertAdapter.f(eventNotifications);
                    NotificationCacheDaoImpl.this.database.r();
                    return y9.j_2.a;
                } finally {
                    NotificationCacheDaoImpl.this.database.n();
                }
            }
        }, continuation);
    }
}
