/*
 * Room database for two tables at schema version 7: News, keyed by url, and Video, keyed by id.
 * createOpenHelper builds the SQLite open helper, whose delegate creates, drops and validates the
 * tables and starts the invalidation tracker on open. Each DAO getter creates its DAO on first use
 * and returns the same instance afterwards. clearAllTables empties both tables in one transaction
 * and then compacts the file.
 */
package com.dorvaria.footapp.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO built under the lock in newsDao is seen fully built by threads that read it
   * without the lock.
   */
  private volatile NewsDao _newsDao;

  private volatile VideosDao _videosDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // CREATE TABLE IF NOT EXISTS makes this statement harmless on a file that already has the
        // table. url is both NOT NULL and the only primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`id` TEXT, `title` TEXT, `date` INTEGER NOT NULL, `lang` TEXT, `image` TEXT, `shortDescription` TEXT, `source` TEXT, `thumbnail` TEXT, `sourceLogo` TEXT, `insertDate` INTEGER NOT NULL, `isJSEnabled` INTEGER NOT NULL, `chrometab` TEXT, `url` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, PRIMARY KEY(`url`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Video` (`id` TEXT NOT NULL, `identifier` TEXT, `title` TEXT, `channelName` TEXT, `date` INTEGER NOT NULL, `duration` TEXT, `image` TEXT, `viewCount` INTEGER NOT NULL, `insertDate` INTEGER NOT NULL, `sourceLogo` TEXT, `thumbnail` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash, which RoomOpenHelper checks against the hash passed to
        // it below when the file is opened again. A mismatch means the file was built from a
        // different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7ae795927a517cc2c2a4ad74b0678445\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `News`");
        _db.execSQL("DROP TABLE IF EXISTS `Video`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker and callbacks run, so they all see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of News. Each Column gives the name, SQL type, whether it is NOT NULL,
        // and its place in the primary key, where 0 means not part of it; url at 1 is the sole
        // key.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(14);
        _columnsNews.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsNews.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsNews.put("lang", new TableInfo.Column("lang", "TEXT", false, 0));
        _columnsNews.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsNews.put("shortDescription", new TableInfo.Column("shortDescription", "TEXT", false, 0));
        _columnsNews.put("source", new TableInfo.Column("source", "TEXT", false, 0));
        _columnsNews.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsNews.put("sourceLogo", new TableInfo.Column("sourceLogo", "TEXT", false, 0));
        _columnsNews.put("insertDate", new TableInfo.Column("insertDate", "INTEGER", true, 0));
        _columnsNews.put("isJSEnabled", new TableInfo.Column("isJSEnabled", "INTEGER", true, 0));
        _columnsNews.put("chrometab", new TableInfo.Column("chrometab", "TEXT", false, 0));
        _columnsNews.put("url", new TableInfo.Column("url", "TEXT", true, 1));
        _columnsNews.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNews = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNews = new TableInfo("News", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "News");
        // Compares with the schema read from the file after a migration. Any difference in
        // columns, foreign keys or indices stops the open with an exception that shows both
        // shapes.
        if (! _infoNews.equals(_existingNews)) {
          throw new IllegalStateException("Migration didn't properly handle News(com.dorvaria.footapp.model.News).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(11);
        // Video is keyed on id, unlike News, which is keyed on url.
        _columnsVideo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsVideo.put("identifier", new TableInfo.Column("identifier", "TEXT", false, 0));
        _columnsVideo.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsVideo.put("channelName", new TableInfo.Column("channelName", "TEXT", false, 0));
        _columnsVideo.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsVideo.put("duration", new TableInfo.Column("duration", "TEXT", false, 0));
        _columnsVideo.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsVideo.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0));
        _columnsVideo.put("insertDate", new TableInfo.Column("insertDate", "INTEGER", true, 0));
        _columnsVideo.put("sourceLogo", new TableInfo.Column("sourceLogo", "TEXT", false, 0));
        _columnsVideo.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideo = new TableInfo("Video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
        final TableInfo _existingVideo = TableInfo.read(_db, "Video");
        if (! _infoVideo.equals(_existingVideo)) {
          throw new IllegalStateException("Migration didn't properly handle Video(com.dorvaria.footapp.model.Video).\n"
                  + " Expected:\n" + _infoVideo + "\n"
                  + " Found:\n" + _existingVideo);
        }
      }
    }, "7ae795927a517cc2c2a4ad74b0678445", "63dcc6c4915c3ff5ab4d27dc171c02d3");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers both tables, so observers of either one are told when its rows change.
    return new InvalidationTracker(this, "News","Video");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread, since the deletes and the VACUUM can take a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `News`");
      _db.execSQL("DELETE FROM `Video`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves the deletions into the main file.
      // VACUUM then shrinks the file, but only when no outer transaction is open, because SQLite
      // refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NewsDao newsDao() {
    // Double-checked locking: the unlocked read serves the common case, and the second check under
    // the lock stops two threads from each building a DAO.
    if (_newsDao != null) {
      return _newsDao;
    } else {
      synchronized(this) {
        if(_newsDao == null) {
          _newsDao = new NewsDao_Impl(this);
        }
        return _newsDao;
      }
    }
  }

  @Override
  public VideosDao videosDao() {
    if (_videosDao != null) {
      return _videosDao;
    } else {
      synchronized(this) {
        if(_videosDao == null) {
          _videosDao = new VideosDao_Impl(this);
        }
        return _videosDao;
      }
    }
  }
}
