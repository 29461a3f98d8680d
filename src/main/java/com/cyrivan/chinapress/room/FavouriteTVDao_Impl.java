/*
 * Implements the favourite TV data-access interface over a RoomDatabase. The constructor builds
 * two reusable statements, an insertion adapter and a shared delete statement, which the write
 * methods borrow. Each write runs in a transaction that is marked successful only after its
 * statement returns, so a throw leaves it uncommitted. Reads acquire a RoomSQLiteQuery per call:
 * the count query runs at once and is released in a finally block, while the list query is wrapped
 * in LiveData that re-runs it whenever favourite_tv is invalidated.
 */
package com.cyrivan.chinapress.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrivan.chinapress.favourite.model.FavouriteTV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavouriteTVDao_Impl implements FavouriteTVDao {
  // Database that every method checks, opens transactions on, or queries.
  private final RoomDatabase __db;

  // Reused for each insert; it holds the INSERT text and binds one FavouriteTV's fields per call.
  private final EntityInsertionAdapter<FavouriteTV> __insertionAdapterOfFavouriteTV;

  // Delete statement shared between calls; it is acquired before binding and released afterwards
  // so later deletes can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFavouriteTV;

  public FavouriteTVDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavouriteTV = new EntityInsertionAdapter<FavouriteTV>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, letting the database pick the key for a new
        // row, while any other _id, such as 5, is inserted as given; OR ABORT makes a constraint
        // clash throw instead of overwriting a row.
        return "INSERT OR ABORT INTO `favourite_tv` (`_id`,`id`,`post_title`,`post_content`,`post_thumbnail`,`post_date`,`cat_title`,`cat_ids`,`video_view_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteTV value) {
        // Placeholder numbers follow the column list: 1 is _id, 2 is id, through 9 for
        // video_view_count; each nullable String is checked first because bindString rejects null.
        stmt.bindLong(1, value.get_id());
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
        if (value.getPost_title() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPost_title());
        }
        if (value.getPost_content() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPost_content());
        }
        if (value.getPost_thumbnail() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPost_thumbnail());
        }
        if (value.getPost_date() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPost_date());
        }
        if (value.getCat_title() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCat_title());
        }
        if (value.getCat_ids() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCat_ids());
        }
        if (value.getVideo_view_count() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getVideo_view_count());
        }
      }
    };
    this.__preparedStmtOfDeleteFavouriteTV = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favourite_tv WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertFavTV(final FavouriteTV post) {
    // Fails fast if called from inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the new row id; setTransactionSuccessful is reached only if this does not throw, so
      // a failed insert is not committed by endTransaction.
      long _result = __insertionAdapterOfFavouriteTV.insertAndReturnId(post);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteFavouriteTV(final String id) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; it must be released in the finally block so the next delete
    // can acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavouriteTV.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true in SQL, nothing is deleted and the
    // result is 0.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      // Rows removed, e.g. 1 for one matching favourite or 0 when the id is absent; more if
      // several rows share the id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether the delete succeeded or threw.
      __preparedStmtOfDeleteFavouriteTV.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FavouriteTV>> getAllFavoritesTV() {
    final String _sql = "SELECT * FROM favourite_tv ORDER BY _id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData observes favourite_tv and re-runs the callable whenever that table changes;
    // false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"favourite_tv"}, false, new Callable<List<FavouriteTV>>() {
      @Override
      public List<FavouriteTV> call() throws Exception {
        // Each run opens a fresh cursor over the same query object, without first copying it into
        // memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws rather
          // than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPostTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "post_title");
          final int _cursorIndexOfPostContent = CursorUtil.getColumnIndexOrThrow(_cursor, "post_content");
          final int _cursorIndexOfPostThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "post_thumbnail");
          final int _cursorIndexOfPostDate = CursorUtil.getColumnIndexOrThrow(_cursor, "post_date");
          final int _cursorIndexOfCatTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_title");
          final int _cursorIndexOfCatIds = CursorUtil.getColumnIndexOrThrow(_cursor, "cat_ids");
          final int _cursorIndexOfVideoViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "video_view_count");
          // Sized to the row count; rows arrive in descending _id order, so the newest insert
          // comes first.
          final List<FavouriteTV> _result = new ArrayList<FavouriteTV>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavouriteTV _item;
            _item = new FavouriteTV();
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _item.set_id(_tmp);
            final String _tmp_1;
            // Each String column maps SQL NULL to null explicitly; the same pattern repeats for
            // every column through video_view_count.
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfId_1);
            }
            _item.setId(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfPostTitle)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfPostTitle);
            }
            _item.setPost_title(_tmp_2);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfPostContent)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfPostContent);
            }
            _item.setPost_content(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfPostThumbnail)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfPostThumbnail);
            }
            _item.setPost_thumbnail(_tmp_4);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfPostDate)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfPostDate);
            }
            _item.setPost_date(_tmp_5);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCatTitle)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCatTitle);
            }
            _item.setCat_title(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCatIds)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCatIds);
            }
            _item.setCat_ids(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfVideoViewCount)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfVideoViewCount);
            }
            _item.setVideo_view_count(_tmp_8);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even if a read throws, so a refresh leaves no cursor open.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to Room's pool only when this callable is garbage-collected, because
        // every LiveData refresh reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public int getFavouriteTV(final String id) {
    final String _sql = "SELECT COUNT(*) FROM favourite_tv WHERE id = ?";
    // A pooled query with one argument slot, released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches no row under id = NULL, so the count comes back as 0.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row; the 0 default applies only if the cursor is unexpectedly empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returned to the pool after the cursor closes, on success or failure.
      _statement.release();
    }
  }

  // No type converters are needed, since every field maps directly to an int or String column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
