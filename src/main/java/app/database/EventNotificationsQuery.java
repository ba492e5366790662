package app.database;

import android.database.Cursor;

import converters.Converters;
import notifications.EventNotifications;

import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Notification;

/**
 * Reads one notifications row and maps it to EventNotifications, returning null when the query
 * matches no row.
 */
public final class EventNotificationsQuery implements Callable<EventNotifications> {
    public final NotificationDaoImpl dao;
    public final c2.o_2 statement;

    public EventNotificationsQuery(NotificationDaoImpl notificationDao, c2.o_2 query) {
        this.dao = notificationDao;
        this.statement = query;
    }

    /**
     * Unlike getById, this call() leaves the statement open, so the same callable can be invoked
     * again. The statement is only released in finalize().
     */
    @Override
    public final EventNotifications call() {
        NotificationDaoImpl notificationDao = this.dao;
        Cursor cursor = d7.a_2.u0(notificationDao.db, this.statement);
        EventNotifications eventNotifications = null;
        try {
            int eventIdColumn = ah.n0_2.u(cursor, "eventId");
            int notificationsColumn = ah.n0_2.u(cursor, "notifications");
            if (cursor.moveToFirst()) {
                long eventId = cursor.getLong(eventIdColumn);
                // A NULL column yields a null list, not an empty one, in the resulting
                // EventNotifications.
                String json = cursor.isNull(notificationsColumn) ? null : cursor.getString(notificationsColumn);
                Converters converters;
                // Same lazy caching as EventDaoImpl.getConverters, but on the notification DAO's
                // own lock and field.
                synchronized (notificationDao) {
                    if (notificationDao.converters == null) {
                        notificationDao.converters = notificationDao.db.k(Converters.class);
                    }
                    converters = notificationDao.converters;
                }
                converters.getClass();
                // The element type is built at runtime as List of Notification, so the stored text
                // is parsed as a list of Notification objects.
                m9.b_2.b_3 listType = k9.q_2.d(List.class, Notification.class);
                List notifications = null;
                if (json != null) {
                    notifications = (List) converters.moshi.b(listType).b(json);
                }
                eventNotifications = new EventNotifications(eventId, notifications);
            }
        } finally {
            cursor.close();
        }
        return eventNotifications;
    }

    /**
     * Releases the statement only when this object is collected, which happens at an unpredictable
     * time.
     */
    @Override
    public final void finalize() {
        this.statement.o();
    }
}
