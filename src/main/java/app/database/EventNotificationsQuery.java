/*
 * Runs a prepared query against the DAO's database and turns the first row into an
 * EventNotifications, made of the event id and a list of Notification objects parsed from JSON
 * with Moshi. The DAO supplies the database and a cached Converters, which this code fetches under
 * the DAO's lock if it is still null. Only the cursor is closed after each call; the query is kept
 * and released in finalize, so call can run more than once with the same query.
 */
package app.database;

import android.database.Cursor;

import app.converters.Converters;
import app.notifications.EventNotifications;

import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Notification;

public final class EventNotificationsQuery implements Callable<EventNotifications> {
    public final NotificationCacheDaoImpl dao;
    public final androidx.room.RoomSQLiteQuery statement;

    public EventNotificationsQuery(NotificationCacheDaoImpl notificationDao, androidx.room.RoomSQLiteQuery query) {
        this.dao = notificationDao;
        this.statement = query;
    }

    @Override
    public final EventNotifications call() throws Exception {
        NotificationCacheDaoImpl notificationDao = this.dao;
        // An empty result leaves eventNotifications null, so a missing row returns null.
        Cursor cursor = androidx.room.util.DBUtil.query(notificationDao.database, this.statement, false, null);
        EventNotifications eventNotifications = null;
        try {
            int eventIdColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "eventId");
            int notificationsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "notifications");
            if (cursor.moveToFirst()) {
                long eventId = cursor.getLong(eventIdColumn);
                String json = cursor.isNull(notificationsColumn) ? null : cursor.getString(notificationsColumn);
                Converters converters;
                // Same lazy fetch as a DAO getter, locked on the DAO so concurrent calls share one
                // Converters instance.
                synchronized (notificationDao) {
                    if (notificationDao.jsonConverters == null) {
                        notificationDao.jsonConverters = notificationDao.database.getTypeConverter(Converters.class);
                    }
                    converters = notificationDao.jsonConverters;
                }
                converters.getClass();
                // Builds the type List<Notification> so that Moshi decodes the JSON array into
                // Notification objects rather than untyped maps.
                java.lang.reflect.ParameterizedType listType = com.squareup.moshi.Types.newParameterizedType(List.class, Notification.class);
                List notifications = null;
                // A NULL column gives a null list, not an empty one.
                if (json != null) {
                    notifications = (List) converters.moshi.adapter(listType).fromJson(json);
                }
                eventNotifications = new EventNotifications(eventId, notifications);
            }
        } finally {
            cursor.close();
        }
        return eventNotifications;
    }

    @Override
    public final void finalize() {
        // The query goes back to Room's pool only when this object is finalized, not after each
        // call.
        this.statement.release();
    }
}
