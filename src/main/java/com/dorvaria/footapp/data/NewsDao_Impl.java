/*
 * Carries out NewsDao against SQLite through Room. The constructor builds two statement adapters:
 * one writes a News row with INSERT OR REPLACE, the other deletes by url. insertAll and delete
 * each run their adapter over all given items inside one transaction. getAll returns LiveData
 * whose query re-runs whenever Room's invalidation tracker reports a change to the News table,
 * such as one made by insertAll or delete, and maps each row back into a News. The insert's column
 * order and the names read back must match the News table.
 */
package com.dorvaria.footapp.data;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.dorvaria.footapp.model.News;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * NewsDao for the News table, written as Room's annotation processor would write it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NewsDao_Impl implements NewsDao {
  // The database used by all three operations; its transactions and invalidation tracker tie
  // writes to the LiveData from getAll.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<News> __insertionAdapterOfNews;

  private final EntityDeletionOrUpdateAdapter<News> __deletionAdapterOfNews;

  public NewsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // One compiled statement, rebound for each item; a row with a clashing key is deleted and
    // replaced, which meets the REPLACE rule of NewsDao.
    this.__insertionAdapterOfNews = new EntityInsertionAdapter<News>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `News` (`id`,`title`,`date`,`lang`,`image`,`shortDescription`,`source`,`thumbnail`,`sourceLogo`,`insertDate`,`isJSEnabled`,`chrometab`,`url`,`viewCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the 14 placeholders in createQuery's column order, so id is 1, url is 13 and
      // viewCount is 14. Null strings go through bindNull because bindString does not accept null;
      // the long fields are bound as they are.
      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getDate());
        if (value.getLang() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLang());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getShortDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortDescription());
        }
        if (value.getSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSource());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getThumbnail());
        }
        if (value.getSourceLogo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSourceLogo());
        }
        stmt.bindLong(10, value.getInsertDate());
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getAll turns any
        // non-zero value back into true.
        _tmp = value.getIsJSEnabled() ? 1 : 0;
        stmt.bindLong(11, _tmp);
        if (value.getChrometab() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getChrometab());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUrl());
        }
        stmt.bindLong(14, value.getViewCount());
      }
    };
    // Deletes match on url alone, so a stored row with the same url as a given News goes, whatever
    // its other fields hold.
    this.__deletionAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `News` WHERE `url` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        if (value.getUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUrl());
        }
      }
    };
  }

  @Override
  public void insertAll(final News... news) {
    // Rejects a call made while a suspending transaction is open on this database.
    __db.assertNotSuspendingTransaction();
    // One transaction for all items: if any insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back every row of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNews.insert(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final News... news) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once per item; the returned count is unused, and a News whose url is not
      // stored deletes nothing.
      __deletionAdapterOfNews.handleMultiple(news);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<News>> getAll() {
    final String _sql = "SELECT * FROM News";
    // A pooled statement with no bound arguments; finalize below returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs when the LiveData becomes active and again after each invalidation of the
    // News table; false means it runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"News"}, false, new Callable<List<News>>() {
      @Override
      public List<News> call() throws Exception {
        // No cursor copy and no cancellation signal; finally closes the cursor even when mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are looked up by name once per run, and a missing column throws here instead
          // of yielding half-filled items.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfShortDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "shortDescription");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfSourceLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceLogo");
          final int _cursorIndexOfInsertDate = CursorUtil.getColumnIndexOrThrow(_cursor, "insertDate");
          final int _cursorIndexOfIsJSEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isJSEnabled");
          final int _cursorIndexOfChrometab = CursorUtil.getColumnIndexOrThrow(_cursor, "chrometab");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          // Sized to the row count; an empty table gives an empty list, never null.
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final News _item;
            _item = new News();
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final String _tmpLang;
            _tmpLang = _cursor.getString(_cursorIndexOfLang);
            _item.setLang(_tmpLang);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final String _tmpShortDescription;
            _tmpShortDescription = _cursor.getString(_cursorIndexOfShortDescription);
            _item.setShortDescription(_tmpShortDescription);
            final String _tmpSource;
            _tmpSource = _cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmpSource);
            final String _tmpThumbnail;
            _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            _item.setThumbnail(_tmpThumbnail);
            final String _tmpSourceLogo;
            _tmpSourceLogo = _cursor.getString(_cursorIndexOfSourceLogo);
            _item.setSourceLogo(_tmpSourceLogo);
            final long _tmpInsertDate;
            _tmpInsertDate = _cursor.getLong(_cursorIndexOfInsertDate);
            _item.setInsertDate(_tmpInsertDate);
            final boolean _tmpIsJSEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsJSEnabled);
            _tmpIsJSEnabled = _tmp != 0;
            _item.setIsJSEnabled(_tmpIsJSEnabled);
            final String _tmpChrometab;
            _tmpChrometab = _cursor.getString(_cursorIndexOfChrometab);
            _item.setChrometab(_tmpChrometab);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            final long _tmpViewCount;
            _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
            _item.setViewCount(_tmpViewCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
