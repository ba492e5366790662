package app.database;

import androidx.room.RoomDatabase;

/**
 * Room implementation of {@link ArticleDao}. The DAO declares no queries yet.
 */
public final class ArticleDao_Impl implements ArticleDao {
    public final RoomDatabase database;

    public ArticleDao_Impl(final RoomDatabase database) {
        this.database = database;
    }
}
