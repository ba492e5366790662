/*
 * Saves and reads Article rows in the article table, one column per field. The insertion adapter
 * binds text fields as they are, binds NULL for absent ones, and writes publishedAt as text
 * through Converters.fromZonedDateTime. getArticle returns LiveData that runs the id lookup again
 * each time the table is invalidated. It rebuilds the Article, parsing the time back with
 * toZonedDateTime. insert runs as a suspending write inside its own transaction. The Converters
 * instance is fetched lazily from the database and reused by both paths.
 */
package app.database;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.converters.Converters;
import java.time.ZonedDateTime;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import nu.veldezo.event_core.data.model.Article;

/**
 * Room implementation of {@link ArticleDao}: the `article` table, one column per field, the
 * publication time as ISO text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl implements ArticleDao {
    public final RoomDatabase database;

    // INSERT OR REPLACE: inserting an Article that conflicts with an existing row overwrites it,
    // so insert also works as an update.
    private final EntityInsertionAdapter<Article> __insertionAdapterOfArticle;

    // Null until __converters() first fills it from the database's registered type converters.
    private Converters __converters;

    public ArticleDao_Impl(final RoomDatabase database) {
        this.database = database;
        this.__insertionAdapterOfArticle = new EntityInsertionAdapter<Article>(database) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `article` (`id`,`title`,`description`,`url`,`image_url`,`published_at`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Article entity) {
                // The id is bound as a primitive long and so is never NULL; each other column
                // checks for null because bindString does not take a null value.
                statement.bindLong(1, entity.id);
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.description == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.description);
                }
                if (entity.url == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.url);
                }
                if (entity.imageUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.imageUrl);
                }
                // The converter decides the text form of the time; a null result, for example for
                // a null publishedAt, is stored as NULL.
                final String _tmp = __converters().fromZonedDateTime(entity.publishedAt);
                if (_tmp == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, _tmp);
                }
            }
        };
    }

    // Synchronized lazy lookup, so concurrent binds and queries share one Converters instance.
    private synchronized Converters __converters() {
        if (__converters == null) {
            __converters = database.getTypeConverter(Converters.class);
        }
        return __converters;
    }

    @Override
    public LiveData<Article> getArticle(final long id) {
        final String _sql = "SELECT * FROM article WHERE id = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        // The article table name ties the LiveData to Room's invalidation tracker, and every
        // change to that table makes this Callable run again.
        return database.getInvalidationTracker().createLiveData(new String[] {"article"}, false, new Callable<Article>() {
            @Override
            public Article call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // All six indexes are resolved before moving the cursor, so a schema without
                    // one of these columns throws even when no row matches.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
                    final int _cursorIndexOfPublishedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "published_at");
                    final Article _result;
                    // With no row for the id, the LiveData emits null instead of throwing.
                    if (_cursor.moveToFirst()) {
                        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                        final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
                        final String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
                        final String _tmp = _cursor.isNull(_cursorIndexOfPublishedAt) ? null : _cursor.getString(_cursorIndexOfPublishedAt);
                        // Stored text is parsed back by the same Converters class that wrote it in
                        // bind.
                        final ZonedDateTime _tmpPublishedAt = __converters().toZonedDateTime(_tmp);
                        _result = new Article(_tmpId, _tmpTitle, _tmpDescription, _tmpUrl, _tmpImageUrl, _tmpPublishedAt);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The query stays bound for the LiveData's whole life and is released only when
                // the Callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public Object insert(final Article article, final Continuation<? super Unit> $completion) {
        // A write through Room's transaction path; setTransactionSuccessful comes before
        // endTransaction, so a failed insert is rolled back.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() {
                database.beginTransaction();
                try {
                    __insertionAdapterOfArticle.insert(article);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, $completion);
    }
}
