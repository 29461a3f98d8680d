/*
 * Implements FavouriteDAO on a RoomDatabase with SQLite statements bound by hand. Inserts use an
 * insertion adapter that maps each Favourite getter to a numbered parameter. Deletes reuse one
 * shared prepared statement, and the count query takes a pooled RoomSQLiteQuery on each call.
 * getAllFavorites returns LiveData driven by the invalidation tracker, so any write to
 * favourite_tbl_v8 through this database reruns the query and pushes a new list. The blocking
 * methods must run off the main thread unless the database allows main-thread queries.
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

import com.cyrivan.chinapress.favourite.model.Favourite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class FavouriteDAO_Impl implements FavouriteDAO {
    /**
     * Every statement runs on this database, and its transactions wrap the inserts and deletes.
     */
    private final RoomDatabase __db;

    /**
     * Holds the compiled INSERT statement and binds a Favourite into it.
     */
    private final EntityInsertionAdapter<Favourite> __insertionAdapterOfFavourite;

    /**
     * One reusable DELETE statement; each acquire must be paired with a release so the statement
     * can be handed out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteFavourite;

    public FavouriteDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFavourite = new EntityInsertionAdapter<Favourite>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an _id of 0 into NULL, so SQLite assigns the next
                // autoincrement id. A new Favourite with _id 0 gets a generated key, while _id 5
                // is inserted as 5 and aborts if 5 already exists. The column order here must
                // match the bind indexes below.
                return "INSERT OR ABORT INTO `favourite_tbl_v8` (`_id`,`news_id`,`title`,`img_url`,`datetime`,`category`,`category_color`,`webview_url`,`short_url`,`isMainFragment`,`view_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Favourite value) {
                // Bind indexes start at 1 and follow the column list above.
                stmt.bindLong(1, value.get_id());
                stmt.bindLong(2, value.getNews_id());
                // Each String field is bound as SQL NULL when it is null, because bindString does
                // not accept null.
                if (value.getTitle() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getTitle());
                }
                if (value.getImg_url() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getImg_url());
                }
                if (value.getDatetime() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDatetime());
                }
                if (value.getCategory() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCategory());
                }
                if (value.getCategory_color() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCategory_color());
                }
                if (value.getWebview_url() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getWebview_url());
                }
                if (value.getShort_url() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getShort_url());
                }
                if (value.getIsMainFragment() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getIsMainFragment());
                }
                if (value.getView_count() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getView_count());
                }
            }
        };
        this.__preparedStmtOfDeleteFavourite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single ? is bound to the news id each time the statement is used.
                final String _query = "DELETE FROM favourite_tbl_v8 WHERE news_id = ?";
                return _query;
            }
        };
    }

    /**
     * No type converters are needed because every column maps to an int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insertFav(final Favourite favourite) {
        // Refuses to run inside a suspending transaction, because this method blocks the calling
        // thread.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns the new row id. With OR ABORT a key clash throws, and the finally block
            // still ends the transaction.
            long _result = this.__insertionAdapterOfFavourite.insertAndReturnId(favourite);
            // Reached only after a successful insert, so an exception skips it and endTransaction
            // rolls the work back.
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public int deleteFavourite(final int newsId) {
        this.__db.assertNotSuspendingTransaction();
        // Borrows the shared statement; a second caller at the same time gets a new statement
        // instead of waiting.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteFavourite.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, newsId);
        this.__db.beginTransaction();
        try {
            // Returns the number of rows deleted: every row with that news id, or 0 if none was
            // saved.
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Released after the transaction ends so the next delete can reuse the statement.
            this.__preparedStmtOfDeleteFavourite.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Favourite>> getAllFavorites() {
        final String _sql = "SELECT * FROM favourite_tbl_v8 ORDER BY _id DESC";
        // The query has no arguments and lives as long as the LiveData, being reused on every
        // refresh.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watches only favourite_tbl_v8 and runs outside a transaction (false). Room calls the
        // callable on its query executor while the LiveData is active and again after each change
        // to the table.
        return __db.getInvalidationTracker().createLiveData(new String[]{"favourite_tbl_v8"}, false, new Callable<List<Favourite>>() {
            @Override
            public List<Favourite> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run, so the order of SELECT *
                    // does not matter; a missing column throws.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
                    final int _cursorIndexOfNewsId = CursorUtil.getColumnIndexOrThrow(_cursor, "news_id");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "img_url");
                    final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
                    final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    final int _cursorIndexOfCategoryColor = CursorUtil.getColumnIndexOrThrow(_cursor, "category_color");
                    final int _cursorIndexOfWebviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "webview_url");
                    final int _cursorIndexOfShortUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "short_url");
                    final int _cursorIndexOfIsMainFragment = CursorUtil.getColumnIndexOrThrow(_cursor, "isMainFragment");
                    final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "view_count");
                    // The list is sized to the row count up front. An empty table gives an empty
                    // list, never null.
                    final List<Favourite> _result = new ArrayList<Favourite>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Favourite _item;
                        _item = new Favourite();
                        final int _tmp;
                        // The id columns are read as ints. Each String column below is checked
                        // with isNull first and becomes a null field when NULL.
                        _tmp = _cursor.getInt(_cursorIndexOfId);
                        _item.set_id(_tmp);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfNewsId);
                        _item.setNews_id(_tmp_1);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _item.setTitle(_tmp_2);
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfImgUrl);
                        }
                        _item.setImg_url(_tmp_3);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDatetime)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfDatetime);
                        }
                        _item.setDatetime(_tmp_4);
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfCategory)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfCategory);
                        }
                        _item.setCategory(_tmp_5);
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfCategoryColor)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfCategoryColor);
                        }
                        _item.setCategory_color(_tmp_6);
                        final String _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfWebviewUrl)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfWebviewUrl);
                        }
                        _item.setWebview_url(_tmp_7);
                        final String _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfShortUrl)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfShortUrl);
                        }
                        _item.setShort_url(_tmp_8);
                        _item.setIsMainFragment(_cursor.isNull(_cursorIndexOfIsMainFragment) ? null : _cursor.getString(_cursorIndexOfIsMainFragment));
                        _item.setView_count(_cursor.isNull(_cursorIndexOfViewCount) ? null : _cursor.getString(_cursorIndexOfViewCount));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, while the statement stays open for later
                    // runs.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back to the pool only when this callable is
                // garbage-collected, because every refresh reuses it.
                _statement.release();
            }
        });
    }

    @Override
    public int getFavourite(final int newsId) {
        final String _sql = "SELECT COUNT(*) FROM favourite_tbl_v8 WHERE news_id = ?";
        // The query has one bind slot for the news id, comes from a pool and is returned in
        // finally.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, newsId);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) always yields one row, so the fallback to 0 covers only an empty cursor. A
            // result above 0 means the news id is already saved.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
