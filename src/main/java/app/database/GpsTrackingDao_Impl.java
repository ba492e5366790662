package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link GpsTrackingDao}. The DAO declares no queries yet.
 */
public final class GpsTrackingDao_Impl implements GpsTrackingDao {
    public final RoomDatabase database;

    public app.converters.Converters converters;

    public GpsTrackingDao_Impl(final RoomDatabase database) {
        this.database = database;
    }

    /** Lazy and synchronized on the DAO (LivePassingQuery reads live passings through it). */
    public static app.converters.Converters getJsonConverters(final GpsTrackingDao_Impl dao) {
        synchronized (dao) {
            if (dao.converters == null) {
                dao.converters = dao.database.getTypeConverter(app.converters.Converters.class);
            }
            return dao.converters;
        }
    }
}
