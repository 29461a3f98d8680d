/*
 * Implements FollowMenuDao over the follow_menu table with hand-bound SQLite statements. One
 * insertion adapter maps the five String fields of a FollowMenu onto an INSERT OR REPLACE. One
 * shared prepared statement deletes rows by mc_termid. A LiveData query rebuilds the whole list
 * when first observed and again after each write that the invalidation tracker reports for
 * follow_menu. Both write methods block and run in their own transaction.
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
import com.cyrivan.chinapress.models.FollowMenu;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FollowMenuDao_Impl implements FollowMenuDao {
  private final RoomDatabase __db;

  // Used only by insertFollowMenu; the bind order must match the column list in its SQL.
  private final EntityInsertionAdapter<FollowMenu> __insertionAdapterOfFollowMenu;

  // Compiled once and reused by deleteFollowMenu through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFollowMenu;

  public FollowMenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowMenu = new EntityInsertionAdapter<FollowMenu>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that clashes on a unique or primary key and inserts the new
        // one, so inserting an existing entry also updates it.
        return "INSERT OR REPLACE INTO `follow_menu` (`id`,`mc_termid`,`mc_name`,`default_in_myfav_indicator`,`available_in_myfav_indicator`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowMenu value) {
        // Parameter indexes follow the column order of the INSERT; a null getter value binds SQL
        // NULL instead of failing.
        bindNullable(stmt, 1, value.getId());
        bindNullable(stmt, 2, value.getMcTermId());
        bindNullable(stmt, 3, value.getMcName());
        bindNullable(stmt, 4, value.getDefault_in_myfav_indicator());
        bindNullable(stmt, 5, value.getAvailable_in_myfav_indicator());
      }
    };
    this.__preparedStmtOfDeleteFollowMenu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM follow_menu WHERE mc_termid = ?";
        return _query;
      }
    };
  }

  // A null value is bound as SQL NULL through bindNull, because bindString does not accept null.
  private static void bindNullable(SupportSQLiteStatement stmt, int index, String value) {
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  @Override
  public long insertFollowMenu(final FollowMenu menu) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, or -1 if the insert failed.
      long _result = __insertionAdapterOfFollowMenu.insertAndReturnId(menu);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteFollowMenu(final String mcTermId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement, or a new one if that one is in use; the finally
    // block must release it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFollowMenu.acquire();
    bindNullable(_stmt, 1, mcTermId);
    __db.beginTransaction();
    try {
      // The number of rows removed; 0 when no row has that mc_termid.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // Released only after the transaction has ended, so the statement goes back for reuse after
      // the write has been committed or rolled back.
      __preparedStmtOfDeleteFollowMenu.release(_stmt);
    }
  }

  @Override
  public LiveData<List<FollowMenu>> getAllFollowMenu() {
    final String _sql = "SELECT * FROM follow_menu";
    // Takes no bind arguments. The query object lives as long as the callable and is released only
    // in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list decides which writes trigger a rerun, and false runs the callable outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"follow_menu"}, false, new Callable<List<FollowMenu>>() {
      @Override
      public List<FollowMenu> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMcTermId = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_termid");
          final int _cursorIndexOfMcName = CursorUtil.getColumnIndexOrThrow(_cursor, "mc_name");
          final int _cursorIndexOfDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "default_in_myfav_indicator");
          final int _cursorIndexOfAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "available_in_myfav_indicator");
          // Sized to the row count; an empty table yields an empty list, not null.
          final List<FollowMenu> _result = new ArrayList<FollowMenu>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FollowMenu _item = new FollowMenu();
            _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId));
            _item.setMcTermId(_cursor.getString(_cursorIndexOfMcTermId));
            _item.setMcName(_cursor.isNull(_cursorIndexOfMcName) ? null : _cursor.getString(_cursorIndexOfMcName));
            _item.setDefault_in_myfav_indicator(_cursor.isNull(_cursorIndexOfDefault) ? null : _cursor.getString(_cursorIndexOfDefault));
            _item.setAvailable_in_myfav_indicator(_cursor.isNull(_cursorIndexOfAvailable) ? null : _cursor.getString(_cursorIndexOfAvailable));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is reused on every rerun, so it is returned only when the callable
        // itself is collected.
        _statement.release();
      }
    });
  }

  // Empty, because every column here is a plain String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
