/*
 * Opens the app's SQLite database through Room at schema version 9 with four tables:
 * favourite_tbl_v8, menu_tbl, favourite_tv and follow_menu. createOpenHelper connects a
 * RoomOpenHelper delegate to the configured SQLite helper factory. That delegate creates, drops,
 * opens and validates the schema, and passes each event on to any registered callbacks. The
 * invalidation tracker watches the same four tables, and clearAllTables empties them. Each DAO
 * accessor builds its implementation on the first call and hands out that one instance afterwards.
 */
package com.cyrivan.chinapress.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MyRoomDatabase_Impl extends MyRoomDatabase {
  // Each DAO field starts null and is set at most once by its accessor. volatile makes a DAO built
  // on one thread visible to the unlocked null check on another thread.
  private volatile FavouriteDAO _favouriteDAO;

  private volatile MenuDAO _menuDAO;

  private volatile FavouriteTVDao _favouriteTVDao;

  private volatile FollowMenuDao _followMenuDao;

  // Shared DDL for favourite_tv: an autoincrement _id key plus eight nullable TEXT columns, which
  // onValidateSchema checks column for column.
  static final String CREATE_FAVOURITE_TV = "CREATE TABLE IF NOT EXISTS `favourite_tv` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `post_title` TEXT, `post_content` TEXT, `post_thumbnail` TEXT, `post_date` TEXT, `cat_title` TEXT, `cat_ids` TEXT, `video_view_count` TEXT)";

  // mc_termid is the only NOT NULL column and is the primary key, so inserting a second row with
  // an existing mc_termid fails unless the insert uses a conflict strategy.
  static final String CREATE_FOLLOW_MENU = "CREATE TABLE IF NOT EXISTS `follow_menu` (`id` TEXT, `mc_termid` TEXT NOT NULL, `mc_name` TEXT, `default_in_myfav_indicator` TEXT, `available_in_myfav_indicator` TEXT, PRIMARY KEY(`mc_termid`))";

  // Validation expects this index by its exact name, unique flag and column list, so any change
  // here must be matched in onValidateSchema.
  static final String CREATE_FOLLOW_MENU_INDEX = "CREATE UNIQUE INDEX IF NOT EXISTS `index_follow_menu_mc_termid` ON `follow_menu` (`mc_termid`)";

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares version 9 with the version stored in the file to choose between
    // create, migrate or plain open. It also checks the hash in room_master_table against the
    // identity hash passed after this delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Schema version 9 creates every table from scratch. In the first two tables every column
        // except menuName, menuRole and the two added favourite columns is NOT NULL, so inserts
        // must supply them or fail.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favourite_tbl_v8` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `news_id` INTEGER NOT NULL, `title` TEXT NOT NULL, `img_url` TEXT NOT NULL, `datetime` TEXT NOT NULL, `category` TEXT NOT NULL, `category_color` TEXT NOT NULL, `webview_url` TEXT NOT NULL, `short_url` TEXT NOT NULL, `isMainFragment` TEXT, `view_count` TEXT)");
        // menuName is nullable but has a unique index. Two rows with the same non-null name
        // conflict, while rows with null names can coexist, because SQLite treats NULLs as
        // distinct in a unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menu_tbl` (`primary_key` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `menuClicks` INTEGER NOT NULL, `menuPosition` INTEGER NOT NULL, `menuName` TEXT, `menuRole` TEXT, `isSelected` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_menu_tbl_menuName` ON `menu_tbl` (`menuName`)");
        _db.execSQL(CREATE_FAVOURITE_TV);
        _db.execSQL(CREATE_FOLLOW_MENU);
        _db.execSQL(CREATE_FOLLOW_MENU_INDEX);
        // room_master_table keeps a single row with id 42, and INSERT OR REPLACE rewrites it. The
        // stored string must equal the identity hash passed to RoomOpenHelper, or Room refuses to
        // open the database.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3f6c2a9d1b7e4c05a8d2e6f1b9c4a713')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping the tables discards all favourites and menu rows; registered callbacks are
        // told afterwards so they can react to the data loss.
        _db.execSQL("DROP TABLE IF EXISTS `favourite_tbl_v8`");
        _db.execSQL("DROP TABLE IF EXISTS `menu_tbl`");
        _db.execSQL("DROP TABLE IF EXISTS `favourite_tv`");
        _db.execSQL("DROP TABLE IF EXISTS `follow_menu`");
        // mCallbacks is null when no callbacks were registered. The loops here, in onCreate and in
        // onOpen read the size once and call the callbacks in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so user onCreate callbacks already see the full schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set and the tracker is initialized before the user onOpen callbacks run, so
        // a callback that queries or observes tables finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the triggers Room uses to keep FTS tables in sync before any migration runs, so
        // migrations can alter tables without them firing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing extra happens here; RoomOpenHelper validates the migrated schema through
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked by building the TableInfo the entity expects and comparing it with
        // TableInfo.read on the live database. The first mismatch returns a failure that names the
        // table and entity class and shows the expected and found layouts; later tables are not
        // checked.
        final HashMap<String, TableInfo.Column> _columnsFavouriteTblV8 = new HashMap<String, TableInfo.Column>(9);
        // In each Column, the boolean is notNull and the int is the primary-key position, where 0
        // means not part of the key. So _id is required and is the only key column.
        _columnsFavouriteTblV8.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("news_id", new TableInfo.Column("news_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("img_url", new TableInfo.Column("img_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("datetime", new TableInfo.Column("datetime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("category", new TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("category_color", new TableInfo.Column("category_color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("webview_url", new TableInfo.Column("webview_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("short_url", new TableInfo.Column("short_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isMainFragment and view_count are the only nullable columns here, matching the CREATE
        // statement.
        _columnsFavouriteTblV8.put("isMainFragment", new TableInfo.Column("isMainFragment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavouriteTblV8.put("view_count", new TableInfo.Column("view_count", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavouriteTblV8 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavouriteTblV8 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavouriteTblV8 = new TableInfo("favourite_tbl_v8", _columnsFavouriteTblV8, _foreignKeysFavouriteTblV8, _indicesFavouriteTblV8);
        final TableInfo _existingFavouriteTblV8 = TableInfo.read(_db, "favourite_tbl_v8");
        if (! _infoFavouriteTblV8.equals(_existingFavouriteTblV8)) {
          return new RoomOpenHelper.ValidationResult(false, "favourite_tbl_v8(com.cyrivan.chinapress.favourite.model.Favourite).\n"
                  + " Expected:\n" + _infoFavouriteTblV8 + "\n"
                  + " Found:\n" + _existingFavouriteTblV8);
        }
        final HashMap<String, TableInfo.Column> _columnsMenuTbl = new HashMap<String, TableInfo.Column>(6);
        _columnsMenuTbl.put("primary_key", new TableInfo.Column("primary_key", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTbl.put("menuClicks", new TableInfo.Column("menuClicks", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTbl.put("menuPosition", new TableInfo.Column("menuPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTbl.put("menuName", new TableInfo.Column("menuName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTbl.put("menuRole", new TableInfo.Column("menuRole", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMenuTbl.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenuTbl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenuTbl = new HashSet<TableInfo.Index>(1);
        // TableInfo equality includes indices, so name, uniqueness and columns must all match the
        // live index.
        _indicesMenuTbl.add(new TableInfo.Index("index_menu_tbl_menuName", true, Arrays.asList("menuName")));
        final TableInfo _infoMenuTbl = new TableInfo("menu_tbl", _columnsMenuTbl, _foreignKeysMenuTbl, _indicesMenuTbl);
        final TableInfo _existingMenuTbl = TableInfo.read(_db, "menu_tbl");
        if (! _infoMenuTbl.equals(_existingMenuTbl)) {
          return new RoomOpenHelper.ValidationResult(false, "menu_tbl(com.cyrivan.chinapress.menu.model.Menu).\n"
                  + " Expected:\n" + _infoMenuTbl + "\n"
                  + " Found:\n" + _existingMenuTbl);
        }
        final HashMap<String, TableInfo.Column> _columnsFavouriteTv = new HashMap<String, TableInfo.Column>(9);
        _columnsFavouriteTv.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The eight non-key columns share one shape, TEXT, nullable and not in the key, so they
        // are added in a loop.
        for (String _column : new String[] {"id", "post_title", "post_content", "post_thumbnail", "post_date", "cat_title", "cat_ids", "video_view_count"}) {
          _columnsFavouriteTv.put(_column, new TableInfo.Column(_column, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        }
        final TableInfo _infoFavouriteTv = new TableInfo("favourite_tv", _columnsFavouriteTv, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingFavouriteTv = TableInfo.read(_db, "favourite_tv");
        if (! _infoFavouriteTv.equals(_existingFavouriteTv)) {
          return new RoomOpenHelper.ValidationResult(false, "favourite_tv(com.cyrivan.chinapress.favourite.model.FavouriteTV).\n"
                  + " Expected:\n" + _infoFavouriteTv + "\n"
                  + " Found:\n" + _existingFavouriteTv);
        }
        final HashMap<String, TableInfo.Column> _columnsFollowMenu = new HashMap<String, TableInfo.Column>(5);
        _columnsFollowMenu.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 with notNull true matches PRIMARY KEY(mc_termid) on a NOT NULL column in
        // CREATE_FOLLOW_MENU.
        _columnsFollowMenu.put("mc_termid", new TableInfo.Column("mc_termid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowMenu.put("mc_name", new TableInfo.Column("mc_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowMenu.put("default_in_myfav_indicator", new TableInfo.Column("default_in_myfav_indicator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFollowMenu.put("available_in_myfav_indicator", new TableInfo.Column("available_in_myfav_indicator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesFollowMenu = new HashSet<TableInfo.Index>(1);
        _indicesFollowMenu.add(new TableInfo.Index("index_follow_menu_mc_termid", true, Arrays.asList("mc_termid")));
        final TableInfo _infoFollowMenu = new TableInfo("follow_menu", _columnsFollowMenu, new HashSet<TableInfo.ForeignKey>(0), _indicesFollowMenu);
        final TableInfo _existingFollowMenu = TableInfo.read(_db, "follow_menu");
        if (! _infoFollowMenu.equals(_existingFollowMenu)) {
          return new RoomOpenHelper.ValidationResult(false, "follow_menu(com.cyrivan.chinapress.models.FollowMenu).\n"
                  + " Expected:\n" + _infoFollowMenu + "\n"
                  + " Found:\n" + _existingFollowMenu);
        }
        // Reached only when all four tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3f6c2a9d1b7e4c05a8d2e6f1b9c4a713", "a284d126fbecccdb93a328cf140fdcb1");
    // The helper is built from the configuration's context, file name and factory, with the Room
    // callback attached so that create, upgrade and open events reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these tables are observed for change notifications; a new table must be added here
    // for observers of it to be notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favourite_tbl_v8","menu_tbl","favourite_tv","follow_menu");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless main-thread queries were allowed, since the deletes and
    // VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so if any statement throws, none of the tables is
      // left emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favourite_tbl_v8`");
      _db.execSQL("DELETE FROM `menu_tbl`");
      _db.execSQL("DELETE FROM `favourite_tv`");
      _db.execSQL("DELETE FROM `follow_menu`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, so the transaction is never left open. The FULL
      // checkpoint then writes the WAL contents back into the main database file.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the file is compacted only when the caller
      // holds no outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavouriteDAO favouriteDAO() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock. Inside the lock
    // the null test is repeated, so two racing threads still share one instance; the three other
    // accessors follow the same pattern.
    if (_favouriteDAO != null) {
      return _favouriteDAO;
    } else {
      synchronized(this) {
        if(_favouriteDAO == null) {
          _favouriteDAO = new FavouriteDAO_Impl(this);
        }
        return _favouriteDAO;
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs, so Room can check
    // when the database is built that each required converter was supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavouriteDAO.class, FavouriteDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(MenuDAO.class, MenuDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavouriteTVDao.class, FavouriteTVDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FollowMenuDao.class, FollowMenuDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public MenuDAO mMenuDAO() {
    if (_menuDAO != null) {
      return _menuDAO;
    } else {
      synchronized(this) {
        if(_menuDAO == null) {
          _menuDAO = new MenuDAO_Impl(this);
        }
        return _menuDAO;
      }
    }
  }

  @Override
  public FavouriteTVDao favouriteTVDao() {
    if (_favouriteTVDao != null) {
      return _favouriteTVDao;
    } else {
      synchronized(this) {
        if(_favouriteTVDao == null) {
          _favouriteTVDao = new FavouriteTVDao_Impl(this);
        }
        return _favouriteTVDao;
      }
    }
  }

  @Override
  public FollowMenuDao mFollowMenuDao() {
    if (_followMenuDao != null) {
      return _followMenuDao;
    } else {
      synchronized(this) {
        if(_followMenuDao == null) {
          _followMenuDao = new FollowMenuDao_Impl(this);
        }
        return _followMenuDao;
      }
    }
  }
}
