/*
 * Maps rows of the SQLite table event to and from Event objects through Room. The constructor
 * builds an insert adapter, an update adapter and a delete-by-id statement for the given database.
 * insert, update and deleteById run on Room's coroutine executor inside a transaction, while
 * getById reads a row back once and observeById keeps reading it as the table changes. Values that
 * are not plain text or numbers are converted on the way in and out: dates, lists and race state
 * through the lazily cached Converters, Application as Moshi JSON, the overlay type through the
 * two helpers at the end, and booleans as 1 or 0. The write side and the read side must agree on
 * each of these mappings.
 */
package app.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.converters.Converters;
import nl.darkbyte.country_data.Country;
import nl.darkbyte.country_data.CountryData;
import entity.EventUpdate;
import java.time.ZonedDateTime;
import app.typeconverter.GenderConverter;

import java.util.List;
import java.util.concurrent.Callable;

import nu.veldezo.event_core.data.model.Application;
import nu.veldezo.event_core.data.model.DynamicOverlayType;
import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.RaceState;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.global.Feature;

public final class EventDaoImpl implements EventDao {
    /**
     * Cached type converter, null until getConverters first runs; it is filled under the lock on
     * this instance, so code that reads the field directly can still see null.
     */
    public Converters converters;
    /**
     * Holds the converter registered under GenderConverter.class, fetched lazily and cached by
     * getCountryConverters in the same way as the field above.
     */
    public GenderConverter countryConverters;
    public final RoomDatabase db;
    /**
     * Writes a whole Event, binding all 34 columns of the insert statement.
     */
    public final androidx.room.EntityInsertionAdapter insertAdapter;
    /**
     * Binds an EventUpdate to an UPDATE that sets 25 columns and selects the row by id.
     */
    public final androidx.room.EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Shared statement for DELETE FROM event WHERE id=?; Room compiles it once and reuses it for
     * calls that do not overlap.
     */
    public final EventDeleteByIdStatement deleteByIdStatement;

    /**
     * Only builds the adapters and statements; no SQL runs here, because each shared statement
     * compiles its query the first time it is used.
     */
    public EventDaoImpl(RoomDatabase database) {
        this.db = database;
        this.insertAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // Placeholders 1 to 34 follow this column list, and bind below fills them in the
                // same order, so a new column has to be added at the same position in both places.
                // OR REPLACE turns a uniqueness conflict, such as an existing row with the same
                // key, into replacing that row instead of failing.
                return "INSERT OR REPLACE INTO `event` (`id`,`name`,`image_url`,`logo_url`,`timeline_welcome_image_url`,`timeline_welcome_title`,`timeline_welcome_text`,`tracking_image_url`,`live_tracking_title`,`live_tracking_text`,`date_from`,`color_primary`,`color_secondary`,`color_primary_dark`,`color_secondary_dark`,`city`,`country`,`latitude`,`longitude`,`description`,`all_sports`,`state`,`register_url`,`website`,`active_runner_count`,`application`,`is_favorite`,`privacy_policy_url`,`terms_conditions_url`,`selfie_overlay_type`,`results_url`,`features`,`access_denied`,`hide_country_option`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                // The cast assumes Room hands this adapter only Event objects; any other type
                // throws ClassCastException before anything is bound.
                Event event = (Event) entity;
                // id is a primitive long, so it is bound without a check. Each nullable field that
                // follows binds SQL NULL when absent and its value otherwise.
                statement.bindLong(1, event.id);
                String name = event.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                String imageUrl = event.imageUrl;
                if (imageUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, imageUrl);
                }
                String logoUrl = event.logoUrl;
                if (logoUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, logoUrl);
                }
                String timelineWelcomeImageUrl = event.timelineWelcomeImageUrl;
                if (timelineWelcomeImageUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, timelineWelcomeImageUrl);
                }
                String timelineWelcomeTitle = event.timelineWelcomeTitle;
                if (timelineWelcomeTitle == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, timelineWelcomeTitle);
                }
                String timelineWelcomeText = event.timelineWelcomeText;
                if (timelineWelcomeText == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, timelineWelcomeText);
                }
                String trackingImageUrl = event.trackingImageUrl;
                if (trackingImageUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, trackingImageUrl);
                }
                String liveTrackingTitle = event.liveTrackingTitle;
                if (liveTrackingTitle == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, liveTrackingTitle);
                }
                String liveTrackingText = event.liveTrackingText;
                if (liveTrackingText == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, liveTrackingText);
                }
                // The date is turned into text by Converters before binding, and a null result is
                // stored as NULL; getById reverses this with toZonedDateTime.
                String dateFrom = EventDaoImpl.getConverters(EventDaoImpl.this).fromZonedDateTime(event.dateFrom);
                if (dateFrom == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, dateFrom);
                }
                // The four colour strings are stored as they are, at positions 12 to 15; the
                // update statement has only the first two.
                String colorPrimary = event.colorPrimary;
                if (colorPrimary == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, colorPrimary);
                }
                String colorSecondary = event.colorSecondary;
                if (colorSecondary == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, colorSecondary);
                }
                String colorPrimaryDark = event.colorPrimaryDark;
                if (colorPrimaryDark == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, colorPrimaryDark);
                }
                String colorSecondaryDark = event.colorSecondaryDark;
                if (colorSecondaryDark == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, colorSecondaryDark);
                }
                String city = event.city;
                if (city == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, city);
                }
                // Only the country's code is stored. For example, a Country whose code is "DE" is
                // written as the text DE, and a null country is stored as NULL. The converter is
                // looked up first, but the code is read directly from the field.
                EventDaoImpl.getCountryConverters(EventDaoImpl.this).getClass();
                Country country = event.country;
                String countryCode = country != null ? country.code : null;
                if (countryCode == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, countryCode);
                }
                // Latitude and longitude are boxed Doubles, so they are checked for null before
                // doubleValue(); unboxing a null would throw NullPointerException.
                if (event.latitude == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindDouble(18, event.latitude.doubleValue());
                }
                if (event.longitude == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindDouble(19, event.longitude.doubleValue());
                }
                String description = event.description;
                if (description == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, description);
                }
                // The sport list becomes a single text value through fromSportList; getById reads
                // it back with toSportList.
                String allSports = EventDaoImpl.getConverters(EventDaoImpl.this).fromSportList(event.allSports);
                if (allSports == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, allSports);
                }
                // The race state is stored as its enum constant name through name(). Renaming a
                // RaceState constant therefore leaves rows written earlier holding the old name.
                EventDaoImpl.getConverters(EventDaoImpl.this).getClass();
                RaceState raceState = event.state;
                String stateName = raceState != null ? raceState.name() : null;
                if (stateName == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, stateName);
                }
                String registerUrl = event.registerUrl;
                if (registerUrl == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, registerUrl);
                }
                String website = event.website;
                if (website == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, website);
                }
                // The Integer count is widened to long for bindLong: 42 is bound as 42L, and null
                // is bound as NULL.
                if (event.activeRunnerCount == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindLong(25, (long) event.activeRunnerCount.intValue());
                }
                // Application is stored as JSON from the Moshi adapter held by Converters. The
                // else branch only touches the converter, so a null application leaves
                // applicationJson null and NULL is bound.
                Converters converters = EventDaoImpl.getConverters(EventDaoImpl.this);
                Application application = event.application;
                String applicationJson = null;
                if (application != null) {
                    applicationJson = converters.moshi.adapter(Application.class).toJson(application);
                } else {
                    converters.getClass();
                }
                if (applicationJson == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, applicationJson);
                }
                // Booleans are stored as 1 or 0, and getById reads any non-zero value back as
                // true.
                statement.bindLong(27, event.isFavorite ? 1 : 0);
                String privacyPolicyUrl = event.privacyPolicyUrl;
                if (privacyPolicyUrl == null) {
                    statement.bindNull(28);
                } else {
                    statement.bindString(28, privacyPolicyUrl);
                }
                String termsConditionsUrl = event.termsConditionsUrl;
                if (termsConditionsUrl == null) {
                    statement.bindNull(29);
                } else {
                    statement.bindString(29, termsConditionsUrl);
                }
                DynamicOverlayType dynamicOverlayType = event.selfieOverlayType;
                if (dynamicOverlayType == null) {
                    statement.bindNull(30);
                } else {
                    // The overlay type is stored as text by overlayTypeToString. That helper
                    // throws IllegalArgumentException for a constant other than TRACX or
                    // JUICHMOMENT, which makes the insert fail.
                    statement.bindString(30, EventDaoImpl.overlayTypeToString(EventDaoImpl.this, dynamicOverlayType));
                }
                String resultsUrl = event.resultsUrl;
                if (resultsUrl == null) {
                    statement.bindNull(31);
                } else {
                    statement.bindString(31, resultsUrl);
                }
                // The feature list is stored as one text value through fromFeatureList and read
                // back with toFeatureList.
                String features = EventDaoImpl.getConverters(EventDaoImpl.this).fromFeatureList(event.features);
                if (features == null) {
                    statement.bindNull(32);
                } else {
                    statement.bindString(32, features);
                }
                // The last two flags take positions 33 and 34 as 1 or 0. They have no counterpart
                // in the update statement.
                statement.bindLong(33, event.accessDenied ? 1 : 0);
                statement.bindLong(34, event.hideCountryOption ? 1 : 0);
            }
        };
        this.updateAdapter = new androidx.room.EntityDeletionOrUpdateAdapter(database) {
            @Override
            public final String createQuery() {
                // Sets 25 columns and matches by id, so there are 26 placeholders: the 25 SET
                // values, then the WHERE id. Columns left out of the SET list keep their stored
                // values: color_primary_dark, color_secondary_dark, register_url, website,
                // active_runner_count, application, results_url, access_denied and
                // hide_country_option. From city onward the positions differ from the insert, for
                // example city is 14 here but 16 there. An id that matches no row updates nothing
                // and raises no error.
                return "UPDATE OR ABORT `event` SET `id` = ?,`name` = ?,`image_url` = ?,`logo_url` = ?,`timeline_welcome_image_url` = ?,`timeline_welcome_title` = ?,`timeline_welcome_text` = ?,`tracking_image_url` = ?,`live_tracking_title` = ?,`live_tracking_text` = ?,`date_from` = ?,`color_primary` = ?,`color_secondary` = ?,`city` = ?,`country` = ?,`latitude` = ?,`longitude` = ?,`description` = ?,`all_sports` = ?,`state` = ?,`is_favorite` = ?,`privacy_policy_url` = ?,`terms_conditions_url` = ?,`selfie_overlay_type` = ?,`features` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object entity) {
                // The cast assumes this adapter receives only EventUpdate objects; any other type
                // throws ClassCastException.
                EventUpdate eventUpdate = (EventUpdate) entity;
                // Position 1 rewrites id with its own value; the row to change is chosen by the
                // same id, bound again at position 26.
                statement.bindLong(1, eventUpdate.id);
                String name = eventUpdate.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                String imageUrl = eventUpdate.imageUrl;
                if (imageUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, imageUrl);
                }
                String logoUrl = eventUpdate.logoUrl;
                if (logoUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, logoUrl);
                }
                String timelineWelcomeImageUrl = eventUpdate.timelineWelcomeImageUrl;
                if (timelineWelcomeImageUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, timelineWelcomeImageUrl);
                }
                String timelineWelcomeTitle = eventUpdate.timelineWelcomeTitle;
                if (timelineWelcomeTitle == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, timelineWelcomeTitle);
                }
                String timelineWelcomeText = eventUpdate.timelineWelcomeText;
                if (timelineWelcomeText == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, timelineWelcomeText);
                }
                String trackingImageUrl = eventUpdate.trackingImageUrl;
                if (trackingImageUrl == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, trackingImageUrl);
                }
                String liveTrackingTitle = eventUpdate.liveTrackingTitle;
                if (liveTrackingTitle == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, liveTrackingTitle);
                }
                String liveTrackingText = eventUpdate.liveTrackingText;
                if (liveTrackingText == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, liveTrackingText);
                }
                // The same converter call as in the insert path, so both statements store dates in
                // the same text form.
                String dateFrom = EventDaoImpl.getConverters(EventDaoImpl.this).fromZonedDateTime(eventUpdate.dateFrom);
                if (dateFrom == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, dateFrom);
                }
                String colorPrimary = eventUpdate.colorPrimary;
                if (colorPrimary == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, colorPrimary);
                }
                String colorSecondary = eventUpdate.colorSecondary;
                if (colorSecondary == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, colorSecondary);
                }
                // city sits at position 14 here because the two dark colours are not part of this
                // statement.
                String city = eventUpdate.city;
                if (city == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, city);
                }
                // Stores only the country's code, as the insert does; a null country binds NULL at
                // position 15.
                EventDaoImpl.getCountryConverters(EventDaoImpl.this).getClass();
                Country country = eventUpdate.country;
                String countryCode = country != null ? country.code : null;
                if (countryCode == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, countryCode);
                }
                // Null checks come before unboxing here too, so a missing coordinate clears the
                // stored one to NULL instead of throwing.
                if (eventUpdate.latitude == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindDouble(16, eventUpdate.latitude.doubleValue());
                }
                if (eventUpdate.longitude == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindDouble(17, eventUpdate.longitude.doubleValue());
                }
                String description = eventUpdate.description;
                if (description == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, description);
                }
                // The sport list is converted the same way as in the insert path, at position 19.
                String allSports = EventDaoImpl.getConverters(EventDaoImpl.this).fromSportList(eventUpdate.allSports);
                if (allSports == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, allSports);
                }
                // The race state is stored by constant name at position 20, matching the insert
                // path.
                EventDaoImpl.getConverters(EventDaoImpl.this).getClass();
                RaceState raceState = eventUpdate.state;
                String stateName = raceState != null ? raceState.name() : null;
                if (stateName == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, stateName);
                }
                // is_favorite is overwritten with 1 or 0 from the update object.
                statement.bindLong(21, eventUpdate.isFavorite ? 1 : 0);
                String privacyPolicyUrl = eventUpdate.privacyPolicyUrl;
                if (privacyPolicyUrl == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, privacyPolicyUrl);
                }
                String termsConditionsUrl = eventUpdate.termsConditionsUrl;
                if (termsConditionsUrl == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, termsConditionsUrl);
                }
                // A null overlay type stores NULL; otherwise the value goes through the same
                // helper as the insert, with the same exception for unknown constants.
                DynamicOverlayType dynamicOverlayType = eventUpdate.selfieOverlayType;
                if (dynamicOverlayType == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, EventDaoImpl.overlayTypeToString(EventDaoImpl.this, dynamicOverlayType));
                }
                // features is the last SET value, at position 25; the remaining placeholder
                // belongs to the WHERE clause.
                String features = EventDaoImpl.getConverters(EventDaoImpl.this).fromFeatureList(eventUpdate.features);
                if (features == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindString(25, features);
                }
                // Binds the WHERE id. SQLite treats an unbound parameter as NULL, and id = NULL
                // matches no row, so leaving this out would silently update nothing.
                statement.bindLong(26, eventUpdate.id);
            }
        };
        // The delete-by-id statement is kept in a field; building it here does not run it.
        this.deleteByIdStatement = new EventDeleteByIdStatement(database);
        new EventDeleteAllStatement(database);
    }

    /**
     * Returns the Converters registered with the database, fetching it on the first call and
     * caching it in the field. Locking on the DAO instance keeps concurrent callers from each
     * fetching it or seeing a half-set field.
     */
    public static Converters getConverters(EventDaoImpl eventDaoImpl) {
        Converters converters;
        synchronized (eventDaoImpl) {
            if (eventDaoImpl.converters == null) {
                eventDaoImpl.converters = eventDaoImpl.db.getTypeConverter(Converters.class);
            }
            converters = eventDaoImpl.converters;
        }
        return converters;
    }

    /**
     * Same lazy fetch-and-cache as getConverters, for the converter registered under
     * GenderConverter.class.
     */
    public static GenderConverter getCountryConverters(EventDaoImpl eventDaoImpl) {
        GenderConverter genderConverter;
        synchronized (eventDaoImpl) {
            if (eventDaoImpl.countryConverters == null) {
                eventDaoImpl.countryConverters = eventDaoImpl.db.getTypeConverter(GenderConverter.class);
            }
            genderConverter = eventDaoImpl.countryConverters;
        }
        return genderConverter;
    }

    @Override
    public final androidx.lifecycle.LiveData observeById(long id) {
        // Takes a query from Room's pool with one argument slot; the 1 must match the number of ?
        // placeholders in the SQL.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM event WHERE id=?", 1);
        query.bindLong(1, id);
        // Room's invalidation tracker runs the query again whenever the event table changes while
        // the LiveData is observed. false means the read is not wrapped in a transaction.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"event"}, false, new EventQuery(this, query));
    }

    /** The favourite events: the favourites cache of the same database (its DAO's query). */
    @Override
    public final androidx.lifecycle.LiveData getFavouriteEvents() {
        return ((nu.veldezo.event_core.data.db.EventDatabase) this.db).favouriteDao().getFavouriteEvents();
    }

    @Override
    public final Object getById(long id, kotlin.coroutines.Continuation<? super Event> continuation) {
        // The query is captured by the callable below, which releases it in its finally block
        // after the single read.
        final androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM event WHERE id=?", 1);
        query.bindLong(1, id);
        // Lets Room cancel the cursor read when the calling coroutine is cancelled.
        CancellationSignal signal = new CancellationSignal();
        final EventDaoImpl eventDaoImpl = EventDaoImpl.this;
        // false runs the read outside a transaction. The callable runs off the caller's thread,
        // and its result, an Event or null, resumes the continuation.
        return androidx.room.CoroutinesRoom.execute(eventDaoImpl.db, false, signal, new Callable<Event>() {
            @Override
            public final Event call() throws Exception {
                // Stays null when no row matches, so a missing id gives null rather than an
                // exception.
                Event event = null;
                Cursor cursor = androidx.room.util.DBUtil.query(eventDaoImpl.db, query, false, null);
                try {
                    // Indices are looked up by column name, so the column order of SELECT * does
                    // not matter; a column missing from the table makes getColumnIndexOrThrow
                    // throw.
                    int idColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int imageUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
                    int logoUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logo_url");
                    int timelineWelcomeImageUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeline_welcome_image_url");
                    int timelineWelcomeTitleColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeline_welcome_title");
                    int timelineWelcomeTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "timeline_welcome_text");
                    int trackingImageUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "tracking_image_url");
                    int liveTrackingTitleColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "live_tracking_title");
                    int liveTrackingTextColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "live_tracking_text");
                    int dateFromColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date_from");
                    int colorPrimaryColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "color_primary");
                    int colorSecondaryColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "color_secondary");
                    int colorPrimaryDarkColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "color_primary_dark");
                    int colorSecondaryDarkColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "color_secondary_dark");
                    int cityColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "city");
                    int countryColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "country");
                    int latitudeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                    int longitudeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                    int descriptionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int allSportsColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "all_sports");
                    int stateColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "state");
                    int registerUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "register_url");
                    int websiteColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "website");
                    int activeRunnerCountColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "active_runner_count");
                    int applicationColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "application");
                    int isFavoriteColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_favorite");
                    int privacyPolicyUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "privacy_policy_url");
                    int termsConditionsUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "terms_conditions_url");
                    int selfieOverlayTypeColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selfie_overlay_type");
                    int resultsUrlColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "results_url");
                    int featuresColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "features");
                    int accessDeniedColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "access_denied");
                    int hideCountryOptionColumn = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "hide_country_option");
                    // Only the first row is used; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        long eventId = cursor.getLong(idColumn);
                        String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                        String imageUrl = cursor.isNull(imageUrlColumn) ? null : cursor.getString(imageUrlColumn);
                        String logoUrl = cursor.isNull(logoUrlColumn) ? null : cursor.getString(logoUrlColumn);
                        String timelineWelcomeImageUrl = cursor.isNull(timelineWelcomeImageUrlColumn) ? null : cursor.getString(timelineWelcomeImageUrlColumn);
                        String timelineWelcomeTitle = cursor.isNull(timelineWelcomeTitleColumn) ? null : cursor.getString(timelineWelcomeTitleColumn);
                        String timelineWelcomeText = cursor.isNull(timelineWelcomeTextColumn) ? null : cursor.getString(timelineWelcomeTextColumn);
                        String trackingImageUrl = cursor.isNull(trackingImageUrlColumn) ? null : cursor.getString(trackingImageUrlColumn);
                        String liveTrackingTitle = cursor.isNull(liveTrackingTitleColumn) ? null : cursor.getString(liveTrackingTitleColumn);
                        String liveTrackingText = cursor.isNull(liveTrackingTextColumn) ? null : cursor.getString(liveTrackingTextColumn);
                        // The stored text, or null for a NULL column, is passed to
                        // toZonedDateTime, the read-side counterpart of fromZonedDateTime.
                        ZonedDateTime dateFrom = EventDaoImpl.getConverters(eventDaoImpl).toZonedDateTime(cursor.isNull(dateFromColumn) ? null : cursor.getString(dateFromColumn));
                        String colorPrimary = cursor.isNull(colorPrimaryColumn) ? null : cursor.getString(colorPrimaryColumn);
                        String colorSecondary = cursor.isNull(colorSecondaryColumn) ? null : cursor.getString(colorSecondaryColumn);
                        String colorPrimaryDark = cursor.isNull(colorPrimaryDarkColumn) ? null : cursor.getString(colorPrimaryDarkColumn);
                        String colorSecondaryDark = cursor.isNull(colorSecondaryDarkColumn) ? null : cursor.getString(colorSecondaryDarkColumn);
                        String city = cursor.isNull(cityColumn) ? null : cursor.getString(cityColumn);
                        String countryCode = cursor.isNull(countryColumn) ? null : cursor.getString(countryColumn);
                        EventDaoImpl.getCountryConverters(eventDaoImpl).getClass();
                        // The stored code is turned back into a Country with CountryData.fromCode;
                        // a NULL column gives a null country without any lookup.
                        Country country = countryCode != null ? CountryData.fromCode(countryCode) : null;
                        Double latitude = cursor.isNull(latitudeColumn) ? null : Double.valueOf(cursor.getDouble(latitudeColumn));
                        Double longitude = cursor.isNull(longitudeColumn) ? null : Double.valueOf(cursor.getDouble(longitudeColumn));
                        String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        // The text goes to toSportList even when it is null, so handling of NULL
                        // is left to that converter.
                        String allSportsJson = cursor.isNull(allSportsColumn) ? null : cursor.getString(allSportsColumn);
                        List<Sport> allSports = EventDaoImpl.getConverters(eventDaoImpl).toSportList(allSportsJson);
                        String stateName = cursor.isNull(stateColumn) ? null : cursor.getString(stateColumn);
                        EventDaoImpl.getConverters(eventDaoImpl).getClass();
                        // The stored constant name is mapped back through the static
                        // Converters.toRaceState.
                        RaceState state = Converters.toRaceState(stateName);
                        String registerUrl = cursor.isNull(registerUrlColumn) ? null : cursor.getString(registerUrlColumn);
                        String website = cursor.isNull(websiteColumn) ? null : cursor.getString(websiteColumn);
                        // A NULL count stays null instead of reading as 0, which keeps "unknown"
                        // apart from zero.
                        Integer activeRunnerCount = cursor.isNull(activeRunnerCountColumn) ? null : Integer.valueOf(cursor.getInt(activeRunnerCountColumn));
                        String applicationJson = cursor.isNull(applicationColumn) ? null : cursor.getString(applicationColumn);
                        Converters converters = EventDaoImpl.getConverters(eventDaoImpl);
                        // Non-null JSON is parsed with the same Moshi adapter used for writing.
                        // Malformed JSON makes Moshi throw, and the exception leaves the callable
                        // after the finally block has closed the cursor.
                        Application application = applicationJson != null ? (Application) converters.moshi.adapter(Application.class).fromJson(applicationJson) : null;
                        // Read as getInt != 0: 1 gives true, 0 gives false, and any other integer,
                        // such as 2, also gives true.
                        boolean isFavorite = cursor.getInt(isFavoriteColumn) != 0;
                        String privacyPolicyUrl = cursor.isNull(privacyPolicyUrlColumn) ? null : cursor.getString(privacyPolicyUrlColumn);
                        String termsConditionsUrl = cursor.isNull(termsConditionsUrlColumn) ? null : cursor.getString(termsConditionsUrlColumn);
                        // Text other than TRACX or JUICHMOMENT makes stringToOverlayType throw
                        // IllegalArgumentException, which fails the whole read.
                        DynamicOverlayType selfieOverlayType = EventDaoImpl.stringToOverlayType(eventDaoImpl, cursor.getString(selfieOverlayTypeColumn));
                        String resultsUrl = cursor.isNull(resultsUrlColumn) ? null : cursor.getString(resultsUrlColumn);
                        String featuresJson = cursor.isNull(featuresColumn) ? null : cursor.getString(featuresColumn);
                        List<Feature> features = EventDaoImpl.getConverters(eventDaoImpl).toFeatureList(featuresJson);
                        boolean accessDenied = cursor.getInt(accessDeniedColumn) != 0;
                        boolean hideCountryOption = cursor.getInt(hideCountryOptionColumn) != 0;
                        // Arguments are passed positionally, so they must match the Event
                        // constructor's parameter order, which here follows the insert statement's
                        // column order.
                        event = new Event(eventId, name, imageUrl, logoUrl, timelineWelcomeImageUrl, timelineWelcomeTitle, timelineWelcomeText, trackingImageUrl, liveTrackingTitle, liveTrackingText, dateFrom, colorPrimary, colorSecondary, colorPrimaryDark, colorSecondaryDark, city, country, latitude, longitude, description, allSports, state, registerUrl, website, activeRunnerCount, application, isFavorite, privacyPolicyUrl, termsConditionsUrl, selfieOverlayType, resultsUrl, features, accessDenied, hideCountryOption);
                    }
                } finally {
                    // Runs even when parsing throws. release returns the query to Room's pool, so
                    // it must not be used after this point.
                    cursor.close();
                    query.release();
                }
                return event;
            }
        }, continuation);
    }

    @Override
    public final Object saveAll(List<Event> list, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        // Delegates to the default implementation declared on EventDao.
        return EventDao.DefaultImpls.saveAll(this, list, continuation);
    }

    @Override
    public final Object update(EventUpdate eventUpdate, kotlin.coroutines.Continuation continuation) {
        EventUpdateTask eventUpdateTask = new EventUpdateTask(this, eventUpdate);
        // true runs the update task inside a Room transaction on the coroutine executor.
        return androidx.room.CoroutinesRoom.execute(this.db, true, eventUpdateTask, continuation);
    }

    @Override
    public final Object deleteById(long id, kotlin.coroutines.Continuation continuation) {
        DeleteByIdCallable eventDeleteByIdCallable = new DeleteByIdCallable(this, id);
        // Runs the delete callable inside a transaction, like update.
        return androidx.room.CoroutinesRoom.execute(this.db, true, eventDeleteByIdCallable, continuation);
    }

    @Override
    public final Object insert(Event event, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        final Event eventToInsert = event;
        // inTransaction is true, and the body still wraps the insert in its own begin and end,
        // which nests inside that transaction.
        return androidx.room.CoroutinesRoom.execute(this.db, true, new Callable<kotlin.Unit>() {
            @Override
            public final kotlin.Unit call() {
                EventDaoImpl eventDaoImpl = EventDaoImpl.this;
                RoomDatabase roomDatabase = eventDaoImpl.db;
                // setTransactionSuccessful is reached only after insert returns. If insert throws,
                // for example from an unknown overlay type, endTransaction in finally rolls the
                // work back.
                roomDatabase.beginTransaction();
                try {
                    eventDaoImpl.insertAdapter.insert(eventToInsert);
                    roomDatabase.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object save(Event event, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return EventDao.DefaultImpls.save(this, event, continuation);
    }

    /**
     * Maps each DynamicOverlayType constant to the text stored in selfie_overlay_type, and null to
     * null. A constant without a case throws IllegalArgumentException, so a new enum constant
     * needs a case here and a matching branch in stringToOverlayType.
     */
    public static String overlayTypeToString(EventDaoImpl eventDaoImpl, DynamicOverlayType dynamicOverlayType) {
        eventDaoImpl.getClass();
        if (dynamicOverlayType == null) {
            return null;
        }
        switch (dynamicOverlayType) {
            case TRACX:
                return "TRACX";
            case JUICHMOMENT:
                return "JUICHMOMENT";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + dynamicOverlayType);
        }
    }

    /**
     * Inverse of overlayTypeToString. It matches exact, case-sensitive text: "TRACX" gives TRACX,
     * while "tracx" throws IllegalArgumentException. null gives null.
     */
    public static DynamicOverlayType stringToOverlayType(EventDaoImpl eventDaoImpl, String str) {
        eventDaoImpl.getClass();
        if (str == null) {
            return null;
        }
        if (str.equals("TRACX")) {
            return DynamicOverlayType.TRACX;
        }
        if (str.equals("JUICHMOMENT")) {
            return DynamicOverlayType.JUICHMOMENT;
        }
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(str));
    }
}
