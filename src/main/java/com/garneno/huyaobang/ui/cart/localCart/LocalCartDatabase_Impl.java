/*
 * Implements the Room database for the local cart: an open helper whose delegate creates, drops
 * and checks the single LocalCartBean table at schema version 4, an invalidation tracker watching
 * that table, a method that empties it, and one shared LocalCartDao. Room calls createOpenHelper
 * and createInvalidationTracker during setup. The delegate callbacks then run when the SQLite
 * helper creates or opens the file. onOpen stores the handle and starts invalidation tracking
 * before any registered callback sees the database.
 */
package com.garneno.huyaobang.ui.cart.localCart;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class LocalCartDatabase_Impl extends LocalCartDatabase {
  /**
   * Built lazily; volatile so the unlocked first check in localCartDao sees a fully published
   * instance created on another thread.
   */
  private volatile LocalCartDao _localCartDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper uses version 4 and the two hash strings passed after this delegate to tell
    // whether an existing file was written with this schema.
    RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // merchantItemId is the only NOT NULL column and the primary key, so a second row with the
        // same merchantItemId conflicts with the first; every other field, counts and times
        // included, is stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalCartBean` (`merchantItemId` TEXT NOT NULL, `merchantId` TEXT, `itemId` TEXT, `itemNum` TEXT, `isSelected` TEXT, `cartType` TEXT, `activityID` TEXT, `updateTime` TEXT, `createTime` TEXT, `addTime` TEXT, PRIMARY KEY(`merchantItemId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash; INSERT OR REPLACE keeps exactly one such row
        // even if this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ec0d251556b7d61ddd1ebfc5d1df8cba\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the cart table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `LocalCartBean`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no database callbacks were registered, hence the guard here and
        // in onOpen.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised so tracking and the callbacks below
        // work on this open handle.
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
        // Builds the expected shape of LocalCartBean, matching createAllTables, and compares it
        // with what TableInfo.read finds after a migration; any difference in column names, types,
        // nullability, primary-key position, foreign keys or indices throws, so a migration that
        // left itemNum as INTEGER fails on open rather than on a later query.
        final HashMap<String, TableInfo.Column> _columnsLocalCartBean = new HashMap<String, TableInfo.Column>(10);
        _columnsLocalCartBean.put("merchantItemId", new TableInfo.Column("merchantItemId", "TEXT", true, 1));
        _columnsLocalCartBean.put("merchantId", new TableInfo.Column("merchantId", "TEXT", false, 0));
        _columnsLocalCartBean.put("itemId", new TableInfo.Column("itemId", "TEXT", false, 0));
        _columnsLocalCartBean.put("itemNum", new TableInfo.Column("itemNum", "TEXT", false, 0));
        _columnsLocalCartBean.put("isSelected", new TableInfo.Column("isSelected", "TEXT", false, 0));
        _columnsLocalCartBean.put("cartType", new TableInfo.Column("cartType", "TEXT", false, 0));
        _columnsLocalCartBean.put("activityID", new TableInfo.Column("activityID", "TEXT", false, 0));
        _columnsLocalCartBean.put("updateTime", new TableInfo.Column("updateTime", "TEXT", false, 0));
        _columnsLocalCartBean.put("createTime", new TableInfo.Column("createTime", "TEXT", false, 0));
        _columnsLocalCartBean.put("addTime", new TableInfo.Column("addTime", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalCartBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalCartBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalCartBean = new TableInfo("LocalCartBean", _columnsLocalCartBean, _foreignKeysLocalCartBean, _indicesLocalCartBean);
        final TableInfo _existingLocalCartBean = TableInfo.read(_db, "LocalCartBean");
        if (! _infoLocalCartBean.equals(_existingLocalCartBean)) {
          throw new IllegalStateException("Migration didn't properly handle LocalCartBean(com.garneno.huyaobang.ui.cart.localCart.LocalCartBean).\n"
                  + " Expected:\n" + _infoLocalCartBean + "\n"
                  + " Found:\n" + _existingLocalCartBean);
        }
      }
    }, "ec0d251556b7d61ddd1ebfc5d1df8cba", "8aec2d001f7ae5f1e692c53ff7e5b8ff");
    // The RoomOpenHelper is installed as the SQLite callback, so create, upgrade and open events
    // from the factory's helper are routed through the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only LocalCartBean is watched, so observers are told only about changes to that table.
    return new InvalidationTracker(this, "LocalCartBean");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LocalCartBean`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, so the checkpoint and VACUUM happen even when the delete fails; the
      // checkpoint writes the write-ahead log back into the main file, and VACUUM is skipped while
      // an outer transaction is still open because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LocalCartDao localCartDao() {
    // Double-checked locking: once the DAO exists the lock is skipped, and the second check inside
    // the lock stops two threads from each building a LocalCartDao_Impl.
    if (_localCartDao != null) {
      return _localCartDao;
    } else {
      synchronized(this) {
        if(_localCartDao == null) {
          _localCartDao = new LocalCartDao_Impl(this);
        }
        return _localCartDao;
      }
    }
  }
}
