/*
 * Implements MenuDAO on a RoomDatabase with SQLite statements bound by hand, in the form Room
 * generates. Inserts use an insertion adapter that maps each Menu getter to a numbered parameter;
 * every UPDATE and DELETE reuses one shared prepared statement; the list queries take a pooled
 * RoomSQLiteQuery on each call. All methods block and must run off the main thread.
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

import com.cyrivan.chinapress.menu.model.Menu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance belongs to one RoomDatabase; the statement fields below are built once in the
 * constructor and reused on every call.
 */
@SuppressWarnings("unchecked")
public final class MenuDAO_Impl implements MenuDAO {
    private final RoomDatabase __db;

    /**
     * Used only by insert; its SQL column list and the bind indexes must stay in the same order.
     */
    private final EntityInsertionAdapter<Menu> __insertionAdapterOfMenu;

    /**
     * One shared statement per write query; each is created by statement() and run by update().
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfUpdateToSubMenuRole;

    private final SharedSQLiteStatement __preparedStmtOfUpdateToMainMenuRole;

    private final SharedSQLiteStatement __preparedStmtOfUpdateCountClick;

    private final SharedSQLiteStatement __preparedStmtOfUpdateMovedPosition;

    private final SharedSQLiteStatement __preparedStmtOfUpdateSelected;

    public MenuDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMenu = new EntityInsertionAdapter<Menu>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) lets SQLite assign the key of a new Menu, whose primary_key is 0.
                return "INSERT OR IGNORE INTO `menu_tbl` (`primary_key`,`menuClicks`,`menuPosition`,`menuName`,`menuRole`,`isSelected`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Menu value) {
                // Example: primary_key 0 binds 0, nullif turns it into NULL and SQLite assigns the
                // next key; primary_key 7 is stored as 7.
                stmt.bindLong(1, value.getPrimary_key());
                stmt.bindLong(2, value.getMenuClicks());
                stmt.bindLong(3, value.getMenuPosition());
                // menuName and menuRole may be null and then bind SQL NULL; the numeric columns
                // always get a value.
                if (value.getMenuName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMenuName());
                }
                if (value.getMenuRole() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getMenuRole());
                }
                // SQLite has no boolean type, so isSelected is stored as 1 or 0.
                stmt.bindLong(6, value.isSelected() ? 1 : 0);
            }
        };
        // Each SQL text repeats the matching @Query in MenuDAO, so a change to one has to be made
        // in the other.
        this.__preparedStmtOfDelete = statement(__db, "DELETE FROM menu_tbl WHERE menuName = ?");
        this.__preparedStmtOfUpdateToSubMenuRole = statement(__db, "UPDATE menu_tbl SET menuRole = 'sub_menu' WHERE menuName = ?");
        this.__preparedStmtOfUpdateToMainMenuRole = statement(__db, "UPDATE menu_tbl SET menuRole = 'main_menu' WHERE menuName = ?");
        this.__preparedStmtOfUpdateCountClick = statement(__db, "UPDATE menu_tbl SET menuClicks = menuClicks + 1 WHERE menuName = ?");
        // The position placeholder comes first and the name last, matching update(), which binds
        // the optional number before the name.
        this.__preparedStmtOfUpdateMovedPosition = statement(__db, "UPDATE menu_tbl SET menuPosition = ? WHERE menuName = ?");
        this.__preparedStmtOfUpdateSelected = statement(__db, "UPDATE menu_tbl SET isSelected = ? WHERE menuName = ?");
    }

    /**
     * The returned statement compiles the fixed text captured here once and keeps it for reuse.
     */
    private static SharedSQLiteStatement statement(RoomDatabase db, final String query) {
        return new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return query;
            }
        };
    }

    /**
     * No type converters are needed because every column maps to a number, a boolean or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public long insert(final Menu menu) {
        // Throws if called inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // -1 when a row with the same menuName already stands (OR IGNORE).
            long _result = this.__insertionAdapterOfMenu.insertAndReturnId(menu);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<Menu> getAll() {
        return query("SELECT * FROM menu_tbl");
    }

    @Override
    public List<Menu> getMainMenus() {
        return query("SELECT * FROM menu_tbl WHERE menuRole = 'main_menu'");
    }

    @Override
    public List<Menu> getSubMenus() {
        return query("SELECT * FROM menu_tbl WHERE menuRole = 'sub_menu'");
    }

    @Override
    public int delete(final String menuName) {
        // No number is passed, so the name binds to the first and only placeholder.
        return update(__preparedStmtOfDelete, null, menuName);
    }

    @Override
    public int updateToSubMenuRole(final String menuName) {
        return update(__preparedStmtOfUpdateToSubMenuRole, null, menuName);
    }

    @Override
    public int updateToMainMenuRole(final String menuName) {
        return update(__preparedStmtOfUpdateToMainMenuRole, null, menuName);
    }

    @Override
    public int updateCountClick(final String menuName) {
        // The increment happens inside SQLite, so the current count need not be read first.
        return update(__preparedStmtOfUpdateCountClick, null, menuName);
    }

    @Override
    public int updateMovedPosition(final String menuName, final int position) {
        // Widened to long for bindLong. Example: position 3 and name "A" bind 3 to the first
        // placeholder and "A" to the second.
        return update(__preparedStmtOfUpdateMovedPosition, (long) position, menuName);
    }

    @Override
    public int updateSelected(final String menuName, final boolean isSelected) {
        // Example: true binds 1, the same encoding insert writes.
        return update(__preparedStmtOfUpdateSelected, isSelected ? 1L : 0L, menuName);
    }

    /**
     * Runs one shared UPDATE or DELETE: the optional number binds to the first ?, the menu name to
     * the last. Returns the number of rows changed.
     */
    private int update(SharedSQLiteStatement shared, Long value, String menuName) {
        this.__db.assertNotSuspendingTransaction();
        // acquire returns the cached statement, or a fresh one if it is already in use; it must be
        // released in finally.
        final SupportSQLiteStatement _stmt = shared.acquire();
        // SQLite parameters are 1-based; after a bound number the index moves to 2 for the name.
        int _argIndex = 1;
        if (value != null) {
            _stmt.bindLong(_argIndex++, value);
        }
        // A null name binds NULL, and since menuName = NULL is never true in SQL, such a call
        // changes 0 rows.
        if (menuName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, menuName);
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the write back.
        this.__db.beginTransaction();
        try {
            final int _result = _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
            // Released after endTransaction, so the statement is only reused once the write has
            // been committed or rolled back.
            shared.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Menu>> getIntelligentSelectedMenu() {
        return liveQuery("SELECT * FROM menu_tbl WHERE isSelected = 1 ORDER BY menuClicks DESC");
    }

    @Override
    public LiveData<List<Menu>> getNormalSelectedMenu() {
        return liveQuery("SELECT * FROM menu_tbl WHERE isSelected = 1 ORDER BY menuPosition ASC");
    }

    @Override
    public LiveData<List<Menu>> getUndoMenus() {
        return liveQuery("SELECT * FROM menu_tbl WHERE isSelected = 0");
    }

    // Runs the query again whenever menu_tbl changes.
    private LiveData<List<Menu>> liveQuery(String _sql) {
        // The table list decides which writes trigger a rerun; false runs query() outside a
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"menu_tbl"}, false, () -> query(_sql));
    }

    private List<Menu> query(String _sql) {
        // Acquired from Room's pool on each call and released in finally, unlike the shared write
        // statements.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_key");
            final int _cursorIndexOfMenuClicks = CursorUtil.getColumnIndexOrThrow(_cursor, "menuClicks");
            final int _cursorIndexOfMenuPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "menuPosition");
            final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menuName");
            final int _cursorIndexOfMenuRole = CursorUtil.getColumnIndexOrThrow(_cursor, "menuRole");
            final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
            // An empty result gives an empty list, never null.
            final List<Menu> _result = new ArrayList<Menu>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Menu _item = new Menu();
                _item.setPrimary_key(_cursor.getLong(_cursorIndexOfPrimaryKey));
                _item.setMenuClicks(_cursor.getInt(_cursorIndexOfMenuClicks));
                _item.setMenuPosition(_cursor.getInt(_cursorIndexOfMenuPosition));
                _item.setMenuName(_cursor.isNull(_cursorIndexOfMenuName) ? null : _cursor.getString(_cursorIndexOfMenuName));
                _item.setMenuRole(_cursor.isNull(_cursorIndexOfMenuRole) ? null : _cursor.getString(_cursorIndexOfMenuRole));
                // Any nonzero value reads as selected, the reverse of the 1 or 0 that insert and
                // updateSelected write.
                _item.setSelected(_cursor.getInt(_cursorIndexOfIsSelected) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is returned only after the cursor that read it is closed.
            _statement.release();
        }
    }
}
