/*
 * Gives the abstract database its concrete Room wiring at schema version 2. Its open helper
 * creates twenty-four tables on a fresh file, checks their shape after migrations and drops them
 * for a destructive rebuild. The same tables feed the invalidation tracker and a transactional
 * wipe of their rows, and the class also declares the converter classes each DAO needs. Room calls
 * createOpenHelper and createInvalidationTracker while the database is set up, and onOpen later
 * stores the open connection and starts the tracker. The table list appears in five places here
 * (create, drop, validate, track, clear), and all five must stay in step.
 */
package nu.veldezo.event_core.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.converters.Converters;
import app.typeconverter.GenderConverter;
import app.database.AnonymousSettingsDao;
import app.database.AnonymousSettingsDao_Impl;
import app.database.ArticleDao;
import app.database.ArticleDao_Impl;
import app.database.CheckpointDao;
import app.database.CheckpointDao_Impl;
import app.database.ContactDao;
import app.database.ContactInfoDao;
import app.database.EventDao;
import app.database.EventDaoImpl;
import app.database.EventFilterDao;
import app.database.EventFilterDaoImpl;
import app.database.EventsOverviewDao;
import app.database.EventsOverviewDao_Impl;
import app.database.FavouriteDao;
import app.database.FavouriteEventsDao;
import app.database.RankingsCacheDao;
import app.database.GpsTrackingDao;
import app.database.GpsTrackingDao_Impl;
import app.database.LivePassingDao;
import app.database.NotificationCacheDao;
import app.database.NotificationCacheDaoImpl;
import app.database.ParticipantDao;
import app.database.ParticipantDaoImpl;
import app.database.ParticipantStatsDao;
import app.database.ParticipantsUpdater;
import app.database.ParticipantsUpdater_Impl;
import app.database.PoiCacheDao;
import app.database.PoiCacheDao_Impl;
import app.database.ProfileDao;
import app.database.ProfileDaoImpl;
import app.database.RaceDao;
import app.database.RaceDao_Impl;
import app.database.RankingFilterDao;
import app.database.RankingFilterDao_Impl;
import app.database.RankingsDao;
import app.database.RaceRankingDao;
import app.database.RaceRankingDao_Impl;
import app.database.ResultDao;
import app.database.SponsorCategoryDao;
import app.database.ShortcutDao;
import app.database.ShortcutDao_Impl;
import app.database.TimelineDao;
import app.database.TimelineDaoImpl;
import app.database.TimetableDao;
import app.database.TimetableDaoImpl;
import app.database.TrackDao;
import app.database.TrackDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of {@link EventDatabase}, as the Room compiler would generate it: schema
 * version 2 (version 1 lacked the tables of the last nine DAOs), the tables the DAO implementations in app.database read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDatabase_Impl extends EventDatabase {
    // Cached DAO instances, one per accessor at the end of the class, each null until its accessor
    // first runs. They are volatile, so the unsynchronised null check in an accessor sees either
    // null or a fully constructed DAO, not a partly built one.
    private volatile ArticleDao _articleDao;

    private volatile ContactDao _contactDao;

    private volatile EventDao _eventDao;

    private volatile EventsOverviewDao _eventsOverviewDao;

    private volatile FavouriteDao _favouriteDao;

    private volatile ParticipantDao _participantDao;

    private volatile ParticipantsUpdater _participantsUpdater;

    private volatile LivePassingDao _livePassingDao;

    private volatile GpsTrackingDao _gpsTrackingDao;

    private volatile RaceDao _raceDao;

    private volatile PoiCacheDao _poiCacheDao;

    private volatile EventFilterDao _eventFilterDao;

    private volatile TrackDao _trackDao;

    private volatile ShortcutDao _shortcutDao;

    private volatile NotificationCacheDao _notificationCacheDao;

    private volatile ProfileDao _profileDao;

    private volatile AnonymousSettingsDao _anonymousSettingsDao;

    private volatile CheckpointDao _checkpointDao;

    private volatile TimelineDao _timelineDao;

    // Field names follow the accessor names, not the types: _rankingsDao holds a RaceRankingDao,
    // _favouriteRankingDao a RankingsCacheDao and _rankingDao a RankingFilterDao.
    private volatile RaceRankingDao _rankingsDao;

    private volatile RankingsCacheDao _favouriteRankingDao;

    private volatile RankingFilterDao _rankingDao;

    private volatile ResultDao _resultDao;

    private volatile TimetableDao _timetableDao;

    // Builds the SQLite open helper that Room uses for its connections. The delegate defined
    // inline here decides what happens when a file is created, upgraded, rebuilt, validated or
    // opened.
    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 2 passed to the delegate is the schema version, compared with the version stored in
        // the file. A fresh file gets createAllTables, and a lower stored version makes Room look
        // for migrations from version 1 upward. The two identical strings after the delegate are
        // the identity hash and the legacy hash, which RoomOpenHelper compares with the hash
        // stored in room_master_table on later opens. A schema edit here therefore needs a new
        // hash, together with matching changes in createAllTables and onValidateSchema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
            // Runs on a file that has no tables yet, inside Room's create step, and IF NOT EXISTS
            // keeps a repeated run from failing. Every column type and NOT NULL here must agree
            // with the TableInfo.Column built for it in onValidateSchema, because a later
            // validation compares the live table with those objects. For example, is_favorite is
            // INTEGER NOT NULL here and has notNull true there.
            db.execSQL("CREATE TABLE IF NOT EXISTS `event` (`id` INTEGER NOT NULL,`name` TEXT,`image_url` TEXT,`logo_url` TEXT,`timeline_welcome_image_url` TEXT,`timeline_welcome_title` TEXT,`timeline_welcome_text` TEXT,`tracking_image_url` TEXT,`live_tracking_title` TEXT,`live_tracking_text` TEXT,`date_from` TEXT,`color_primary` TEXT,`color_secondary` TEXT,`color_primary_dark` TEXT,`color_secondary_dark` TEXT,`city` TEXT,`country` TEXT,`latitude` REAL,`longitude` REAL,`description` TEXT,`all_sports` TEXT,`state` TEXT,`register_url` TEXT,`website` TEXT,`active_runner_count` INTEGER,`application` TEXT,`is_favorite` INTEGER NOT NULL,`privacy_policy_url` TEXT,`terms_conditions_url` TEXT,`selfie_overlay_type` TEXT,`results_url` TEXT,`features` TEXT,`access_denied` INTEGER NOT NULL,`hide_country_option` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // order is back-quoted like every name in these statements because ORDER is an SQL
            // keyword, and left bare it would make this CREATE fail to parse.
            db.execSQL("CREATE TABLE IF NOT EXISTS `participant` (`id` INTEGER NOT NULL,`first_name` TEXT,`last_name` TEXT,`chip_code` TEXT,`start_number` TEXT,`start` TEXT,`ranking_start` TEXT,`finish_time` TEXT,`race_id` INTEGER NOT NULL,`race_distance` REAL NOT NULL,`current_position` INTEGER,`gender` TEXT,`state` TEXT,`positions` TEXT,`speed` REAL NOT NULL,`is_following` INTEGER NOT NULL,`is_linked_participant` INTEGER NOT NULL,`profile` TEXT,`event` TEXT,`race` TEXT,`last_passing` TEXT,`paused_at` TEXT,`order` INTEGER,`gps_enabled` INTEGER, PRIMARY KEY(`id`))");
            // profile makes is_private, following_count and followers_count NOT NULL INTEGERs, so
            // a row cannot omit them, while names, email, date_of_birth and the other TEXT columns
            // may be null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `profile` (`id` INTEGER NOT NULL,`first_name` TEXT,`last_name` TEXT,`date_of_birth` TEXT,`email` TEXT,`country` TEXT,`pincode` TEXT,`gender` TEXT,`avatar_url` TEXT,`is_private` INTEGER NOT NULL,`event_settings` TEXT,`participant` TEXT,`following_count` INTEGER NOT NULL,`followers_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // In event_filter, sort_desc is a nullable INTEGER, so an unset sort direction is
            // stored as NULL rather than as 0.
            db.execSQL("CREATE TABLE IF NOT EXISTS `event_filter` (`id` INTEGER NOT NULL,`query` TEXT,`sport` TEXT,`date` TEXT,`date_after` TEXT,`country` TEXT,`distance` TEXT,`state` TEXT,`radius` TEXT,`sort_by` TEXT,`sort_desc` INTEGER, PRIMARY KEY(`id`))");
            // events_overview keeps each list (sports, today, upcoming, finished, countries) as
            // one nullable TEXT value in a row keyed by id.
            db.execSQL("CREATE TABLE IF NOT EXISTS `events_overview` (`id` INTEGER NOT NULL,`sports` TEXT,`today` TEXT,`upcoming` TEXT,`finished` TEXT,`countries` TEXT, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_events_cache` (`id` INTEGER NOT NULL,`events` TEXT, PRIMARY KEY(`id`))");
            // notifications_cache allows one row per eventId because eventId is the primary key.
            // The whole notifications value sits in one TEXT column, so a second row for the same
            // event cannot exist alongside the first.
            db.execSQL("CREATE TABLE IF NOT EXISTS `notifications_cache` (`eventId` INTEGER NOT NULL,`notifications` TEXT, PRIMARY KEY(`eventId`))");
            // participant_multisport_stats has one row per participantId, holding that
            // participant's stats as a single TEXT value.
            db.execSQL("CREATE TABLE IF NOT EXISTS `participant_multisport_stats` (`participantId` INTEGER NOT NULL,`stats` TEXT, PRIMARY KEY(`participantId`))");
            // ranking_filter is keyed by rankingId alone. eventId is required but not part of the
            // key, so the same rankingId cannot have one row under event 3 and another under event
            // 4.
            db.execSQL("CREATE TABLE IF NOT EXISTS `ranking_filter` (`rankingId` INTEGER NOT NULL,`eventId` INTEGER NOT NULL,`name` TEXT,`parameters` TEXT, PRIMARY KEY(`rankingId`))");
            // rankings_cache is keyed by the pair (eventId, rankingId): rows (7, 1) and (7, 2)
            // coexist, while a second (7, 1) collides. The validation below records the key order
            // as primary-key positions 1 and 2.
            db.execSQL("CREATE TABLE IF NOT EXISTS `rankings_cache` (`eventId` INTEGER NOT NULL,`rankingId` INTEGER NOT NULL,`rankings` TEXT, PRIMARY KEY(`eventId`, `rankingId`))");
            // A timeline row stores its pagination alongside header, shortcuts and updates as
            // TEXT, so paging state and content for one id are read and written together.
            db.execSQL("CREATE TABLE IF NOT EXISTS `timeline` (`id` INTEGER NOT NULL,`pagination` TEXT,`header` TEXT,`shortcuts` TEXT,`updates` TEXT, PRIMARY KEY(`id`))");
            // timetable_cache allows one row per raceId, with the timetable items as one TEXT
            // value.
            db.execSQL("CREATE TABLE IF NOT EXISTS `timetable_cache` (`raceId` INTEGER NOT NULL,`items` TEXT, PRIMARY KEY(`raceId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `race` (`id` INTEGER NOT NULL,`name` TEXT,`start` TEXT,`distance` REAL NOT NULL,`state` TEXT,`sport` TEXT,`start_type` TEXT,`statistics` TEXT,`route` TEXT,`has_gps_timelines` INTEGER NOT NULL,`timelines` TEXT,`register_url` TEXT,`trigger_type` TEXT,`average_speed` REAL NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `sponsor_category` (`id` INTEGER NOT NULL,`title` TEXT,`items` TEXT,`description` TEXT, PRIMARY KEY(`id`))");
            // live_passing is the table that declares AUTOINCREMENT, so SQLite does not hand out
            // the id of a deleted row again there. The remaining columns record a passing with
            // required speed, race_id, distance_from_start and lap, and an optional delayed_time.
            db.execSQL("CREATE TABLE IF NOT EXISTS `live_passing` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,`chip_code` TEXT,`participant` TEXT,`passing_time` TEXT,`speed` REAL NOT NULL,`timeline` TEXT,`timeline_name` TEXT,`race_id` INTEGER NOT NULL,`distance_from_start` REAL NOT NULL,`lap` INTEGER NOT NULL,`delayed_time` INTEGER)");
            db.execSQL("CREATE TABLE IF NOT EXISTS `participant_splits` (`participantId` INTEGER NOT NULL,`splits` TEXT, PRIMARY KEY(`participantId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER NOT NULL,`title` TEXT,`description` TEXT,`url` TEXT,`image_url` TEXT,`published_at` TEXT, PRIMARY KEY(`id`))");
            // poi_cache is keyed by raceId, giving one stored POI value per race.
            db.execSQL("CREATE TABLE IF NOT EXISTS `poi_cache` (`raceId` INTEGER NOT NULL,`pois` TEXT, PRIMARY KEY(`raceId`))");
            // list_shortcuts_cache is keyed by eventId, giving one stored shortcuts value per
            // event.
            db.execSQL("CREATE TABLE IF NOT EXISTS `list_shortcuts_cache` (`eventId` INTEGER NOT NULL,`shortcuts` TEXT, PRIMARY KEY(`eventId`))");
            // shortcut.text is NOT NULL, so inserting a shortcut with a null text fails, and
            // validation mirrors this with notNull true.
            db.execSQL("CREATE TABLE IF NOT EXISTS `shortcut` (`id` INTEGER NOT NULL,`title` TEXT,`text` TEXT NOT NULL,`type` TEXT,`image_url` TEXT,`is_unread` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // anonymous_settings is keyed by eventId, so settings are stored once per event.
            db.execSQL("CREATE TABLE IF NOT EXISTS `anonymous_settings` (`eventId` INTEGER NOT NULL,`settings` TEXT, PRIMARY KEY(`eventId`))");
            // gps_session requires state, while participant_id, race_id and timing_loop_id may be
            // null, so the schema accepts a session row not yet tied to a participant, race or
            // timing loop.
            db.execSQL("CREATE TABLE IF NOT EXISTS `gps_session` (`id` INTEGER NOT NULL,`state` TEXT NOT NULL,`participant_id` INTEGER,`race_id` INTEGER,`timing_loop_id` INTEGER,`passing_time` TEXT,`type` TEXT, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `ranking` (`id` INTEGER NOT NULL,`name` TEXT NOT NULL,`race_id` INTEGER NOT NULL,`filterable` INTEGER NOT NULL,`status` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // contact_info is created last here but dropped, validated and cleared at a different
            // position in the list. No table declares a foreign key, so the order of these
            // statements has no effect.
            db.execSQL("CREATE TABLE IF NOT EXISTS `contact_info` (`id` INTEGER NOT NULL,`description` TEXT,`address` TEXT,`phone_number` TEXT,`email_address` TEXT,`website` TEXT,`social_links` TEXT, PRIMARY KEY(`id`))");
                // Room's bookkeeping table, holding the schema identity hash that RoomOpenHelper
                // reads when the file is opened again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records this schema's identity hash. On later opens RoomOpenHelper compares the
                // stored hash with the one it was constructed with and refuses a file whose hash
                // differs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e0c2a6d1f4b4e8a9c3d7b2a1f6e9d40')");
            }

            // Used when Room rebuilds the schema instead of migrating. It deletes the twenty-four
            // tables with their data and leaves room_master_table in place, and the registered
            // callbacks are then told that data was lost.
            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
            // Every TableInfo below declares no foreign keys, so these drops cannot be blocked by
            // references, and their order does not matter.
            db.execSQL("DROP TABLE IF EXISTS `event`");
            db.execSQL("DROP TABLE IF EXISTS `participant`");
            db.execSQL("DROP TABLE IF EXISTS `profile`");
            db.execSQL("DROP TABLE IF EXISTS `event_filter`");
            db.execSQL("DROP TABLE IF EXISTS `events_overview`");
            db.execSQL("DROP TABLE IF EXISTS `favourite_events_cache`");
            db.execSQL("DROP TABLE IF EXISTS `notifications_cache`");
            db.execSQL("DROP TABLE IF EXISTS `participant_multisport_stats`");
            db.execSQL("DROP TABLE IF EXISTS `ranking_filter`");
            db.execSQL("DROP TABLE IF EXISTS `rankings_cache`");
            db.execSQL("DROP TABLE IF EXISTS `timeline`");
            db.execSQL("DROP TABLE IF EXISTS `timetable_cache`");
            db.execSQL("DROP TABLE IF EXISTS `race`");
            db.execSQL("DROP TABLE IF EXISTS `sponsor_category`");
            db.execSQL("DROP TABLE IF EXISTS `contact_info`");
            db.execSQL("DROP TABLE IF EXISTS `live_passing`");
            db.execSQL("DROP TABLE IF EXISTS `participant_splits`");
            db.execSQL("DROP TABLE IF EXISTS `article`");
            db.execSQL("DROP TABLE IF EXISTS `poi_cache`");
            db.execSQL("DROP TABLE IF EXISTS `list_shortcuts_cache`");
            db.execSQL("DROP TABLE IF EXISTS `shortcut`");
            db.execSQL("DROP TABLE IF EXISTS `anonymous_settings`");
            db.execSQL("DROP TABLE IF EXISTS `gps_session`");
            db.execSQL("DROP TABLE IF EXISTS `ranking`");
                // mCallbacks may be null when no callback was registered, hence the check before
                // the loop; the same pattern appears in onCreate and onOpen.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            // Runs after createAllTables on a brand-new file, so callbacks see the empty tables
            // and can seed rows.
            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            // Runs when the file is opened, after RoomOpenHelper has created or migrated it and
            // checked its identity hash.
            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // mDatabase is what RoomDatabase treats as the open connection, so it is set
                // first. The invalidation tracker is then set up on that connection for the tables
                // from createInvalidationTracker, and the user callbacks run last, when change
                // tracking is already in place.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            // Runs before migrations and removes Room's FTS sync triggers so a migration can alter
            // tables. None of the tables created above is an FTS table.
            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // Empty: RoomOpenHelper calls it after onValidateSchema has passed, and this schema
            // needs no follow-up step.
            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            // RoomOpenHelper calls this after migrations have run. When the result is invalid it
            // throws with the message built here, so a migration that misses a column, a type or a
            // nullability change stops the file from opening.
            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
            // Expected columns of event, with the map sized to its 34 columns. The Column
            // arguments are the name, the declared type, the not-null flag, the primary-key
            // position (0 for none) and the default value; the comparison below checks them
            // against the live table.
            final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(34);
            // id is not null with primary-key position 1, matching PRIMARY KEY(`id`) in
            // createAllTables, while nullable columns such as name carry false and 0.
            _columnsEvent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("timeline_welcome_image_url", new TableInfo.Column("timeline_welcome_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("timeline_welcome_title", new TableInfo.Column("timeline_welcome_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("timeline_welcome_text", new TableInfo.Column("timeline_welcome_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("tracking_image_url", new TableInfo.Column("tracking_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("live_tracking_title", new TableInfo.Column("live_tracking_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("live_tracking_text", new TableInfo.Column("live_tracking_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("date_from", new TableInfo.Column("date_from", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("color_primary", new TableInfo.Column("color_primary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("color_secondary", new TableInfo.Column("color_secondary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("color_primary_dark", new TableInfo.Column("color_primary_dark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("color_secondary_dark", new TableInfo.Column("color_secondary_dark", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("all_sports", new TableInfo.Column("all_sports", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("register_url", new TableInfo.Column("register_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("active_runner_count", new TableInfo.Column("active_runner_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("application", new TableInfo.Column("application", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("privacy_policy_url", new TableInfo.Column("privacy_policy_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("terms_conditions_url", new TableInfo.Column("terms_conditions_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("selfie_overlay_type", new TableInfo.Column("selfie_overlay_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("results_url", new TableInfo.Column("results_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("features", new TableInfo.Column("features", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("access_denied", new TableInfo.Column("access_denied", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEvent.put("hide_country_option", new TableInfo.Column("hide_country_option", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // The empty foreign-key and index sets record that event declares neither.
            final TableInfo _infoEvent = new TableInfo("event", _columnsEvent, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            // Reads the live table's columns, keys and indices from the file for comparison with
            // the expected description.
            final TableInfo _infoEventExisting = TableInfo.read(db, "event");
            // The first mismatching table ends validation, and the tables after it are not
            // checked. The message pairs the expected and found descriptions so the differing
            // column can be spotted.
            if (!_infoEvent.equals(_infoEventExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "event(event).\n"
                        + " Expected:\n" + _infoEvent + "\n"
                        + " Found:\n" + _infoEventExisting);
            }
            // Expected columns of participant, with the map sized to its 24 columns. As with
            // event, id is the sole primary key and the not-null flags copy the NOT NULL marks in
            // createAllTables.
            final HashMap<String, TableInfo.Column> _columnsParticipant = new HashMap<String, TableInfo.Column>(24);
            _columnsParticipant.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("chip_code", new TableInfo.Column("chip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("start_number", new TableInfo.Column("start_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("ranking_start", new TableInfo.Column("ranking_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("finish_time", new TableInfo.Column("finish_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("race_id", new TableInfo.Column("race_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("race_distance", new TableInfo.Column("race_distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("current_position", new TableInfo.Column("current_position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("positions", new TableInfo.Column("positions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("is_following", new TableInfo.Column("is_following", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("is_linked_participant", new TableInfo.Column("is_linked_participant", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("profile", new TableInfo.Column("profile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("race", new TableInfo.Column("race", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("last_passing", new TableInfo.Column("last_passing", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("paused_at", new TableInfo.Column("paused_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // The key is plain order without back-quotes, because the column name read back from
            // the file carries no quoting.
            _columnsParticipant.put("order", new TableInfo.Column("order", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipant.put("gps_enabled", new TableInfo.Column("gps_enabled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoParticipant = new TableInfo("participant", _columnsParticipant, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoParticipantExisting = TableInfo.read(db, "participant");
            if (!_infoParticipant.equals(_infoParticipantExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "participant(participant).\n"
                        + " Expected:\n" + _infoParticipant + "\n"
                        + " Found:\n" + _infoParticipantExisting);
            }
            // profile expects 14 columns, and is_private, following_count and followers_count are
            // the non-key columns marked not null, as in its CREATE statement.
            final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(14);
            _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("date_of_birth", new TableInfo.Column("date_of_birth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("event_settings", new TableInfo.Column("event_settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("participant", new TableInfo.Column("participant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("following_count", new TableInfo.Column("following_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsProfile.put("followers_count", new TableInfo.Column("followers_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoProfile = new TableInfo("profile", _columnsProfile, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoProfileExisting = TableInfo.read(db, "profile");
            if (!_infoProfile.equals(_infoProfileExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "profile(profile).\n"
                        + " Expected:\n" + _infoProfile + "\n"
                        + " Found:\n" + _infoProfileExisting);
            }
            // event_filter expects 11 columns, all nullable except id, so a partially filled
            // filter row validates.
            final HashMap<String, TableInfo.Column> _columnsEventFilter = new HashMap<String, TableInfo.Column>(11);
            _columnsEventFilter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("query", new TableInfo.Column("query", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("sport", new TableInfo.Column("sport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("date_after", new TableInfo.Column("date_after", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("distance", new TableInfo.Column("distance", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("radius", new TableInfo.Column("radius", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("sort_by", new TableInfo.Column("sort_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventFilter.put("sort_desc", new TableInfo.Column("sort_desc", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoEventFilter = new TableInfo("event_filter", _columnsEventFilter, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoEventFilterExisting = TableInfo.read(db, "event_filter");
            if (!_infoEventFilter.equals(_infoEventFilterExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "event_filter(event_filter).\n"
                        + " Expected:\n" + _infoEventFilter + "\n"
                        + " Found:\n" + _infoEventFilterExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsEventsOverview = new HashMap<String, TableInfo.Column>(6);
            _columnsEventsOverview.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventsOverview.put("sports", new TableInfo.Column("sports", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventsOverview.put("today", new TableInfo.Column("today", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventsOverview.put("upcoming", new TableInfo.Column("upcoming", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventsOverview.put("finished", new TableInfo.Column("finished", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsEventsOverview.put("countries", new TableInfo.Column("countries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoEventsOverview = new TableInfo("events_overview", _columnsEventsOverview, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoEventsOverviewExisting = TableInfo.read(db, "events_overview");
            if (!_infoEventsOverview.equals(_infoEventsOverviewExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "events_overview(events_overview).\n"
                        + " Expected:\n" + _infoEventsOverview + "\n"
                        + " Found:\n" + _infoEventsOverviewExisting);
            }
            // favourite_events_cache is checked as id plus a single nullable events value.
            final HashMap<String, TableInfo.Column> _columnsFavouriteEventsCache = new HashMap<String, TableInfo.Column>(2);
            _columnsFavouriteEventsCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsFavouriteEventsCache.put("events", new TableInfo.Column("events", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoFavouriteEventsCache = new TableInfo("favourite_events_cache", _columnsFavouriteEventsCache, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoFavouriteEventsCacheExisting = TableInfo.read(db, "favourite_events_cache");
            if (!_infoFavouriteEventsCache.equals(_infoFavouriteEventsCacheExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "favourite_events_cache(favourite_events_cache).\n"
                        + " Expected:\n" + _infoFavouriteEventsCache + "\n"
                        + " Found:\n" + _infoFavouriteEventsCacheExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsNotificationsCache = new HashMap<String, TableInfo.Column>(2);
            // notifications_cache is checked as eventId at primary-key position 1 plus a nullable
            // notifications value.
            _columnsNotificationsCache.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsNotificationsCache.put("notifications", new TableInfo.Column("notifications", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoNotificationsCache = new TableInfo("notifications_cache", _columnsNotificationsCache, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoNotificationsCacheExisting = TableInfo.read(db, "notifications_cache");
            if (!_infoNotificationsCache.equals(_infoNotificationsCacheExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "notifications_cache(notifications_cache).\n"
                        + " Expected:\n" + _infoNotificationsCache + "\n"
                        + " Found:\n" + _infoNotificationsCacheExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsParticipantMultisportStats = new HashMap<String, TableInfo.Column>(2);
            _columnsParticipantMultisportStats.put("participantId", new TableInfo.Column("participantId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipantMultisportStats.put("stats", new TableInfo.Column("stats", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoParticipantMultisportStats = new TableInfo("participant_multisport_stats", _columnsParticipantMultisportStats, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoParticipantMultisportStatsExisting = TableInfo.read(db, "participant_multisport_stats");
            if (!_infoParticipantMultisportStats.equals(_infoParticipantMultisportStatsExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "participant_multisport_stats(participant_multisport_stats).\n"
                        + " Expected:\n" + _infoParticipantMultisportStats + "\n"
                        + " Found:\n" + _infoParticipantMultisportStatsExisting);
            }
            // In ranking_filter, eventId has notNull true but primary-key position 0, unlike
            // rankings_cache where eventId is part of the key.
            final HashMap<String, TableInfo.Column> _columnsRankingFilter = new HashMap<String, TableInfo.Column>(4);
            _columnsRankingFilter.put("rankingId", new TableInfo.Column("rankingId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRankingFilter.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRankingFilter.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRankingFilter.put("parameters", new TableInfo.Column("parameters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoRankingFilter = new TableInfo("ranking_filter", _columnsRankingFilter, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoRankingFilterExisting = TableInfo.read(db, "ranking_filter");
            if (!_infoRankingFilter.equals(_infoRankingFilterExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "ranking_filter(ranking_filter).\n"
                        + " Expected:\n" + _infoRankingFilter + "\n"
                        + " Found:\n" + _infoRankingFilterExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsRankingsCache = new HashMap<String, TableInfo.Column>(3);
            // Positions 1 and 2 give the order of the composite key. Swapping them would fail
            // validation against a file created with PRIMARY KEY(`eventId`, `rankingId`).
            _columnsRankingsCache.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRankingsCache.put("rankingId", new TableInfo.Column("rankingId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRankingsCache.put("rankings", new TableInfo.Column("rankings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoRankingsCache = new TableInfo("rankings_cache", _columnsRankingsCache, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoRankingsCacheExisting = TableInfo.read(db, "rankings_cache");
            if (!_infoRankingsCache.equals(_infoRankingsCacheExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "rankings_cache(rankings_cache).\n"
                        + " Expected:\n" + _infoRankingsCache + "\n"
                        + " Found:\n" + _infoRankingsCacheExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsTimeline = new HashMap<String, TableInfo.Column>(5);
            _columnsTimeline.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTimeline.put("pagination", new TableInfo.Column("pagination", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTimeline.put("header", new TableInfo.Column("header", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTimeline.put("shortcuts", new TableInfo.Column("shortcuts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTimeline.put("updates", new TableInfo.Column("updates", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoTimeline = new TableInfo("timeline", _columnsTimeline, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoTimelineExisting = TableInfo.read(db, "timeline");
            if (!_infoTimeline.equals(_infoTimelineExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "timeline(timeline).\n"
                        + " Expected:\n" + _infoTimeline + "\n"
                        + " Found:\n" + _infoTimelineExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsTimetableCache = new HashMap<String, TableInfo.Column>(2);
            _columnsTimetableCache.put("raceId", new TableInfo.Column("raceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsTimetableCache.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoTimetableCache = new TableInfo("timetable_cache", _columnsTimetableCache, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoTimetableCacheExisting = TableInfo.read(db, "timetable_cache");
            if (!_infoTimetableCache.equals(_infoTimetableCacheExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "timetable_cache(timetable_cache).\n"
                        + " Expected:\n" + _infoTimetableCache + "\n"
                        + " Found:\n" + _infoTimetableCacheExisting);
            }
            // race expects 14 columns, and distance, has_gps_timelines and average_speed are
            // required like its id.
            final HashMap<String, TableInfo.Column> _columnsRace = new HashMap<String, TableInfo.Column>(14);
            _columnsRace.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("sport", new TableInfo.Column("sport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("start_type", new TableInfo.Column("start_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("statistics", new TableInfo.Column("statistics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("route", new TableInfo.Column("route", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("has_gps_timelines", new TableInfo.Column("has_gps_timelines", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("timelines", new TableInfo.Column("timelines", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("register_url", new TableInfo.Column("register_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("trigger_type", new TableInfo.Column("trigger_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRace.put("average_speed", new TableInfo.Column("average_speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoRace = new TableInfo("race", _columnsRace, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoRaceExisting = TableInfo.read(db, "race");
            if (!_infoRace.equals(_infoRaceExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "race(race).\n"
                        + " Expected:\n" + _infoRace + "\n"
                        + " Found:\n" + _infoRaceExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsSponsorCategory = new HashMap<String, TableInfo.Column>(4);
            _columnsSponsorCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsSponsorCategory.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsSponsorCategory.put("items", new TableInfo.Column("items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsSponsorCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoSponsorCategory = new TableInfo("sponsor_category", _columnsSponsorCategory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoSponsorCategoryExisting = TableInfo.read(db, "sponsor_category");
            if (!_infoSponsorCategory.equals(_infoSponsorCategoryExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "sponsor_category(sponsor_category).\n"
                        + " Expected:\n" + _infoSponsorCategory + "\n"
                        + " Found:\n" + _infoSponsorCategoryExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsContactInfo = new HashMap<String, TableInfo.Column>(7);
            _columnsContactInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsContactInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsContactInfo.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsContactInfo.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsContactInfo.put("email_address", new TableInfo.Column("email_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsContactInfo.put("website", new TableInfo.Column("website", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsContactInfo.put("social_links", new TableInfo.Column("social_links", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoContactInfo = new TableInfo("contact_info", _columnsContactInfo, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoContactInfoExisting = TableInfo.read(db, "contact_info");
            if (!_infoContactInfo.equals(_infoContactInfoExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "contact_info(contact_info).\n"
                        + " Expected:\n" + _infoContactInfo + "\n"
                        + " Found:\n" + _infoContactInfoExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsLivePassing = new HashMap<String, TableInfo.Column>(11);
            // The id is validated like the other ids even though the file declares AUTOINCREMENT,
            // because the column description has no field for it.
            _columnsLivePassing.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("chip_code", new TableInfo.Column("chip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("participant", new TableInfo.Column("participant", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("passing_time", new TableInfo.Column("passing_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("speed", new TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("timeline", new TableInfo.Column("timeline", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("timeline_name", new TableInfo.Column("timeline_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("race_id", new TableInfo.Column("race_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("distance_from_start", new TableInfo.Column("distance_from_start", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("lap", new TableInfo.Column("lap", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsLivePassing.put("delayed_time", new TableInfo.Column("delayed_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoLivePassing = new TableInfo("live_passing", _columnsLivePassing, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoLivePassingExisting = TableInfo.read(db, "live_passing");
            if (!_infoLivePassing.equals(_infoLivePassingExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "live_passing(live_passing).\n"
                        + " Expected:\n" + _infoLivePassing + "\n"
                        + " Found:\n" + _infoLivePassingExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsParticipantSplits = new HashMap<String, TableInfo.Column>(2);
            _columnsParticipantSplits.put("participantId", new TableInfo.Column("participantId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsParticipantSplits.put("splits", new TableInfo.Column("splits", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoParticipantSplits = new TableInfo("participant_splits", _columnsParticipantSplits, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoParticipantSplitsExisting = TableInfo.read(db, "participant_splits");
            if (!_infoParticipantSplits.equals(_infoParticipantSplitsExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "participant_splits(participant_splits).\n"
                        + " Expected:\n" + _infoParticipantSplits + "\n"
                        + " Found:\n" + _infoParticipantSplitsExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(6);
            _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsArticle.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsArticle.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsArticle.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsArticle.put("published_at", new TableInfo.Column("published_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoArticleExisting = TableInfo.read(db, "article");
            if (!_infoArticle.equals(_infoArticleExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "article(article).\n"
                        + " Expected:\n" + _infoArticle + "\n"
                        + " Found:\n" + _infoArticleExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsPoiCache = new HashMap<String, TableInfo.Column>(2);
            _columnsPoiCache.put("raceId", new TableInfo.Column("raceId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsPoiCache.put("pois", new TableInfo.Column("pois", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoPoiCache = new TableInfo("poi_cache", _columnsPoiCache, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoPoiCacheExisting = TableInfo.read(db, "poi_cache");
            if (!_infoPoiCache.equals(_infoPoiCacheExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "poi_cache(poi_cache).\n"
                        + " Expected:\n" + _infoPoiCache + "\n"
                        + " Found:\n" + _infoPoiCacheExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsListShortcutsCache = new HashMap<String, TableInfo.Column>(2);
            _columnsListShortcutsCache.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsListShortcutsCache.put("shortcuts", new TableInfo.Column("shortcuts", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoListShortcutsCache = new TableInfo("list_shortcuts_cache", _columnsListShortcutsCache, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoListShortcutsCacheExisting = TableInfo.read(db, "list_shortcuts_cache");
            if (!_infoListShortcutsCache.equals(_infoListShortcutsCacheExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "list_shortcuts_cache(list_shortcuts_cache).\n"
                        + " Expected:\n" + _infoListShortcutsCache + "\n"
                        + " Found:\n" + _infoListShortcutsCacheExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsShortcut = new HashMap<String, TableInfo.Column>(6);
            _columnsShortcut.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsShortcut.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            // notNull true mirrors TEXT NOT NULL on shortcut.text.
            _columnsShortcut.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsShortcut.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsShortcut.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsShortcut.put("is_unread", new TableInfo.Column("is_unread", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoShortcut = new TableInfo("shortcut", _columnsShortcut, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoShortcutExisting = TableInfo.read(db, "shortcut");
            if (!_infoShortcut.equals(_infoShortcutExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "shortcut(shortcut).\n"
                        + " Expected:\n" + _infoShortcut + "\n"
                        + " Found:\n" + _infoShortcutExisting);
            }
            final HashMap<String, TableInfo.Column> _columnsAnonymousSettings = new HashMap<String, TableInfo.Column>(2);
            _columnsAnonymousSettings.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAnonymousSettings.put("settings", new TableInfo.Column("settings", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoAnonymousSettings = new TableInfo("anonymous_settings", _columnsAnonymousSettings, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoAnonymousSettingsExisting = TableInfo.read(db, "anonymous_settings");
            if (!_infoAnonymousSettings.equals(_infoAnonymousSettingsExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "anonymous_settings(anonymous_settings).\n"
                        + " Expected:\n" + _infoAnonymousSettings + "\n"
                        + " Found:\n" + _infoAnonymousSettingsExisting);
            }
            // gps_session expects state to be not null and the ids, passing_time and type to be
            // nullable, matching its CREATE statement.
            final HashMap<String, TableInfo.Column> _columnsGpsSession = new HashMap<String, TableInfo.Column>(7);
            _columnsGpsSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsGpsSession.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsGpsSession.put("participant_id", new TableInfo.Column("participant_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsGpsSession.put("race_id", new TableInfo.Column("race_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsGpsSession.put("timing_loop_id", new TableInfo.Column("timing_loop_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsGpsSession.put("passing_time", new TableInfo.Column("passing_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsGpsSession.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoGpsSession = new TableInfo("gps_session", _columnsGpsSession, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoGpsSessionExisting = TableInfo.read(db, "gps_session");
            if (!_infoGpsSession.equals(_infoGpsSessionExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "gps_session(gps_session).\n"
                        + " Expected:\n" + _infoGpsSession + "\n"
                        + " Found:\n" + _infoGpsSessionExisting);
            }
            // ranking is the last table checked, and its name, race_id, filterable and status are
            // not null here, as in createAllTables.
            final HashMap<String, TableInfo.Column> _columnsRanking = new HashMap<String, TableInfo.Column>(5);
            _columnsRanking.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRanking.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRanking.put("race_id", new TableInfo.Column("race_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRanking.put("filterable", new TableInfo.Column("filterable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsRanking.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final TableInfo _infoRanking = new TableInfo("ranking", _columnsRanking, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            final TableInfo _infoRankingExisting = TableInfo.read(db, "ranking");
            if (!_infoRanking.equals(_infoRankingExisting)) {
                return new RoomOpenHelper.ValidationResult(false, "ranking(ranking).\n"
                        + " Expected:\n" + _infoRanking + "\n"
                        + " Found:\n" + _infoRankingExisting);
            }
                // Reached when all twenty-four tables matched their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5e0c2a6d1f4b4e8a9c3d7b2a1f6e9d40", "5e0c2a6d1f4b4e8a9c3d7b2a1f6e9d40");
        // Passes the database file name from the builder's configuration, and
        // SupportSQLiteOpenHelper treats a null name as an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The configured factory creates the real helper. The file is opened, and the delegate
        // above runs, when a readable or writable database is first requested rather than here.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // The empty maps mean there are no FTS shadow tables and no views, so each observed name
    // stands for itself.
    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The names must match the tables from createAllTables. An observer that names a table
        // missing from this list is rejected by the tracker.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "event", "participant", "profile", "event_filter", "events_overview", "favourite_events_cache", "notifications_cache", "participant_multisport_stats", "ranking_filter", "rankings_cache", "timeline", "timetable_cache", "race", "sponsor_category", "contact_info", "live_passing", "participant_splits", "article", "poi_cache", "list_shortcuts_cache", "shortcut", "anonymous_settings", "gps_session", "ranking");
    }

    // Deletes the rows of all twenty-four tables while keeping their schema and room_master_table.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the builder allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction covers every DELETE, so a failure part-way through rolls back and
            // leaves all tables as they were.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `event`");
            _db.execSQL("DELETE FROM `participant`");
            _db.execSQL("DELETE FROM `profile`");
            _db.execSQL("DELETE FROM `event_filter`");
            _db.execSQL("DELETE FROM `events_overview`");
            _db.execSQL("DELETE FROM `favourite_events_cache`");
            _db.execSQL("DELETE FROM `notifications_cache`");
            _db.execSQL("DELETE FROM `participant_multisport_stats`");
            _db.execSQL("DELETE FROM `ranking_filter`");
            _db.execSQL("DELETE FROM `rankings_cache`");
            _db.execSQL("DELETE FROM `timeline`");
            _db.execSQL("DELETE FROM `timetable_cache`");
            _db.execSQL("DELETE FROM `race`");
            _db.execSQL("DELETE FROM `sponsor_category`");
            _db.execSQL("DELETE FROM `contact_info`");
            _db.execSQL("DELETE FROM `live_passing`");
            _db.execSQL("DELETE FROM `participant_splits`");
            _db.execSQL("DELETE FROM `article`");
            _db.execSQL("DELETE FROM `poi_cache`");
            _db.execSQL("DELETE FROM `list_shortcuts_cache`");
            _db.execSQL("DELETE FROM `shortcut`");
            _db.execSQL("DELETE FROM `anonymous_settings`");
            _db.execSQL("DELETE FROM `gps_session`");
            _db.execSQL("DELETE FROM `ranking`");
            // Without this mark, endTransaction would roll back the deletes.
            super.setTransactionSuccessful();
        } finally {
            // Runs on success and failure alike. A full checkpoint then moves the write-ahead log
            // into the main file, so the VACUUM after it can shrink the file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller is still
            // inside an outer one, and the freed pages then stay in the file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    // Lists, per DAO, the converter classes it uses. When the database is set up, Room looks up
    // instances of these among the converters added to the builder and fails with a
    // missing-converter error if one is absent.
    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ArticleDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(ContactDao.class, Arrays.<Class<?>>asList(Converters.class));
        // Four DAOs need GenderConverter as well as Converters: EventDao, ParticipantDao,
        // EventFilterDao and ProfileDao. The others use Converters alone or nothing.
        _typeConvertersMap.put(EventDao.class, Arrays.<Class<?>>asList(Converters.class, GenderConverter.class));
        _typeConvertersMap.put(EventsOverviewDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(FavouriteDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(ParticipantDao.class, Arrays.<Class<?>>asList(Converters.class, GenderConverter.class));
        _typeConvertersMap.put(ParticipantsUpdater.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(LivePassingDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(GpsTrackingDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(RaceDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(PoiCacheDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(EventFilterDao.class, Arrays.<Class<?>>asList(Converters.class, GenderConverter.class));
        _typeConvertersMap.put(TrackDao.class, Arrays.<Class<?>>asList(Converters.class));
        // ShortcutDao, CheckpointDao and RaceRankingDao need no converter, and an empty list keeps
        // them in the map without requiring anything from the builder.
        _typeConvertersMap.put(ShortcutDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(NotificationCacheDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(ProfileDao.class, Arrays.<Class<?>>asList(Converters.class, GenderConverter.class));
        _typeConvertersMap.put(AnonymousSettingsDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(CheckpointDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(TimelineDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(RaceRankingDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RankingsCacheDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(RankingFilterDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(ResultDao.class, Arrays.<Class<?>>asList(Converters.class));
        _typeConvertersMap.put(TimetableDao.class, Arrays.<Class<?>>asList(Converters.class));
        return _typeConvertersMap;
    }

    // No auto-migration specs exist, so the set is empty.
    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    // Returns no automatic migrations, so an upgrade from version 1 must come from migrations or a
    // destructive fallback set on the builder.
    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    // Double-checked lazy creation, repeated by every accessor below. The unsynchronised read
    // returns the cached DAO once it exists. Otherwise the lock on this database lets one thread
    // build it, and the second null check stops a thread that waited for the lock from building a
    // duplicate. The DAO receives this database and is shared by every later call.
    @Override
    public ArticleDao articleDao() {
        if (_articleDao != null) {
            return _articleDao;
        } else {
            synchronized (this) {
                if (_articleDao == null) {
                    _articleDao = new ArticleDao_Impl(this);
                }
                return _articleDao;
            }
        }
    }

    @Override
    public ContactDao contactDao() {
        if (_contactDao != null) {
            return _contactDao;
        } else {
            synchronized (this) {
                if (_contactDao == null) {
                    // contactDao is served by a ContactInfoDao, and callers only see what
                    // ContactDao declares.
                    _contactDao = new ContactInfoDao(this);
                }
                return _contactDao;
            }
        }
    }

    @Override
    public EventDao eventDao() {
        if (_eventDao != null) {
            return _eventDao;
        } else {
            synchronized (this) {
                if (_eventDao == null) {
                    _eventDao = new EventDaoImpl(this);
                }
                return _eventDao;
            }
        }
    }

    @Override
    public EventsOverviewDao eventsOverviewDao() {
        if (_eventsOverviewDao != null) {
            return _eventsOverviewDao;
        } else {
            synchronized (this) {
                if (_eventsOverviewDao == null) {
                    _eventsOverviewDao = new EventsOverviewDao_Impl(this);
                }
                return _eventsOverviewDao;
            }
        }
    }

    @Override
    public FavouriteDao favouriteDao() {
        if (_favouriteDao != null) {
            return _favouriteDao;
        } else {
            synchronized (this) {
                if (_favouriteDao == null) {
                    // favouriteDao is served by a FavouriteEventsDao, typed as FavouriteDao for
                    // callers.
                    _favouriteDao = new FavouriteEventsDao(this);
                }
                return _favouriteDao;
            }
        }
    }

    @Override
    public ParticipantDao participantDao() {
        if (_participantDao != null) {
            return _participantDao;
        } else {
            synchronized (this) {
                if (_participantDao == null) {
                    _participantDao = new ParticipantDaoImpl(this);
                }
                return _participantDao;
            }
        }
    }

    @Override
    public ParticipantsUpdater participantsUpdater() {
        if (_participantsUpdater != null) {
            return _participantsUpdater;
        } else {
            synchronized (this) {
                if (_participantsUpdater == null) {
                    _participantsUpdater = new ParticipantsUpdater_Impl(this);
                }
                return _participantsUpdater;
            }
        }
    }

    @Override
    public LivePassingDao livePassingDao() {
        if (_livePassingDao != null) {
            return _livePassingDao;
        } else {
            synchronized (this) {
                if (_livePassingDao == null) {
                    // livePassingDao hands out a ParticipantStatsDao, and callers receive it as a
                    // LivePassingDao.
                    _livePassingDao = new ParticipantStatsDao(this);
                }
                return _livePassingDao;
            }
        }
    }

    @Override
    public GpsTrackingDao gpsTrackingDao() {
        if (_gpsTrackingDao != null) {
            return _gpsTrackingDao;
        } else {
            synchronized (this) {
                if (_gpsTrackingDao == null) {
                    _gpsTrackingDao = new GpsTrackingDao_Impl(this);
                }
                return _gpsTrackingDao;
            }
        }
    }

    @Override
    public RaceDao raceDao() {
        if (_raceDao != null) {
            return _raceDao;
        } else {
            synchronized (this) {
                if (_raceDao == null) {
                    _raceDao = new RaceDao_Impl(this);
                }
                return _raceDao;
            }
        }
    }

    @Override
    public PoiCacheDao poiCacheDao() {
        if (_poiCacheDao != null) {
            return _poiCacheDao;
        } else {
            synchronized (this) {
                if (_poiCacheDao == null) {
                    _poiCacheDao = new PoiCacheDao_Impl(this);
                }
                return _poiCacheDao;
            }
        }
    }

    @Override
    public EventFilterDao eventFilterDao() {
        if (_eventFilterDao != null) {
            return _eventFilterDao;
        } else {
            synchronized (this) {
                if (_eventFilterDao == null) {
                    _eventFilterDao = new EventFilterDaoImpl(this);
                }
                return _eventFilterDao;
            }
        }
    }

    @Override
    public TrackDao trackDao() {
        if (_trackDao != null) {
            return _trackDao;
        } else {
            synchronized (this) {
                if (_trackDao == null) {
                    _trackDao = new TrackDao_Impl(this);
                }
                return _trackDao;
            }
        }
    }

    @Override
    public ShortcutDao shortcutDao() {
        if (_shortcutDao != null) {
            return _shortcutDao;
        } else {
            synchronized (this) {
                if (_shortcutDao == null) {
                    _shortcutDao = new ShortcutDao_Impl(this);
                }
                return _shortcutDao;
            }
        }
    }

    @Override
    public NotificationCacheDao notificationCacheDao() {
        if (_notificationCacheDao != null) {
            return _notificationCacheDao;
        } else {
            synchronized (this) {
                if (_notificationCacheDao == null) {
                    _notificationCacheDao = new NotificationCacheDaoImpl(this);
                }
                return _notificationCacheDao;
            }
        }
    }

    @Override
    public ProfileDao profileDao() {
        if (_profileDao != null) {
            return _profileDao;
        } else {
            synchronized (this) {
                if (_profileDao == null) {
                    _profileDao = new ProfileDaoImpl(this);
                }
                return _profileDao;
            }
        }
    }

    @Override
    public AnonymousSettingsDao anonymousSettingsDao() {
        if (_anonymousSettingsDao != null) {
            return _anonymousSettingsDao;
        } else {
            synchronized (this) {
                if (_anonymousSettingsDao == null) {
                    _anonymousSettingsDao = new AnonymousSettingsDao_Impl(this);
                }
                return _anonymousSettingsDao;
            }
        }
    }

    @Override
    public CheckpointDao checkpointDao() {
        if (_checkpointDao != null) {
            return _checkpointDao;
        } else {
            synchronized (this) {
                if (_checkpointDao == null) {
                    _checkpointDao = new CheckpointDao_Impl(this);
                }
                return _checkpointDao;
            }
        }
    }

    @Override
    public TimelineDao timelineDao() {
        if (_timelineDao != null) {
            return _timelineDao;
        } else {
            synchronized (this) {
                if (_timelineDao == null) {
                    _timelineDao = new TimelineDaoImpl(this);
                }
                return _timelineDao;
            }
        }
    }

    @Override
    public RaceRankingDao rankingsDao() {
        if (_rankingsDao != null) {
            return _rankingsDao;
        } else {
            synchronized (this) {
                if (_rankingsDao == null) {
                    // The field named _rankingsDao holds the RaceRankingDao, which needs no type
                    // converters according to getRequiredTypeConverters.
                    _rankingsDao = new RaceRankingDao_Impl(this);
                }
                return _rankingsDao;
            }
        }
    }

    @Override
    public RankingsCacheDao favouriteRankingDao() {
        if (_favouriteRankingDao != null) {
            return _favouriteRankingDao;
        } else {
            synchronized (this) {
                if (_favouriteRankingDao == null) {
                    // favouriteRankingDao builds a RankingsDao and returns it as its
                    // RankingsCacheDao.
                    _favouriteRankingDao = new RankingsDao(this);
                }
                return _favouriteRankingDao;
            }
        }
    }

    @Override
    public RankingFilterDao rankingDao() {
        if (_rankingDao != null) {
            return _rankingDao;
        } else {
            synchronized (this) {
                if (_rankingDao == null) {
                    // rankingDao returns the ranking-filter DAO, which uses Converters.
                    _rankingDao = new RankingFilterDao_Impl(this);
                }
                return _rankingDao;
            }
        }
    }

    @Override
    public ResultDao resultDao() {
        if (_resultDao != null) {
            return _resultDao;
        } else {
            synchronized (this) {
                if (_resultDao == null) {
                    // resultDao builds a SponsorCategoryDao, and callers reach it only through
                    // ResultDao.
                    _resultDao = new SponsorCategoryDao(this);
                }
                return _resultDao;
            }
        }
    }

    @Override
    public TimetableDao timetableDao() {
        if (_timetableDao != null) {
            return _timetableDao;
        } else {
            synchronized (this) {
                if (_timetableDao == null) {
                    // As with the other accessors, this instance is created at most once per
                    // database object and then reused.
                    _timetableDao = new TimetableDaoImpl(this);
                }
                return _timetableDao;
            }
        }
    }
}
