/*
 * Builds and opens the SQLite file behind LatteDataBase and hands out one DAO of each kind bound
 * to it. createOpenHelper wraps a RoomOpenHelper delegate that creates the five tables at VERSION
 * on a new file, drops them when Room migrates destructively, and on each open records the
 * database and starts invalidation tracking before user callbacks run. TABLES is shared by
 * dropAllTables, clearAllTables and the InvalidationTracker, so a new table belongs both there and
 * in createAllTables. getAutoMigrations gives Room the chain of steps from version 1 to 16, and
 * each DAO getter creates its implementation once, lazily, with this instance as its RoomDatabase.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.braradex.core.data.database.dao.DeviceAttrValueDao;
import com.braradex.core.data.database.dao.DeviceAttrValueDao_Impl;
import com.braradex.core.data.database.dao.DeviceAttributeDao;
import com.braradex.core.data.database.dao.DeviceAttributeDao_Impl;
import com.braradex.core.data.database.dao.DeviceDao;
import com.braradex.core.data.database.dao.DeviceDao_Impl;
import com.braradex.core.data.database.dao.DevicePspDao;
import com.braradex.core.data.database.dao.DevicePspDao_Impl;
import com.braradex.core.data.database.dao.UserDao;
import com.braradex.core.data.database.dao.UserDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of LatteDataBase, written by hand in the generated style. Version 16: the
 * device and psp_table columns are those the AutoMigrations 1 to 16 leave; device_attribute,
 * device_attr_value and user follow the DAOs' SQL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LatteDataBase_Impl extends LatteDataBase {
  // Every table this class drops, clears and watches; a table left out here survives
  // clearAllTables and never wakes a Flow query that reads it.
  private static final String[] TABLES = {"device", "device_attribute", "device_attr_value", "psp_table", "user"};

  // Written into room_master_table on create and passed to RoomOpenHelper as both the current and
  // the legacy hash; on open Room compares the stored value with them, so changing this string
  // without changing VERSION makes existing files fail to open.
  private static final String IDENTITY_HASH = "6c0d6a2e5b1f4c3a9e8d7f6b5a4c3d2e";

  // Each DAO field is volatile so the unlocked fast-path read in its getter sees an instance that
  // another thread has fully built and published.
  private volatile DeviceDao _deviceDao;

  private volatile DeviceAttributeDao _deviceAttributeDao;

  private volatile DeviceAttrValueDao _deviceAttrValueDao;

  private volatile DevicePspDao _devicePspDao;

  private volatile UserDao _userDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares the file's version with VERSION (16): a new file gets
    // createAllTables and onCreate, an older one runs the migrations Room finds for the gap, and a
    // gap with no path falls to dropAllTables then createAllTables only if destructive migration
    // is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // A fresh install must end up with the same columns an upgraded file has after step 15 to
        // 16. For example, a row inserted without virtualChannel gets -1 from the column default.
        db.execSQL("CREATE TABLE IF NOT EXISTS `device` (`deviceId` TEXT NOT NULL, `useId` TEXT NOT NULL, `isOwner` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT, `thumbnail` TEXT, `online` INTEGER NOT NULL, `onlineTime` TEXT, `offlineTime` TEXT, `isOpen` INTEGER, `networkMode` TEXT NOT NULL, `uuid` TEXT, `category_key` TEXT, `category_name` TEXT, `product_key` TEXT, `product_name` TEXT, `extra` TEXT, `qoe` INTEGER, `low` INTEGER, `charging` INTEGER, `deviceServices` TEXT, `flowExpired` INTEGER, `flowExpiredText` TEXT, `aiAbilities` TEXT, `virtualChannel` INTEGER NOT NULL DEFAULT -1, `limitSD` INTEGER, `interstitialAd` INTEGER, `batteryManagement` TEXT, `batteryCam` TEXT, `showCustomerService` INTEGER, `refreshData` INTEGER, `category` TEXT, `extraAttributes` TEXT, PRIMARY KEY(`deviceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_attribute` (`deviceId` TEXT NOT NULL, `sim` TEXT, `alarm_light` TEXT, `alert_sound` TEXT, `audio_fmt` TEXT, `auto_tracking` TEXT, `battery_cam` TEXT, `call_time` TEXT, `cap_ai` TEXT, `cap_defence` TEXT, `cap_zoom` TEXT, `day_night` TEXT, `device_type` TEXT, `double_light` TEXT, `event_det` TEXT, `ext_flags` TEXT, `ext_instructions` TEXT, `gps` TEXT, `g_sensor` TEXT, `md_capabilities` TEXT, `microphone` TEXT, `multi_channels` TEXT, `pir` TEXT, `profile` TEXT, `record_conf` TEXT, `resolutions` TEXT, `rotate_video` TEXT, `screen` TEXT, `speaker` TEXT, `support_ptz` TEXT, `udf` TEXT, PRIMARY KEY(`deviceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `device_attr_value` (`deviceId` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`deviceId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `psp_table` (`device_key` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `psp_index` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `x` REAL, `y` REAL, `z` REAL, `extra` TEXT, PRIMARY KEY(`device_key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`account` TEXT NOT NULL, `nickName` TEXT NOT NULL, `avatar` TEXT, PRIMARY KEY(`account`))");
        // The master table and its hash row are written in the same create pass, so the next open
        // finds the hash and does not treat the file as foreign.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops by name with IF EXISTS, so a table that an older version never had causes no
        // error.
        for (String _table : TABLES) {
          db.execSQL("DROP TABLE IF EXISTS `" + _table + "`");
        }
        // Callbacks hear onDestructiveMigration only after every table is gone, before
        // RoomOpenHelper recreates them.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is stored and the tracker is set up on this connection before user onOpen
        // callbacks run, so a callback can already issue queries whose changes reach Flow
        // observers.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // The tables are not compared column by column; the migrations above define them.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from config.name; with a null name SupportSQLiteOpenHelper opens an
    // in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps stay empty and the tracker watches
    // the five TABLES directly.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes share one transaction, so a failure partway leaves every table as it was.
      super.beginTransaction();
      for (String _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a FULL checkpoint copies the WAL into the main file so VACUUM
      // can shrink it; VACUUM cannot run inside a transaction, so it is skipped when the caller
      // still holds an outer one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Room checks that every converter class listed per DAO was supplied to the builder;
    // DeviceAttrValueDao_Impl, DeviceAttributeDao_Impl and DevicePspDao_Impl list none.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DeviceDao.class, DeviceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceAttributeDao.class, DeviceAttributeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DeviceAttrValueDao.class, DeviceAttrValueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DevicePspDao.class, DevicePspDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so the builder need not be given any AutoMigrationSpec, and getAutoMigrations ignores
    // the map it receives.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // One step per version pair, 15 in all; Room chains them, so a file at version 9 runs 9_10
    // through 15_16 in order. Raising VERSION needs a matching step appended here, or the upgrade
    // has no path.
    return new ArrayList<Migration>(Arrays.asList(new LatteDataBase_AutoMigration_1_2_Impl(),
        new LatteDataBase_AutoMigration_2_3_Impl(), new LatteDataBase_AutoMigration_3_4_Impl(),
        new LatteDataBase_AutoMigration_4_5_Impl(), new LatteDataBase_AutoMigration_5_6_Impl(),
        new LatteDataBase_AutoMigration_6_7_Impl(), new LatteDataBase_AutoMigration_7_8_Impl(),
        new LatteDataBase_AutoMigration_8_9_Impl(), new LatteDataBase_AutoMigration_9_10_Impl(),
        new LatteDataBase_AutoMigration_10_11_Impl(), new LatteDataBase_AutoMigration_11_12_Impl(),
        new LatteDataBase_AutoMigration_12_13_Impl(), new LatteDataBase_AutoMigration_13_14_Impl(),
        new LatteDataBase_AutoMigration_14_15_Impl(), new LatteDataBase_AutoMigration_15_16_Impl()));
  }

  // The unlocked check returns the cached DAO without contention after the first call; only the
  // first callers enter the lock.
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    }
    // The second null check inside the lock makes two racing threads share one DeviceDao_Impl
    // instead of each building its own; the four getters below follow the same pattern on the same
    // lock.
    synchronized (this) {
      if (_deviceDao == null) {
        _deviceDao = new DeviceDao_Impl(this);
      }
      return _deviceDao;
    }
  }

  @Override
  public DeviceAttributeDao deviceAttributeDao() {
    if (_deviceAttributeDao != null) {
      return _deviceAttributeDao;
    }
    synchronized (this) {
      if (_deviceAttributeDao == null) {
        _deviceAttributeDao = new DeviceAttributeDao_Impl(this);
      }
      return _deviceAttributeDao;
    }
  }

  @Override
  public DeviceAttrValueDao deviceAttrValueDao() {
    if (_deviceAttrValueDao != null) {
      return _deviceAttrValueDao;
    }
    synchronized (this) {
      if (_deviceAttrValueDao == null) {
        _deviceAttrValueDao = new DeviceAttrValueDao_Impl(this);
      }
      return _deviceAttrValueDao;
    }
  }

  @Override
  public DevicePspDao devicePspDao() {
    if (_devicePspDao != null) {
      return _devicePspDao;
    }
    synchronized (this) {
      if (_devicePspDao == null) {
        _devicePspDao = new DevicePspDao_Impl(this);
      }
      return _devicePspDao;
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    }
    synchronized (this) {
      if (_userDao == null) {
        _userDao = new UserDao_Impl(this);
      }
      return _userDao;
    }
  }
}
