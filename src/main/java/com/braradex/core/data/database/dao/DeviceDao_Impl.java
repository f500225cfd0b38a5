/*
 * Implements the device data-access operations on a Room database. It writes DeviceEntity rows
 * into the device table, changes single columns, deletes rows, and reads devices back either once
 * or as Flows that re-run when their tables change. Every write path sends an entity through one
 * of three adapters, whose bind methods map the 33 fields to numbered SQL parameters. Every read
 * path rebuilds entities column by column from a Cursor, so the column lists, parameter indexes
 * and constructor argument order must stay in step. Booleans are stored as 1 or 0, nullable ones
 * as NULL, and the two map-valued fields pass through one shared AttributeValueConverter as
 * strings. Combined reads load the device row first, then batch-load its attribute and
 * attribute-value rows by deviceId inside one transaction.
 */
package com.braradex.core.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braradex.core.data.database.model.DeviceAndAttrEntity;
import com.braradex.core.data.database.model.DeviceAndAttrValueEntity;
import com.braradex.core.data.database.model.DeviceAttributeEntity;
import com.braradex.core.data.database.model.DeviceAttributeValueEntity;
import com.braradex.core.data.database.model.DeviceEntity;
import com.braradex.core.data.database.util.AttributeValueConverter;
import com.brirolin.core.value.added.service.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * The unchecked warning silenced here comes from the casts of ArrayMap to Map in the relation
 * loaders' putAll calls. The class builds one instance of each adapter and shared statement in its
 * constructor and keeps them for its lifetime, so every caller of this DAO shares them.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceDao_Impl implements DeviceDao {
  // Database that every method runs against. Transactions begun on it are always ended on it in a
  // finally block, and every adapter and shared statement below is bound to this same instance.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE, so inserting a deviceId that already exists
  // replaces the stored row instead of failing. Every column of the new row takes the new entity's
  // value and nothing of the old row is kept. It is used only by insertDeviceList.
  private final EntityInsertionAdapter<DeviceEntity> __insertionAdapterOfDeviceEntity;

  // Rewrites every column of an existing row, chosen by deviceId. It is used only by
  // updateDevices. An entity whose deviceId is not stored changes nothing; no row is created for
  // it.
  private final EntityDeletionOrUpdateAdapter<DeviceEntity> __updateAdapterOfDeviceEntity;

  // Removes every row of the device table, whatever its useId. It is built from fixed SQL with no
  // parameters.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllDevices;

  // Two-parameter statement that changes only the name column. Parameter 1 is the new name and
  // parameter 2 is the deviceId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateName;

  // Two-parameter statement for the online column. The flag is bound as 1 or 0 ahead of the
  // deviceId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOnLineState;

  // Two-parameter statement for the isOpen column. Unlike the entity adapters, it can only write 1
  // or 0, never NULL.
  private final SharedSQLiteStatement __preparedStmtOfUpdateOpenState;

  // Insert-then-update pair used by upsertDevices. A plain INSERT is tried first, and the UPDATE
  // by deviceId is the fallback when that insert hits a uniqueness conflict.
  private final EntityUpsertionAdapter<DeviceEntity> __upsertionAdapterOfDeviceEntity;

  // One converter shared by all three adapters and every read path. The string format written for
  // deviceServices and extraAttributes is therefore the one parsed back, and changing the
  // converter changes how every stored row is read.
  private final AttributeValueConverter __attributeValueConverter = new AttributeValueConverter();

  // Only builds the adapter and statement objects; no SQL runs here. The anonymous adapters use
  // the converter field, which Java initializes before this constructor body runs, so it is ready
  // before the first bind.
  public DeviceDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter. Its bind method maps entity getters to the 33 numbered parameters of the
    // SQL below, and the index passed to each bind call is the position of that column in the
    // column list.
    this.__insertionAdapterOfDeviceEntity = new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list and the placeholder count must match: 33 names and 33 question marks, in
        // the same order as bind indexes 1 to 33. OR REPLACE means a row that clashes on a unique
        // key is deleted and the new one is inserted in its place.
        return "INSERT OR REPLACE INTO `device` (`deviceId`,`useId`,`isOwner`,`name`,`icon`,`thumbnail`,`online`,`onlineTime`,`offlineTime`,`isOpen`,`networkMode`,`uuid`,`category_key`,`category_name`,`product_key`,`product_name`,`extra`,`qoe`,`low`,`charging`,`deviceServices`,`flowExpired`,`flowExpiredText`,`aiAbilities`,`virtualChannel`,`limitSD`,`interstitialAd`,`batteryManagement`,`batteryCam`,`showCustomerService`,`refreshData`,`category`,`extraAttributes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity, with a statement that Room reuses across the list. Every index is
      // bound on every call, which is why null fields call bindNull instead of skipping their
      // index. A skipped index could otherwise carry the previous entity's value into this row.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final DeviceEntity entity) {
        // deviceId goes to parameter 1. A null id is bound as NULL rather than rejected here, so
        // any NOT NULL or key rule on that column is enforced by SQLite itself when the insert
        // runs.
        if (entity.getDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceId());
        }
        if (entity.getUseId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUseId());
        }
        // isOwner is a primitive flag, so it is always written: true becomes 1 and false becomes
        // 0. The read paths decode it with != 0.
        final int _tmp = entity.isOwner() ? 1 : 0;
        statement.bindLong(3, _tmp);
        // Plain nullable text columns such as name, icon and thumbnail follow one pattern. A null
        // getter result stores NULL, and any other string, including an empty one, is stored as
        // given.
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIcon());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbnail());
        }
        // online is also primitive and is always written as 1 or 0, unlike the nullable flags
        // further down, which can also be NULL.
        final int _tmp_1 = entity.getOnline() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getOnlineTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOnlineTime());
        }
        if (entity.getOfflineTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOfflineTime());
        }
        // isOpen is a nullable Boolean mapped in two steps: null stays NULL, true becomes 1 and
        // false becomes 0. The getter is called twice, so both calls must return the same value
        // for the null check to match the value bound.
        final Integer _tmp_2;
        if (entity.isOpen() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isOpen() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        if (entity.getNetworkMode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNetworkMode());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUuid());
        }
        if (entity.getCategoryKey() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCategoryKey());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCategoryName());
        }
        if (entity.getProductKey() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getProductKey());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getProductName());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtra());
        }
        // qoe is a nullable number bound with bindLong. An Integer such as 42 widens to the long
        // 42, and the read paths turn it back into an Integer with getInt. A null qoe stores NULL,
        // not 0.
        if (entity.getQoe() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getQoe());
        }
        final Integer _tmp_3;
        if (entity.getLow() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getLow() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getCharging() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getCharging() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_4);
        }
        // deviceServices is turned into one string by the shared converter. A null map stores NULL
        // without calling the converter, and if the converter itself returns null, NULL is stored
        // too.
        final String _tmp_5;
        if (entity.getDeviceServices() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = __attributeValueConverter.mapToString(entity.getDeviceServices());
        }
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.getFlowExpired() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getFlowExpired() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_6);
        }
        if (entity.getFlowExpiredText() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getFlowExpiredText());
        }
        if (entity.getAiAbilities() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getAiAbilities());
        }
        // virtualChannel is a primitive int, so it has no null branch and is always written, with
        // 0 stored as 0.
        statement.bindLong(25, entity.getVirtualChannel());
        final Integer _tmp_7;
        if (entity.getLimitSD() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getLimitSD() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_7);
        }
        final Integer _tmp_8;
        if (entity.getInterstitialAd() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getInterstitialAd() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_8);
        }
        if (entity.getBatteryManagement() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getBatteryManagement());
        }
        if (entity.getBatteryCam() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getBatteryCam());
        }
        final Integer _tmp_9;
        if (entity.getShowCustomerService() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getShowCustomerService() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_9);
        }
        final Integer _tmp_10;
        if (entity.getRefreshData() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.getRefreshData() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_10);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getCategory());
        }
        // extraAttributes uses the same mapToString as deviceServices. The read paths parse it
        // back with stringToMap rather than stringToDeviceServicesMap, so the two columns share a
        // writer but not a reader.
        final String _tmp_11;
        if (entity.getExtraAttributes() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = __attributeValueConverter.mapToString(entity.getExtraAttributes());
        }
        if (_tmp_11 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_11);
        }
      }
    };
    // Update adapter. Room calls bind for each entity and then runs the UPDATE, whose WHERE clause
    // picks the row by deviceId.
    this.__updateAdapterOfDeviceEntity = new EntityDeletionOrUpdateAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // 34 placeholders: the 33 SET values in the same order as the insert, then the deviceId
        // for WHERE. OR ABORT makes a constraint violation cancel this statement with an error,
        // which the caller's transaction then rolls back.
        return "UPDATE OR ABORT `device` SET `deviceId` = ?,`useId` = ?,`isOwner` = ?,`name` = ?,`icon` = ?,`thumbnail` = ?,`online` = ?,`onlineTime` = ?,`offlineTime` = ?,`isOpen` = ?,`networkMode` = ?,`uuid` = ?,`category_key` = ?,`category_name` = ?,`product_key` = ?,`product_name` = ?,`extra` = ?,`qoe` = ?,`low` = ?,`charging` = ?,`deviceServices` = ?,`flowExpired` = ?,`flowExpiredText` = ?,`aiAbilities` = ?,`virtualChannel` = ?,`limitSD` = ?,`interstitialAd` = ?,`batteryManagement` = ?,`batteryCam` = ?,`showCustomerService` = ?,`refreshData` = ?,`category` = ?,`extraAttributes` = ? WHERE `deviceId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final DeviceEntity entity) {
        // The SET list writes deviceId back with the entity's own id. It cannot rename a device,
        // because the same id at parameter 34 also chooses the row, so the key is written back
        // unchanged.
        if (entity.getDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceId());
        }
        if (entity.getUseId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUseId());
        }
        final int _tmp = entity.isOwner() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIcon());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbnail());
        }
        final int _tmp_1 = entity.getOnline() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getOnlineTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOnlineTime());
        }
        if (entity.getOfflineTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOfflineTime());
        }
        // Same null-keeping conversion as on the insert path. Updating an entity whose isOpen is
        // null therefore turns a stored 1 or 0 back into NULL.
        final Integer _tmp_2;
        if (entity.isOpen() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isOpen() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        if (entity.getNetworkMode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNetworkMode());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUuid());
        }
        if (entity.getCategoryKey() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCategoryKey());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCategoryName());
        }
        if (entity.getProductKey() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getProductKey());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getProductName());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtra());
        }
        if (entity.getQoe() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getQoe());
        }
        final Integer _tmp_3;
        if (entity.getLow() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getLow() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getCharging() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getCharging() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_4);
        }
        // A null deviceServices map in the entity erases the stored string. This update writes
        // every column, not only the ones that changed.
        final String _tmp_5;
        if (entity.getDeviceServices() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = __attributeValueConverter.mapToString(entity.getDeviceServices());
        }
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.getFlowExpired() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getFlowExpired() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_6);
        }
        if (entity.getFlowExpiredText() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getFlowExpiredText());
        }
        if (entity.getAiAbilities() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getAiAbilities());
        }
        // The primitive virtualChannel is rewritten on every update, so an entity built with the
        // default 0 overwrites a stored nonzero value.
        statement.bindLong(25, entity.getVirtualChannel());
        final Integer _tmp_7;
        if (entity.getLimitSD() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getLimitSD() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_7);
        }
        final Integer _tmp_8;
        if (entity.getInterstitialAd() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getInterstitialAd() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_8);
        }
        if (entity.getBatteryManagement() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getBatteryManagement());
        }
        if (entity.getBatteryCam() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getBatteryCam());
        }
        final Integer _tmp_9;
        if (entity.getShowCustomerService() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getShowCustomerService() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_9);
        }
        final Integer _tmp_10;
        if (entity.getRefreshData() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.getRefreshData() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_10);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getCategory());
        }
        final String _tmp_11;
        if (entity.getExtraAttributes() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = __attributeValueConverter.mapToString(entity.getExtraAttributes());
        }
        if (_tmp_11 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_11);
        }
        // Parameter 34 feeds WHERE deviceId = ?. With a null id the comparison is never true in
        // SQL, so the update matches no row and raises no error.
        if (entity.getDeviceId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getDeviceId());
        }
      }
    };
    // No WHERE clause: one statement removes every device of every user.
    this.__preparedStmtOfDeleteAllDevices = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM device";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The order of the question marks decides the bind indexes used by updateName: the name
        // comes first, the id second.
        final String _query = "UPDATE device SET name = ? WHERE deviceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOnLineState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE device SET online = ? WHERE deviceId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOpenState = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE device SET isOpen = ? WHERE deviceId = ?";
        return _query;
      }
    };
    // The upsert adapter pairs a plain insertion adapter with an update adapter. For each entity,
    // Room tries the insert and runs the update only when the insert fails on a unique or
    // primary-key constraint.
    this.__upsertionAdapterOfDeviceEntity = new EntityUpsertionAdapter<DeviceEntity>(new EntityInsertionAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Plain INSERT with no conflict clause, so a duplicate key raises an error. The upsert
        // adapter needs that error to switch to its update branch. With OR REPLACE here, the
        // update branch would never be reached.
        return "INSERT INTO `device` (`deviceId`,`useId`,`isOwner`,`name`,`icon`,`thumbnail`,`online`,`onlineTime`,`offlineTime`,`isOpen`,`networkMode`,`uuid`,`category_key`,`category_name`,`product_key`,`product_name`,`extra`,`qoe`,`low`,`charging`,`deviceServices`,`flowExpired`,`flowExpiredText`,`aiAbilities`,`virtualChannel`,`limitSD`,`interstitialAd`,`batteryManagement`,`batteryCam`,`showCustomerService`,`refreshData`,`category`,`extraAttributes`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binds the same 33 parameters in the same order as the INSERT OR REPLACE adapter. The two
      // bind methods, the column lists and the entity's fields must be changed together.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final DeviceEntity entity) {
        if (entity.getDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceId());
        }
        if (entity.getUseId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUseId());
        }
        final int _tmp = entity.isOwner() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIcon());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbnail());
        }
        final int _tmp_1 = entity.getOnline() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getOnlineTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOnlineTime());
        }
        if (entity.getOfflineTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOfflineTime());
        }
        final Integer _tmp_2;
        if (entity.isOpen() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isOpen() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        if (entity.getNetworkMode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNetworkMode());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUuid());
        }
        if (entity.getCategoryKey() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCategoryKey());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCategoryName());
        }
        if (entity.getProductKey() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getProductKey());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getProductName());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtra());
        }
        if (entity.getQoe() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getQoe());
        }
        final Integer _tmp_3;
        if (entity.getLow() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getLow() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getCharging() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getCharging() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_4);
        }
        final String _tmp_5;
        if (entity.getDeviceServices() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = __attributeValueConverter.mapToString(entity.getDeviceServices());
        }
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.getFlowExpired() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getFlowExpired() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_6);
        }
        if (entity.getFlowExpiredText() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getFlowExpiredText());
        }
        if (entity.getAiAbilities() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getAiAbilities());
        }
        statement.bindLong(25, entity.getVirtualChannel());
        final Integer _tmp_7;
        if (entity.getLimitSD() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getLimitSD() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_7);
        }
        final Integer _tmp_8;
        if (entity.getInterstitialAd() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getInterstitialAd() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_8);
        }
        if (entity.getBatteryManagement() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getBatteryManagement());
        }
        if (entity.getBatteryCam() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getBatteryCam());
        }
        final Integer _tmp_9;
        if (entity.getShowCustomerService() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getShowCustomerService() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_9);
        }
        final Integer _tmp_10;
        if (entity.getRefreshData() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.getRefreshData() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_10);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getCategory());
        }
        final String _tmp_11;
        if (entity.getExtraAttributes() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = __attributeValueConverter.mapToString(entity.getExtraAttributes());
        }
        if (_tmp_11 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_11);
        }
      }
    }, new EntityDeletionOrUpdateAdapter<DeviceEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE with no conflict clause, which SQLite treats as ABORT, so this fallback fails the
        // same way on a constraint violation as the OR ABORT update used by updateDevices.
        return "UPDATE `device` SET `deviceId` = ?,`useId` = ?,`isOwner` = ?,`name` = ?,`icon` = ?,`thumbnail` = ?,`online` = ?,`onlineTime` = ?,`offlineTime` = ?,`isOpen` = ?,`networkMode` = ?,`uuid` = ?,`category_key` = ?,`category_name` = ?,`product_key` = ?,`product_name` = ?,`extra` = ?,`qoe` = ?,`low` = ?,`charging` = ?,`deviceServices` = ?,`flowExpired` = ?,`flowExpiredText` = ?,`aiAbilities` = ?,`virtualChannel` = ?,`limitSD` = ?,`interstitialAd` = ?,`batteryManagement` = ?,`batteryCam` = ?,`showCustomerService` = ?,`refreshData` = ?,`category` = ?,`extraAttributes` = ? WHERE `deviceId` = ?";
      }

      // Same 34-parameter layout as the other update adapter, ending with the deviceId that
      // chooses the row.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final DeviceEntity entity) {
        if (entity.getDeviceId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getDeviceId());
        }
        if (entity.getUseId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getUseId());
        }
        final int _tmp = entity.isOwner() ? 1 : 0;
        statement.bindLong(3, _tmp);
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getIcon() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getIcon());
        }
        if (entity.getThumbnail() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getThumbnail());
        }
        final int _tmp_1 = entity.getOnline() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        if (entity.getOnlineTime() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOnlineTime());
        }
        if (entity.getOfflineTime() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getOfflineTime());
        }
        final Integer _tmp_2;
        if (entity.isOpen() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = entity.isOpen() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_2);
        }
        if (entity.getNetworkMode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getNetworkMode());
        }
        if (entity.getUuid() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getUuid());
        }
        if (entity.getCategoryKey() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getCategoryKey());
        }
        if (entity.getCategoryName() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getCategoryName());
        }
        if (entity.getProductKey() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getProductKey());
        }
        if (entity.getProductName() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getProductName());
        }
        if (entity.getExtra() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getExtra());
        }
        if (entity.getQoe() == null) {
          statement.bindNull(18);
        } else {
          statement.bindLong(18, entity.getQoe());
        }
        final Integer _tmp_3;
        if (entity.getLow() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = entity.getLow() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(19);
        } else {
          statement.bindLong(19, _tmp_3);
        }
        final Integer _tmp_4;
        if (entity.getCharging() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = entity.getCharging() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          statement.bindNull(20);
        } else {
          statement.bindLong(20, _tmp_4);
        }
        final String _tmp_5;
        if (entity.getDeviceServices() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = __attributeValueConverter.mapToString(entity.getDeviceServices());
        }
        if (_tmp_5 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_5);
        }
        final Integer _tmp_6;
        if (entity.getFlowExpired() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = entity.getFlowExpired() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          statement.bindNull(22);
        } else {
          statement.bindLong(22, _tmp_6);
        }
        if (entity.getFlowExpiredText() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getFlowExpiredText());
        }
        if (entity.getAiAbilities() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getAiAbilities());
        }
        statement.bindLong(25, entity.getVirtualChannel());
        final Integer _tmp_7;
        if (entity.getLimitSD() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = entity.getLimitSD() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          statement.bindNull(26);
        } else {
          statement.bindLong(26, _tmp_7);
        }
        final Integer _tmp_8;
        if (entity.getInterstitialAd() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = entity.getInterstitialAd() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          statement.bindNull(27);
        } else {
          statement.bindLong(27, _tmp_8);
        }
        if (entity.getBatteryManagement() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getBatteryManagement());
        }
        if (entity.getBatteryCam() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getBatteryCam());
        }
        final Integer _tmp_9;
        if (entity.getShowCustomerService() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = entity.getShowCustomerService() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          statement.bindNull(30);
        } else {
          statement.bindLong(30, _tmp_9);
        }
        final Integer _tmp_10;
        if (entity.getRefreshData() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = entity.getRefreshData() ? 1 : 0;
        }
        if (_tmp_10 == null) {
          statement.bindNull(31);
        } else {
          statement.bindLong(31, _tmp_10);
        }
        if (entity.getCategory() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getCategory());
        }
        final String _tmp_11;
        if (entity.getExtraAttributes() == null) {
          _tmp_11 = null;
        } else {
          _tmp_11 = __attributeValueConverter.mapToString(entity.getExtraAttributes());
        }
        if (_tmp_11 == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, _tmp_11);
        }
        // The WHERE id comes from the same entity whose insert failed, so the fallback update
        // targets the row stored under that entity's deviceId.
        if (entity.getDeviceId() == null) {
          statement.bindNull(34);
        } else {
          statement.bindString(34, entity.getDeviceId());
        }
      }
    });
  }

  // Returns no classes, because the only converter this class uses is created directly in its own
  // field rather than supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Suspends until every entity is written, then returns one id per input entity in list order. An
  // empty list writes nothing and yields an empty list.
  @Override
  public Object insertDeviceList(final List<DeviceEntity> devices,
      final Continuation<? super List<Long>> continuation) {
    // The true flag marks the callable as transactional, so Room runs it on its transaction
    // executor. The continuation resumes with the callable's result or with its exception.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        // One transaction covers the whole list. If any insert throws, endTransaction runs without
        // the success mark and every row written by this call is rolled back. Three devices, for
        // example, are stored all together or not at all.
        __db.beginTransaction();
        try {
          // Each id is the rowid SQLite reports for that insert, in the same order as devices. A
          // replaced device is a fresh insert, so its id need not equal the rowid of the row it
          // replaced.
          final List<Long> _result = __insertionAdapterOfDeviceEntity.insertAndReturnIdsList(devices);
          // Marks the transaction for commit. It must come after the last write and before
          // endTransaction; without it, endTransaction rolls everything back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Always ends the transaction, and commits only if the success mark was set.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates each entity's row by deviceId inside one transaction. Entities with no stored row are
  // skipped, and the row count computed by Room is not returned.
  @Override
  public Object updateDevices(final List<DeviceEntity> devices,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the UPDATE once per entity, in list order. If any one
          // fails on a constraint, the surrounding transaction also rolls back the earlier updates
          // of this call.
          __updateAdapterOfDeviceEntity.handleMultiple(devices);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Empties the device table in a transaction. The device_attribute and device_attr_value tables
  // read by the combined Flows are not touched.
  @Override
  public Object deleteAllDevices(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, or a separate one if another caller is
        // holding it. This statement has no parameters, so nothing is bound.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllDevices.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // release in the outer finally returns the statement for reuse, even when the delete or
          // the transaction throws.
          __preparedStmtOfDeleteAllDevices.release(_stmt);
        }
      }
    }, continuation);
  }

  // Changes only the name column of the row with this deviceId; every other column keeps its
  // stored value.
  @Override
  public Object updateName(final String deviceId, final String name,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateName.acquire();
        // Parameter 1 is the name and parameter 2 the deviceId. This follows the order of the
        // question marks in the SQL, not the order of the method's arguments.
        int _argIndex = 1;
        // A null name stores NULL in the column.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        // A null deviceId binds NULL. In SQL, deviceId = NULL is never true, so nothing changes
        // and no error is raised.
        if (deviceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deviceId);
        }
        // Binding happens before the transaction begins. The statement is released in the outer
        // finally whether or not the update commits.
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateName.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets the online column for one device. It suspends until the write commits, and an unknown id
  // changes nothing.
  @Override
  public Object updateOnLineState(final String deviceId, final boolean online,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOnLineState.acquire();
        int _argIndex = 1;
        // The boolean is stored as 1 for true and 0 for false, the same encoding that the read
        // paths decode with != 0.
        final int _tmp = online ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (deviceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deviceId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateOnLineState.release(_stmt);
        }
      }
    }, continuation);
  }

  // Sets isOpen for one device. Because the argument is a primitive boolean, this path can store
  // only 1 or 0. The entity adapters can also store NULL in the same column.
  @Override
  public Object updateOpenState(final String deviceId, final boolean isOpen,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Same acquire, bind, transaction and release order as updateName and updateOnLineState.
        // Only the statement and the first parameter differ.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOpenState.acquire();
        int _argIndex = 1;
        final int _tmp = isOpen ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (deviceId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, deviceId);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfUpdateOpenState.release(_stmt);
        }
      }
    }, continuation);
  }

  // For each entity, inserts a new row or falls back to updating the row stored under its
  // deviceId, all inside one transaction. It returns the ids the upsertion adapter reports, one
  // per entity in order.
  @Override
  public Object upsertDevices(final List<DeviceEntity> devices,
      final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Only a uniqueness conflict from the insert sends an entity to the update branch. Any
          // other SQLite error is thrown and rolls back the whole list.
          final List<Long> _result = __upsertionAdapterOfDeviceEntity.upsertAndReturnIdsList(devices);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns a Flow that emits the device with this id, or null when no row matches. It emits again
  // each time Room reports a change to the device table, even when this row did not change.
  @Override
  public Flow<DeviceEntity> getDeviceFlow(final String deviceId) {
    final String _sql = "SELECT * FROM device WHERE deviceId = ?";
    // The query object is acquired once here and reused by every emission, so it cannot be
    // released after the first run. The finalize override below releases it instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // false means each run is a plain read outside a transaction. The table array names the only
    // table whose changes trigger a new run of the query.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"device"}, new Callable<DeviceEntity>() {
      @Override
      @Nullable
      public DeviceEntity call() throws Exception {
        // The cursor is opened without a CancellationSignal. Each emission opens and closes its
        // own cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run. A missing column throws, and the
          // exception reaches whoever is collecting the Flow.
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfUseId = CursorUtil.getColumnIndexOrThrow(_cursor, "useId");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTime");
          final int _cursorIndexOfOfflineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTime");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfNetworkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "networkMode");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfProductKey = CursorUtil.getColumnIndexOrThrow(_cursor, "product_key");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfQoe = CursorUtil.getColumnIndexOrThrow(_cursor, "qoe");
          final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
          final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
          final int _cursorIndexOfDeviceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceServices");
          final int _cursorIndexOfFlowExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpired");
          final int _cursorIndexOfFlowExpiredText = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpiredText");
          final int _cursorIndexOfAiAbilities = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbilities");
          final int _cursorIndexOfVirtualChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualChannel");
          final int _cursorIndexOfLimitSD = CursorUtil.getColumnIndexOrThrow(_cursor, "limitSD");
          final int _cursorIndexOfInterstitialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitialAd");
          final int _cursorIndexOfBatteryManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryManagement");
          final int _cursorIndexOfBatteryCam = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCam");
          final int _cursorIndexOfShowCustomerService = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomerService");
          final int _cursorIndexOfRefreshData = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshData");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfExtraAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "extraAttributes");
          final DeviceEntity _result;
          // Only the first row is used. If no row matches, the emission is null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpUseId;
            if (_cursor.isNull(_cursorIndexOfUseId)) {
              _tmpUseId = null;
            } else {
              _tmpUseId = _cursor.getString(_cursorIndexOfUseId);
            }
            // isOwner treats any nonzero integer as true, so a stored 2 reads as true. There is no
            // null branch, matching the primitive field.
            final boolean _tmpIsOwner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final boolean _tmpOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
            _tmpOnline = _tmp_1 != 0;
            final String _tmpOnlineTime;
            if (_cursor.isNull(_cursorIndexOfOnlineTime)) {
              _tmpOnlineTime = null;
            } else {
              _tmpOnlineTime = _cursor.getString(_cursorIndexOfOnlineTime);
            }
            final String _tmpOfflineTime;
            if (_cursor.isNull(_cursorIndexOfOfflineTime)) {
              _tmpOfflineTime = null;
            } else {
              _tmpOfflineTime = _cursor.getString(_cursorIndexOfOfflineTime);
            }
            // Nullable flags decode three ways: NULL gives null, 0 gives false and any other
            // integer gives true. A flag written as NULL by the adapters therefore comes back as
            // null, not false.
            final Boolean _tmpIsOpen;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsOpen)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpen);
            }
            _tmpIsOpen = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpNetworkMode;
            if (_cursor.isNull(_cursorIndexOfNetworkMode)) {
              _tmpNetworkMode = null;
            } else {
              _tmpNetworkMode = _cursor.getString(_cursorIndexOfNetworkMode);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpCategoryKey;
            if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
              _tmpCategoryKey = null;
            } else {
              _tmpCategoryKey = _cursor.getString(_cursorIndexOfCategoryKey);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpProductKey;
            if (_cursor.isNull(_cursorIndexOfProductKey)) {
              _tmpProductKey = null;
            } else {
              _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            // qoe was written from an Integer with bindLong and is read back with getInt. NULL
            // becomes null rather than 0.
            final Integer _tmpQoe;
            if (_cursor.isNull(_cursorIndexOfQoe)) {
              _tmpQoe = null;
            } else {
              _tmpQoe = _cursor.getInt(_cursorIndexOfQoe);
            }
            final Boolean _tmpLow;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLow)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLow);
            }
            _tmpLow = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpCharging;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCharging)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCharging);
            }
            _tmpCharging = _tmp_4 == null ? null : _tmp_4 != 0;
            // deviceServices is parsed by stringToDeviceServicesMap into a map from string keys to
            // lists of Service. The converter is not called when the column is NULL.
            final Map<String, List<Service>> _tmpDeviceServices;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDeviceServices)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDeviceServices);
            }
            if (_tmp_5 == null) {
              _tmpDeviceServices = null;
            } else {
              _tmpDeviceServices = __attributeValueConverter.stringToDeviceServicesMap(_tmp_5);
            }
            final Boolean _tmpFlowExpired;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFlowExpired)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFlowExpired);
            }
            _tmpFlowExpired = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpFlowExpiredText;
            if (_cursor.isNull(_cursorIndexOfFlowExpiredText)) {
              _tmpFlowExpiredText = null;
            } else {
              _tmpFlowExpiredText = _cursor.getString(_cursorIndexOfFlowExpiredText);
            }
            final String _tmpAiAbilities;
            if (_cursor.isNull(_cursorIndexOfAiAbilities)) {
              _tmpAiAbilities = null;
            } else {
              _tmpAiAbilities = _cursor.getString(_cursorIndexOfAiAbilities);
            }
            // virtualChannel has no null check, matching its primitive write path.
            final int _tmpVirtualChannel;
            _tmpVirtualChannel = _cursor.getInt(_cursorIndexOfVirtualChannel);
            final Boolean _tmpLimitSD;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLimitSD)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfLimitSD);
            }
            _tmpLimitSD = _tmp_7 == null ? null : _tmp_7 != 0;
            final Boolean _tmpInterstitialAd;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfInterstitialAd)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfInterstitialAd);
            }
            _tmpInterstitialAd = _tmp_8 == null ? null : _tmp_8 != 0;
            final String _tmpBatteryManagement;
            if (_cursor.isNull(_cursorIndexOfBatteryManagement)) {
              _tmpBatteryManagement = null;
            } else {
              _tmpBatteryManagement = _cursor.getString(_cursorIndexOfBatteryManagement);
            }
            final String _tmpBatteryCam;
            if (_cursor.isNull(_cursorIndexOfBatteryCam)) {
              _tmpBatteryCam = null;
            } else {
              _tmpBatteryCam = _cursor.getString(_cursorIndexOfBatteryCam);
            }
            final Boolean _tmpShowCustomerService;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShowCustomerService)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShowCustomerService);
            }
            _tmpShowCustomerService = _tmp_9 == null ? null : _tmp_9 != 0;
            final Boolean _tmpRefreshData;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRefreshData)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfRefreshData);
            }
            _tmpRefreshData = _tmp_10 == null ? null : _tmp_10 != 0;
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            // extraAttributes is parsed with stringToMap into a map of plain objects. The Java
            // types of its values are decided by that converter, not by this method.
            final Map<String, Object> _tmpExtraAttributes;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfExtraAttributes)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfExtraAttributes);
            }
            if (_tmp_11 == null) {
              _tmpExtraAttributes = null;
            } else {
              _tmpExtraAttributes = __attributeValueConverter.stringToMap(_tmp_11);
            }
            // The arguments are positional and follow the same 33-column order as the adapters'
            // bind indexes. Adding a field means updating the SQL, every bind method and every one
            // of these constructor calls.
            _result = new DeviceEntity(_tmpDeviceId,_tmpUseId,_tmpIsOwner,_tmpName,_tmpIcon,_tmpThumbnail,_tmpOnline,_tmpOnlineTime,_tmpOfflineTime,_tmpIsOpen,_tmpNetworkMode,_tmpUuid,_tmpCategoryKey,_tmpCategoryName,_tmpProductKey,_tmpProductName,_tmpExtra,_tmpQoe,_tmpLow,_tmpCharging,_tmpDeviceServices,_tmpFlowExpired,_tmpFlowExpiredText,_tmpAiAbilities,_tmpVirtualChannel,_tmpLimitSD,_tmpInterstitialAd,_tmpBatteryManagement,_tmpBatteryCam,_tmpShowCustomerService,_tmpRefreshData,_tmpCategory,_tmpExtraAttributes);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed after every emission, but the shared query object stays open for
          // the next run.
          _cursor.close();
        }
      }

      // Releases the query back to Room's pool only when this callable is garbage-collected, which
      // happens after the Flow and its collectors no longer hold it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot suspending lookup that returns the device with this id, or null. It uses the same SQL
  // and field mapping as getDeviceFlow but frees its query as soon as the single read ends.
  @Override
  public Object getDevice(final String deviceId,
      final Continuation<? super DeviceEntity> continuation) {
    final String _sql = "SELECT * FROM device WHERE deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // The signal lets Room cancel the running SQLite query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a plain read that needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceEntity>() {
      @Override
      @Nullable
      public DeviceEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfUseId = CursorUtil.getColumnIndexOrThrow(_cursor, "useId");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTime");
          final int _cursorIndexOfOfflineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTime");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfNetworkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "networkMode");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfProductKey = CursorUtil.getColumnIndexOrThrow(_cursor, "product_key");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfQoe = CursorUtil.getColumnIndexOrThrow(_cursor, "qoe");
          final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
          final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
          final int _cursorIndexOfDeviceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceServices");
          final int _cursorIndexOfFlowExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpired");
          final int _cursorIndexOfFlowExpiredText = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpiredText");
          final int _cursorIndexOfAiAbilities = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbilities");
          final int _cursorIndexOfVirtualChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualChannel");
          final int _cursorIndexOfLimitSD = CursorUtil.getColumnIndexOrThrow(_cursor, "limitSD");
          final int _cursorIndexOfInterstitialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitialAd");
          final int _cursorIndexOfBatteryManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryManagement");
          final int _cursorIndexOfBatteryCam = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCam");
          final int _cursorIndexOfShowCustomerService = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomerService");
          final int _cursorIndexOfRefreshData = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshData");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfExtraAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "extraAttributes");
          final DeviceEntity _result;
          // As in the Flow version, rows after the first are ignored and no row gives null.
          if (_cursor.moveToFirst()) {
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpUseId;
            if (_cursor.isNull(_cursorIndexOfUseId)) {
              _tmpUseId = null;
            } else {
              _tmpUseId = _cursor.getString(_cursorIndexOfUseId);
            }
            final boolean _tmpIsOwner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final boolean _tmpOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
            _tmpOnline = _tmp_1 != 0;
            final String _tmpOnlineTime;
            if (_cursor.isNull(_cursorIndexOfOnlineTime)) {
              _tmpOnlineTime = null;
            } else {
              _tmpOnlineTime = _cursor.getString(_cursorIndexOfOnlineTime);
            }
            final String _tmpOfflineTime;
            if (_cursor.isNull(_cursorIndexOfOfflineTime)) {
              _tmpOfflineTime = null;
            } else {
              _tmpOfflineTime = _cursor.getString(_cursorIndexOfOfflineTime);
            }
            final Boolean _tmpIsOpen;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsOpen)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpen);
            }
            _tmpIsOpen = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpNetworkMode;
            if (_cursor.isNull(_cursorIndexOfNetworkMode)) {
              _tmpNetworkMode = null;
            } else {
              _tmpNetworkMode = _cursor.getString(_cursorIndexOfNetworkMode);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpCategoryKey;
            if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
              _tmpCategoryKey = null;
            } else {
              _tmpCategoryKey = _cursor.getString(_cursorIndexOfCategoryKey);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpProductKey;
            if (_cursor.isNull(_cursorIndexOfProductKey)) {
              _tmpProductKey = null;
            } else {
              _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            final Integer _tmpQoe;
            if (_cursor.isNull(_cursorIndexOfQoe)) {
              _tmpQoe = null;
            } else {
              _tmpQoe = _cursor.getInt(_cursorIndexOfQoe);
            }
            final Boolean _tmpLow;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLow)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLow);
            }
            _tmpLow = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpCharging;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCharging)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCharging);
            }
            _tmpCharging = _tmp_4 == null ? null : _tmp_4 != 0;
            final Map<String, List<Service>> _tmpDeviceServices;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDeviceServices)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDeviceServices);
            }
            if (_tmp_5 == null) {
              _tmpDeviceServices = null;
            } else {
              _tmpDeviceServices = __attributeValueConverter.stringToDeviceServicesMap(_tmp_5);
            }
            final Boolean _tmpFlowExpired;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFlowExpired)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFlowExpired);
            }
            _tmpFlowExpired = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpFlowExpiredText;
            if (_cursor.isNull(_cursorIndexOfFlowExpiredText)) {
              _tmpFlowExpiredText = null;
            } else {
              _tmpFlowExpiredText = _cursor.getString(_cursorIndexOfFlowExpiredText);
            }
            final String _tmpAiAbilities;
            if (_cursor.isNull(_cursorIndexOfAiAbilities)) {
              _tmpAiAbilities = null;
            } else {
              _tmpAiAbilities = _cursor.getString(_cursorIndexOfAiAbilities);
            }
            final int _tmpVirtualChannel;
            _tmpVirtualChannel = _cursor.getInt(_cursorIndexOfVirtualChannel);
            final Boolean _tmpLimitSD;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLimitSD)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfLimitSD);
            }
            _tmpLimitSD = _tmp_7 == null ? null : _tmp_7 != 0;
            final Boolean _tmpInterstitialAd;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfInterstitialAd)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfInterstitialAd);
            }
            _tmpInterstitialAd = _tmp_8 == null ? null : _tmp_8 != 0;
            final String _tmpBatteryManagement;
            if (_cursor.isNull(_cursorIndexOfBatteryManagement)) {
              _tmpBatteryManagement = null;
            } else {
              _tmpBatteryManagement = _cursor.getString(_cursorIndexOfBatteryManagement);
            }
            final String _tmpBatteryCam;
            if (_cursor.isNull(_cursorIndexOfBatteryCam)) {
              _tmpBatteryCam = null;
            } else {
              _tmpBatteryCam = _cursor.getString(_cursorIndexOfBatteryCam);
            }
            final Boolean _tmpShowCustomerService;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShowCustomerService)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShowCustomerService);
            }
            _tmpShowCustomerService = _tmp_9 == null ? null : _tmp_9 != 0;
            final Boolean _tmpRefreshData;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRefreshData)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfRefreshData);
            }
            _tmpRefreshData = _tmp_10 == null ? null : _tmp_10 != 0;
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Map<String, Object> _tmpExtraAttributes;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfExtraAttributes)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfExtraAttributes);
            }
            if (_tmp_11 == null) {
              _tmpExtraAttributes = null;
            } else {
              _tmpExtraAttributes = __attributeValueConverter.stringToMap(_tmp_11);
            }
            _result = new DeviceEntity(_tmpDeviceId,_tmpUseId,_tmpIsOwner,_tmpName,_tmpIcon,_tmpThumbnail,_tmpOnline,_tmpOnlineTime,_tmpOfflineTime,_tmpIsOpen,_tmpNetworkMode,_tmpUuid,_tmpCategoryKey,_tmpCategoryName,_tmpProductKey,_tmpProductName,_tmpExtra,_tmpQoe,_tmpLow,_tmpCharging,_tmpDeviceServices,_tmpFlowExpired,_tmpFlowExpiredText,_tmpAiAbilities,_tmpVirtualChannel,_tmpLimitSD,_tmpInterstitialAd,_tmpBatteryManagement,_tmpBatteryCam,_tmpShowCustomerService,_tmpRefreshData,_tmpCategory,_tmpExtraAttributes);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Both the cursor and the query are freed here because this callable runs only once. The
          // Flow versions put off the query release to finalize.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Flow of every device whose useId equals userId, sent again on any change to the device table.
  // When nothing matches, the emission is an empty list, never null.
  @Override
  public Flow<List<DeviceEntity>> getDeviceListFlow(final String userId) {
    final String _sql = "SELECT * FROM device WHERE useId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"device"}, new Callable<List<DeviceEntity>>() {
      @Override
      @NonNull
      public List<DeviceEntity> call() throws Exception {
        // Each emission runs the full select again and builds a new list, so collectors never
        // receive a list that later changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfUseId = CursorUtil.getColumnIndexOrThrow(_cursor, "useId");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
          final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
          final int _cursorIndexOfOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTime");
          final int _cursorIndexOfOfflineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTime");
          final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
          final int _cursorIndexOfNetworkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "networkMode");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key");
          final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
          final int _cursorIndexOfProductKey = CursorUtil.getColumnIndexOrThrow(_cursor, "product_key");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          final int _cursorIndexOfQoe = CursorUtil.getColumnIndexOrThrow(_cursor, "qoe");
          final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
          final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
          final int _cursorIndexOfDeviceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceServices");
          final int _cursorIndexOfFlowExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpired");
          final int _cursorIndexOfFlowExpiredText = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpiredText");
          final int _cursorIndexOfAiAbilities = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbilities");
          final int _cursorIndexOfVirtualChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualChannel");
          final int _cursorIndexOfLimitSD = CursorUtil.getColumnIndexOrThrow(_cursor, "limitSD");
          final int _cursorIndexOfInterstitialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitialAd");
          final int _cursorIndexOfBatteryManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryManagement");
          final int _cursorIndexOfBatteryCam = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCam");
          final int _cursorIndexOfShowCustomerService = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomerService");
          final int _cursorIndexOfRefreshData = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshData");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfExtraAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "extraAttributes");
          // The list is presized to the cursor's row count, which is 0 for an empty result.
          final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
          // The query has no ORDER BY, so the order of the list is not fixed by the SQL and comes
          // from the order in which SQLite returns rows.
          while (_cursor.moveToNext()) {
            final DeviceEntity _item;
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpUseId;
            if (_cursor.isNull(_cursorIndexOfUseId)) {
              _tmpUseId = null;
            } else {
              _tmpUseId = _cursor.getString(_cursorIndexOfUseId);
            }
            final boolean _tmpIsOwner;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp != 0;
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpIcon;
            if (_cursor.isNull(_cursorIndexOfIcon)) {
              _tmpIcon = null;
            } else {
              _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
            }
            final String _tmpThumbnail;
            if (_cursor.isNull(_cursorIndexOfThumbnail)) {
              _tmpThumbnail = null;
            } else {
              _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
            }
            final boolean _tmpOnline;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
            _tmpOnline = _tmp_1 != 0;
            final String _tmpOnlineTime;
            if (_cursor.isNull(_cursorIndexOfOnlineTime)) {
              _tmpOnlineTime = null;
            } else {
              _tmpOnlineTime = _cursor.getString(_cursorIndexOfOnlineTime);
            }
            final String _tmpOfflineTime;
            if (_cursor.isNull(_cursorIndexOfOfflineTime)) {
              _tmpOfflineTime = null;
            } else {
              _tmpOfflineTime = _cursor.getString(_cursorIndexOfOfflineTime);
            }
            final Boolean _tmpIsOpen;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsOpen)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpen);
            }
            _tmpIsOpen = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpNetworkMode;
            if (_cursor.isNull(_cursorIndexOfNetworkMode)) {
              _tmpNetworkMode = null;
            } else {
              _tmpNetworkMode = _cursor.getString(_cursorIndexOfNetworkMode);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpCategoryKey;
            if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
              _tmpCategoryKey = null;
            } else {
              _tmpCategoryKey = _cursor.getString(_cursorIndexOfCategoryKey);
            }
            final String _tmpCategoryName;
            if (_cursor.isNull(_cursorIndexOfCategoryName)) {
              _tmpCategoryName = null;
            } else {
              _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
            }
            final String _tmpProductKey;
            if (_cursor.isNull(_cursorIndexOfProductKey)) {
              _tmpProductKey = null;
            } else {
              _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
            }
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            final String _tmpExtra;
            if (_cursor.isNull(_cursorIndexOfExtra)) {
              _tmpExtra = null;
            } else {
              _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
            }
            final Integer _tmpQoe;
            if (_cursor.isNull(_cursorIndexOfQoe)) {
              _tmpQoe = null;
            } else {
              _tmpQoe = _cursor.getInt(_cursorIndexOfQoe);
            }
            final Boolean _tmpLow;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfLow)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfLow);
            }
            _tmpLow = _tmp_3 == null ? null : _tmp_3 != 0;
            final Boolean _tmpCharging;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCharging)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCharging);
            }
            _tmpCharging = _tmp_4 == null ? null : _tmp_4 != 0;
            final Map<String, List<Service>> _tmpDeviceServices;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfDeviceServices)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfDeviceServices);
            }
            if (_tmp_5 == null) {
              _tmpDeviceServices = null;
            } else {
              _tmpDeviceServices = __attributeValueConverter.stringToDeviceServicesMap(_tmp_5);
            }
            final Boolean _tmpFlowExpired;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfFlowExpired)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfFlowExpired);
            }
            _tmpFlowExpired = _tmp_6 == null ? null : _tmp_6 != 0;
            final String _tmpFlowExpiredText;
            if (_cursor.isNull(_cursorIndexOfFlowExpiredText)) {
              _tmpFlowExpiredText = null;
            } else {
              _tmpFlowExpiredText = _cursor.getString(_cursorIndexOfFlowExpiredText);
            }
            final String _tmpAiAbilities;
            if (_cursor.isNull(_cursorIndexOfAiAbilities)) {
              _tmpAiAbilities = null;
            } else {
              _tmpAiAbilities = _cursor.getString(_cursorIndexOfAiAbilities);
            }
            final int _tmpVirtualChannel;
            _tmpVirtualChannel = _cursor.getInt(_cursorIndexOfVirtualChannel);
            final Boolean _tmpLimitSD;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfLimitSD)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfLimitSD);
            }
            _tmpLimitSD = _tmp_7 == null ? null : _tmp_7 != 0;
            final Boolean _tmpInterstitialAd;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfInterstitialAd)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfInterstitialAd);
            }
            _tmpInterstitialAd = _tmp_8 == null ? null : _tmp_8 != 0;
            final String _tmpBatteryManagement;
            if (_cursor.isNull(_cursorIndexOfBatteryManagement)) {
              _tmpBatteryManagement = null;
            } else {
              _tmpBatteryManagement = _cursor.getString(_cursorIndexOfBatteryManagement);
            }
            final String _tmpBatteryCam;
            if (_cursor.isNull(_cursorIndexOfBatteryCam)) {
              _tmpBatteryCam = null;
            } else {
              _tmpBatteryCam = _cursor.getString(_cursorIndexOfBatteryCam);
            }
            final Boolean _tmpShowCustomerService;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfShowCustomerService)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfShowCustomerService);
            }
            _tmpShowCustomerService = _tmp_9 == null ? null : _tmp_9 != 0;
            final Boolean _tmpRefreshData;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfRefreshData)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfRefreshData);
            }
            _tmpRefreshData = _tmp_10 == null ? null : _tmp_10 != 0;
            final String _tmpCategory;
            if (_cursor.isNull(_cursorIndexOfCategory)) {
              _tmpCategory = null;
            } else {
              _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            }
            final Map<String, Object> _tmpExtraAttributes;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfExtraAttributes)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfExtraAttributes);
            }
            if (_tmp_11 == null) {
              _tmpExtraAttributes = null;
            } else {
              _tmpExtraAttributes = __attributeValueConverter.stringToMap(_tmp_11);
            }
            _item = new DeviceEntity(_tmpDeviceId,_tmpUseId,_tmpIsOwner,_tmpName,_tmpIcon,_tmpThumbnail,_tmpOnline,_tmpOnlineTime,_tmpOfflineTime,_tmpIsOpen,_tmpNetworkMode,_tmpUuid,_tmpCategoryKey,_tmpCategoryName,_tmpProductKey,_tmpProductName,_tmpExtra,_tmpQoe,_tmpLow,_tmpCharging,_tmpDeviceServices,_tmpFlowExpired,_tmpFlowExpiredText,_tmpAiAbilities,_tmpVirtualChannel,_tmpLimitSD,_tmpInterstitialAd,_tmpBatteryManagement,_tmpBatteryCam,_tmpShowCustomerService,_tmpRefreshData,_tmpCategory,_tmpExtraAttributes);
            // Every matching row becomes one entity; nothing is filtered or deduplicated.
            _result.add(_item);
          }
          // Returns the filled list. The cursor is closed in the finally that follows, while the
          // query stays held for the next emission.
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

  // Blocking form of the getDeviceListFlow query. It runs on the caller's thread and returns the
  // list straight away instead of through a Flow.
  @Override
  public List<DeviceEntity> getDeviceList(final String userId) {
    final String _sql = "SELECT * FROM device WHERE useId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Throws if called inside a transaction opened through Room's suspending transaction API,
    // where this blocking read is not allowed.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfUseId = CursorUtil.getColumnIndexOrThrow(_cursor, "useId");
      final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
      final int _cursorIndexOfOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTime");
      final int _cursorIndexOfOfflineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTime");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfNetworkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "networkMode");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key");
      final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      final int _cursorIndexOfProductKey = CursorUtil.getColumnIndexOrThrow(_cursor, "product_key");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfQoe = CursorUtil.getColumnIndexOrThrow(_cursor, "qoe");
      final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
      final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
      final int _cursorIndexOfDeviceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceServices");
      final int _cursorIndexOfFlowExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpired");
      final int _cursorIndexOfFlowExpiredText = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpiredText");
      final int _cursorIndexOfAiAbilities = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbilities");
      final int _cursorIndexOfVirtualChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualChannel");
      final int _cursorIndexOfLimitSD = CursorUtil.getColumnIndexOrThrow(_cursor, "limitSD");
      final int _cursorIndexOfInterstitialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitialAd");
      final int _cursorIndexOfBatteryManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryManagement");
      final int _cursorIndexOfBatteryCam = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCam");
      final int _cursorIndexOfShowCustomerService = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomerService");
      final int _cursorIndexOfRefreshData = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshData");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfExtraAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "extraAttributes");
      final List<DeviceEntity> _result = new ArrayList<DeviceEntity>(_cursor.getCount());
      // Same per-row decoding as the Flow version. For a user with two devices, the loop runs
      // twice and returns a list of size 2.
      while (_cursor.moveToNext()) {
        final DeviceEntity _item;
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        final String _tmpUseId;
        if (_cursor.isNull(_cursorIndexOfUseId)) {
          _tmpUseId = null;
        } else {
          _tmpUseId = _cursor.getString(_cursorIndexOfUseId);
        }
        final boolean _tmpIsOwner;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOwner);
        _tmpIsOwner = _tmp != 0;
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpIcon;
        if (_cursor.isNull(_cursorIndexOfIcon)) {
          _tmpIcon = null;
        } else {
          _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        }
        final String _tmpThumbnail;
        if (_cursor.isNull(_cursorIndexOfThumbnail)) {
          _tmpThumbnail = null;
        } else {
          _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        }
        final boolean _tmpOnline;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOnline);
        _tmpOnline = _tmp_1 != 0;
        final String _tmpOnlineTime;
        if (_cursor.isNull(_cursorIndexOfOnlineTime)) {
          _tmpOnlineTime = null;
        } else {
          _tmpOnlineTime = _cursor.getString(_cursorIndexOfOnlineTime);
        }
        final String _tmpOfflineTime;
        if (_cursor.isNull(_cursorIndexOfOfflineTime)) {
          _tmpOfflineTime = null;
        } else {
          _tmpOfflineTime = _cursor.getString(_cursorIndexOfOfflineTime);
        }
        final Boolean _tmpIsOpen;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsOpen)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsOpen);
        }
        _tmpIsOpen = _tmp_2 == null ? null : _tmp_2 != 0;
        final String _tmpNetworkMode;
        if (_cursor.isNull(_cursorIndexOfNetworkMode)) {
          _tmpNetworkMode = null;
        } else {
          _tmpNetworkMode = _cursor.getString(_cursorIndexOfNetworkMode);
        }
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        }
        final String _tmpCategoryKey;
        if (_cursor.isNull(_cursorIndexOfCategoryKey)) {
          _tmpCategoryKey = null;
        } else {
          _tmpCategoryKey = _cursor.getString(_cursorIndexOfCategoryKey);
        }
        final String _tmpCategoryName;
        if (_cursor.isNull(_cursorIndexOfCategoryName)) {
          _tmpCategoryName = null;
        } else {
          _tmpCategoryName = _cursor.getString(_cursorIndexOfCategoryName);
        }
        final String _tmpProductKey;
        if (_cursor.isNull(_cursorIndexOfProductKey)) {
          _tmpProductKey = null;
        } else {
          _tmpProductKey = _cursor.getString(_cursorIndexOfProductKey);
        }
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        final String _tmpExtra;
        if (_cursor.isNull(_cursorIndexOfExtra)) {
          _tmpExtra = null;
        } else {
          _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        }
        final Integer _tmpQoe;
        if (_cursor.isNull(_cursorIndexOfQoe)) {
          _tmpQoe = null;
        } else {
          _tmpQoe = _cursor.getInt(_cursorIndexOfQoe);
        }
        final Boolean _tmpLow;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLow)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfLow);
        }
        _tmpLow = _tmp_3 == null ? null : _tmp_3 != 0;
        final Boolean _tmpCharging;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCharging)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCharging);
        }
        _tmpCharging = _tmp_4 == null ? null : _tmp_4 != 0;
        final Map<String, List<Service>> _tmpDeviceServices;
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfDeviceServices)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfDeviceServices);
        }
        if (_tmp_5 == null) {
          _tmpDeviceServices = null;
        } else {
          _tmpDeviceServices = __attributeValueConverter.stringToDeviceServicesMap(_tmp_5);
        }
        final Boolean _tmpFlowExpired;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfFlowExpired)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfFlowExpired);
        }
        _tmpFlowExpired = _tmp_6 == null ? null : _tmp_6 != 0;
        final String _tmpFlowExpiredText;
        if (_cursor.isNull(_cursorIndexOfFlowExpiredText)) {
          _tmpFlowExpiredText = null;
        } else {
          _tmpFlowExpiredText = _cursor.getString(_cursorIndexOfFlowExpiredText);
        }
        final String _tmpAiAbilities;
        if (_cursor.isNull(_cursorIndexOfAiAbilities)) {
          _tmpAiAbilities = null;
        } else {
          _tmpAiAbilities = _cursor.getString(_cursorIndexOfAiAbilities);
        }
        final int _tmpVirtualChannel;
        _tmpVirtualChannel = _cursor.getInt(_cursorIndexOfVirtualChannel);
        final Boolean _tmpLimitSD;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfLimitSD)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfLimitSD);
        }
        _tmpLimitSD = _tmp_7 == null ? null : _tmp_7 != 0;
        final Boolean _tmpInterstitialAd;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfInterstitialAd)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfInterstitialAd);
        }
        _tmpInterstitialAd = _tmp_8 == null ? null : _tmp_8 != 0;
        final String _tmpBatteryManagement;
        if (_cursor.isNull(_cursorIndexOfBatteryManagement)) {
          _tmpBatteryManagement = null;
        } else {
          _tmpBatteryManagement = _cursor.getString(_cursorIndexOfBatteryManagement);
        }
        final String _tmpBatteryCam;
        if (_cursor.isNull(_cursorIndexOfBatteryCam)) {
          _tmpBatteryCam = null;
        } else {
          _tmpBatteryCam = _cursor.getString(_cursorIndexOfBatteryCam);
        }
        final Boolean _tmpShowCustomerService;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfShowCustomerService)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfShowCustomerService);
        }
        _tmpShowCustomerService = _tmp_9 == null ? null : _tmp_9 != 0;
        final Boolean _tmpRefreshData;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfRefreshData)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfRefreshData);
        }
        _tmpRefreshData = _tmp_10 == null ? null : _tmp_10 != 0;
        final String _tmpCategory;
        if (_cursor.isNull(_cursorIndexOfCategory)) {
          _tmpCategory = null;
        } else {
          _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        }
        final Map<String, Object> _tmpExtraAttributes;
        final String _tmp_11;
        if (_cursor.isNull(_cursorIndexOfExtraAttributes)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getString(_cursorIndexOfExtraAttributes);
        }
        if (_tmp_11 == null) {
          _tmpExtraAttributes = null;
        } else {
          _tmpExtraAttributes = __attributeValueConverter.stringToMap(_tmp_11);
        }
        _item = new DeviceEntity(_tmpDeviceId,_tmpUseId,_tmpIsOwner,_tmpName,_tmpIcon,_tmpThumbnail,_tmpOnline,_tmpOnlineTime,_tmpOfflineTime,_tmpIsOpen,_tmpNetworkMode,_tmpUuid,_tmpCategoryKey,_tmpCategoryName,_tmpProductKey,_tmpProductName,_tmpExtra,_tmpQoe,_tmpLow,_tmpCharging,_tmpDeviceServices,_tmpFlowExpired,_tmpFlowExpiredText,_tmpAiAbilities,_tmpVirtualChannel,_tmpLimitSD,_tmpInterstitialAd,_tmpBatteryManagement,_tmpBatteryCam,_tmpShowCustomerService,_tmpRefreshData,_tmpCategory,_tmpExtraAttributes);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the query are both released on every exit, including when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending count of the rows whose useId equals userId. A null userId binds NULL and counts 0.
  @Override
  public Object deviceListCount(final String userId, final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM device WHERE useId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT(*) yields one row even when nothing matches, so with no devices the first branch
          // reads 0. The 0L fallback covers only a cursor with no rows at all.
          if (_cursor.moveToFirst()) {
            final long _tmp;
            // The count is the only column, so it is read by position 0 instead of by name.
            _tmp = _cursor.getLong(0);
            _result = _tmp;
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Flow form of deviceListCount. It counts again after any change to the device table, including
  // changes to other users' rows, so it can emit the same number twice in a row.
  @Override
  public Flow<Long> deviceListCountFlow(final String userId) {
    final String _sql = "SELECT COUNT(*) FROM device WHERE useId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"device"}, new Callable<Long>() {
      @Override
      @Nullable
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            final long _tmp;
            _tmp = _cursor.getLong(0);
            _result = _tmp;
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As in the other Flows, the query lives until this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow of a device together with its attribute row and its attribute-value row, or null when the
  // device row is missing. It runs again when any of the three tables changes.
  @Override
  public Flow<DeviceAndAttrValueEntity> getDeviceAndAttrValueFlow(final String deviceId) {
    final String _sql = "select * from device where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    // true makes each run one transaction, so the device query and both relation queries read the
    // same state. All three tables are listed, so a change to any of them causes a new emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"device_attribute",
        "device_attr_value",
        "device"}, new Callable<DeviceAndAttrValueEntity>() {
      @Override
      @Nullable
      public DeviceAndAttrValueEntity call() throws Exception {
        // The transaction is used only for read consistency. It is marked successful after the
        // reads so that it ends with a commit rather than a rollback.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfUseId = CursorUtil.getColumnIndexOrThrow(_cursor, "useId");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTime");
            final int _cursorIndexOfOfflineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTime");
            final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
            final int _cursorIndexOfNetworkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "networkMode");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
            final int _cursorIndexOfProductKey = CursorUtil.getColumnIndexOrThrow(_cursor, "product_key");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfQoe = CursorUtil.getColumnIndexOrThrow(_cursor, "qoe");
            final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
            final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
            final int _cursorIndexOfDeviceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceServices");
            final int _cursorIndexOfFlowExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpired");
            final int _cursorIndexOfFlowExpiredText = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpiredText");
            final int _cursorIndexOfAiAbilities = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbilities");
            final int _cursorIndexOfVirtualChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualChannel");
            final int _cursorIndexOfLimitSD = CursorUtil.getColumnIndexOrThrow(_cursor, "limitSD");
            final int _cursorIndexOfInterstitialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitialAd");
            final int _cursorIndexOfBatteryManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryManagement");
            final int _cursorIndexOfBatteryCam = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCam");
            final int _cursorIndexOfShowCustomerService = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomerService");
            final int _cursorIndexOfRefreshData = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshData");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfExtraAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "extraAttributes");
            // Two maps keyed by deviceId start with null values. The relation loaders fill them,
            // and a key with no matching row stays null.
            final androidx.collection.ArrayMap<String, DeviceAttributeEntity> _collectionDeviceAttributeEntity = new androidx.collection.ArrayMap<String, DeviceAttributeEntity>();
            final androidx.collection.ArrayMap<String, DeviceAttributeValueEntity> _collectionDeviceAttrValue = new androidx.collection.ArrayMap<String, DeviceAttributeValueEntity>();
            // Collects the deviceId of every row the device query returned. A key seen twice is
            // stored once, because map keys are unique.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfDeviceId);
              _collectionDeviceAttributeEntity.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDeviceId);
              _collectionDeviceAttrValue.put(_tmpKey_1, null);
            }
            // Rewinds the cursor so it can be read from the start after the relation loaders have
            // run their own queries.
            _cursor.moveToPosition(-1);
            // Each loader runs its own IN query against its table and writes the rows it finds
            // back into the map it was given.
            __fetchRelationshipdeviceAttributeAscomBraradexCoreDataDatabaseModelDeviceAttributeEntity(_collectionDeviceAttributeEntity);
            __fetchRelationshipdeviceAttrValueAscomBraradexCoreDataDatabaseModelDeviceAttributeValueEntity(_collectionDeviceAttrValue);
            final DeviceAndAttrValueEntity _result;
            if (_cursor.moveToFirst()) {
              final DeviceAttributeEntity _tmpDeviceAttributeEntity;
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfDeviceId);
              // null here means the device has no device_attribute row. The result then carries a
              // null attribute part instead of failing.
              _tmpDeviceAttributeEntity = _collectionDeviceAttributeEntity.get(_tmpKey_2);
              final DeviceAttributeValueEntity _tmpDeviceAttrValue;
              final String _tmpKey_3 = _cursor.getString(_cursorIndexOfDeviceId);
              _tmpDeviceAttrValue = _collectionDeviceAttrValue.get(_tmpKey_3);
              final DeviceEntity _tmpDevice;
              // Same field decoding as getDeviceFlow, written inline. Nullable columns map NULL to
              // null, the primitive flags and virtualChannel are read without null checks, and the
              // two map columns go through the converter only when they are not NULL.
              _tmpDevice = new DeviceEntity(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId),_cursor.isNull(_cursorIndexOfUseId) ? null : _cursor.getString(_cursorIndexOfUseId),_cursor.getInt(_cursorIndexOfIsOwner) != 0,_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),_cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon),_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail),_cursor.getInt(_cursorIndexOfOnline) != 0,_cursor.isNull(_cursorIndexOfOnlineTime) ? null : _cursor.getString(_cursorIndexOfOnlineTime),_cursor.isNull(_cursorIndexOfOfflineTime) ? null : _cursor.getString(_cursorIndexOfOfflineTime),_cursor.isNull(_cursorIndexOfIsOpen) ? null : _cursor.getInt(_cursorIndexOfIsOpen) != 0,_cursor.isNull(_cursorIndexOfNetworkMode) ? null : _cursor.getString(_cursorIndexOfNetworkMode),_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid),_cursor.isNull(_cursorIndexOfCategoryKey) ? null : _cursor.getString(_cursorIndexOfCategoryKey),_cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName),_cursor.isNull(_cursorIndexOfProductKey) ? null : _cursor.getString(_cursorIndexOfProductKey),_cursor.isNull(_cursorIndexOfProductName) ? null : _cursor.getString(_cursorIndexOfProductName),_cursor.isNull(_cursorIndexOfExtra) ? null : _cursor.getString(_cursorIndexOfExtra),_cursor.isNull(_cursorIndexOfQoe) ? null : _cursor.getInt(_cursorIndexOfQoe),_cursor.isNull(_cursorIndexOfLow) ? null : _cursor.getInt(_cursorIndexOfLow) != 0,_cursor.isNull(_cursorIndexOfCharging) ? null : _cursor.getInt(_cursorIndexOfCharging) != 0,_cursor.isNull(_cursorIndexOfDeviceServices) ? null : __attributeValueConverter.stringToDeviceServicesMap(_cursor.getString(_cursorIndexOfDeviceServices)),_cursor.isNull(_cursorIndexOfFlowExpired) ? null : _cursor.getInt(_cursorIndexOfFlowExpired) != 0,_cursor.isNull(_cursorIndexOfFlowExpiredText) ? null : _cursor.getString(_cursorIndexOfFlowExpiredText),_cursor.isNull(_cursorIndexOfAiAbilities) ? null : _cursor.getString(_cursorIndexOfAiAbilities),_cursor.getInt(_cursorIndexOfVirtualChannel),_cursor.isNull(_cursorIndexOfLimitSD) ? null : _cursor.getInt(_cursorIndexOfLimitSD) != 0,_cursor.isNull(_cursorIndexOfInterstitialAd) ? null : _cursor.getInt(_cursorIndexOfInterstitialAd) != 0,_cursor.isNull(_cursorIndexOfBatteryManagement) ? null : _cursor.getString(_cursorIndexOfBatteryManagement),_cursor.isNull(_cursorIndexOfBatteryCam) ? null : _cursor.getString(_cursorIndexOfBatteryCam),_cursor.isNull(_cursorIndexOfShowCustomerService) ? null : _cursor.getInt(_cursorIndexOfShowCustomerService) != 0,_cursor.isNull(_cursorIndexOfRefreshData) ? null : _cursor.getInt(_cursorIndexOfRefreshData) != 0,_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory),_cursor.isNull(_cursorIndexOfExtraAttributes) ? null : __attributeValueConverter.stringToMap(_cursor.getString(_cursorIndexOfExtraAttributes)));
              // The wrapper receives the device first, then the attribute row, then the value row.
              // Either of the last two may be null; the device is present whenever a row was
              // found.
              _result = new DeviceAndAttrValueEntity(_tmpDevice,_tmpDeviceAttributeEntity,_tmpDeviceAttrValue);
            } else {
              _result = null;
            }
            // Marks the read transaction successful just before returning. If anything above
            // throws, endTransaction rolls back, and since only reads ran, no data changes either
            // way.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Flow of the single device_attribute row for this deviceId, or null. Only changes to
  // device_attribute cause a new run, so edits to the device table alone do not cause an emission.
  @Override
  public Flow<DeviceAttributeEntity> getDeviceAttributeEntityFlow(final String deviceId) {
    final String _sql = "select * from device_attribute where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"device_attribute"}, new Callable<DeviceAttributeEntity>() {
      @Override
      @Nullable
      public DeviceAttributeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // All 31 attribute columns are nullable text. Each is looked up by name and read with a
          // null check.
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfSim = CursorUtil.getColumnIndexOrThrow(_cursor, "sim");
          final int _cursorIndexOfAlarmLight = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_light");
          final int _cursorIndexOfAlertSound = CursorUtil.getColumnIndexOrThrow(_cursor, "alert_sound");
          final int _cursorIndexOfAudioFmt = CursorUtil.getColumnIndexOrThrow(_cursor, "audio_fmt");
          final int _cursorIndexOfAutoTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "auto_tracking");
          final int _cursorIndexOfBatteryCam = CursorUtil.getColumnIndexOrThrow(_cursor, "battery_cam");
          final int _cursorIndexOfCallTime = CursorUtil.getColumnIndexOrThrow(_cursor, "call_time");
          final int _cursorIndexOfCapAi = CursorUtil.getColumnIndexOrThrow(_cursor, "cap_ai");
          final int _cursorIndexOfCapDefence = CursorUtil.getColumnIndexOrThrow(_cursor, "cap_defence");
          final int _cursorIndexOfCapZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "cap_zoom");
          final int _cursorIndexOfDayNight = CursorUtil.getColumnIndexOrThrow(_cursor, "day_night");
          final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "device_type");
          final int _cursorIndexOfDoubleLight = CursorUtil.getColumnIndexOrThrow(_cursor, "double_light");
          final int _cursorIndexOfEventDet = CursorUtil.getColumnIndexOrThrow(_cursor, "event_det");
          final int _cursorIndexOfExtFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_flags");
          final int _cursorIndexOfExtInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "ext_instructions");
          final int _cursorIndexOfGps = CursorUtil.getColumnIndexOrThrow(_cursor, "gps");
          final int _cursorIndexOfGSensor = CursorUtil.getColumnIndexOrThrow(_cursor, "g_sensor");
          final int _cursorIndexOfMdCapabilities = CursorUtil.getColumnIndexOrThrow(_cursor, "md_capabilities");
          final int _cursorIndexOfMicrophone = CursorUtil.getColumnIndexOrThrow(_cursor, "microphone");
          final int _cursorIndexOfMultiChannels = CursorUtil.getColumnIndexOrThrow(_cursor, "multi_channels");
          final int _cursorIndexOfPir = CursorUtil.getColumnIndexOrThrow(_cursor, "pir");
          final int _cursorIndexOfProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "profile");
          final int _cursorIndexOfRecordConf = CursorUtil.getColumnIndexOrThrow(_cursor, "record_conf");
          final int _cursorIndexOfResolutions = CursorUtil.getColumnIndexOrThrow(_cursor, "resolutions");
          final int _cursorIndexOfRotateVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate_video");
          final int _cursorIndexOfScreen = CursorUtil.getColumnIndexOrThrow(_cursor, "screen");
          final int _cursorIndexOfSpeaker = CursorUtil.getColumnIndexOrThrow(_cursor, "speaker");
          final int _cursorIndexOfSupportPtz = CursorUtil.getColumnIndexOrThrow(_cursor, "support_ptz");
          final int _cursorIndexOfUdf = CursorUtil.getColumnIndexOrThrow(_cursor, "udf");
          final DeviceAttributeEntity _result;
          // Only the first matching attribute row is used.
          if (_cursor.moveToFirst()) {
            final String _tmpDeviceId;
            if (_cursor.isNull(_cursorIndexOfDeviceId)) {
              _tmpDeviceId = null;
            } else {
              _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            }
            final String _tmpSim;
            if (_cursor.isNull(_cursorIndexOfSim)) {
              _tmpSim = null;
            } else {
              _tmpSim = _cursor.getString(_cursorIndexOfSim);
            }
            final String _tmpAlarmLight;
            if (_cursor.isNull(_cursorIndexOfAlarmLight)) {
              _tmpAlarmLight = null;
            } else {
              _tmpAlarmLight = _cursor.getString(_cursorIndexOfAlarmLight);
            }
            final String _tmpAlertSound;
            if (_cursor.isNull(_cursorIndexOfAlertSound)) {
              _tmpAlertSound = null;
            } else {
              _tmpAlertSound = _cursor.getString(_cursorIndexOfAlertSound);
            }
            final String _tmpAudioFmt;
            if (_cursor.isNull(_cursorIndexOfAudioFmt)) {
              _tmpAudioFmt = null;
            } else {
              _tmpAudioFmt = _cursor.getString(_cursorIndexOfAudioFmt);
            }
            final String _tmpAutoTracking;
            if (_cursor.isNull(_cursorIndexOfAutoTracking)) {
              _tmpAutoTracking = null;
            } else {
              _tmpAutoTracking = _cursor.getString(_cursorIndexOfAutoTracking);
            }
            final String _tmpBatteryCam;
            if (_cursor.isNull(_cursorIndexOfBatteryCam)) {
              _tmpBatteryCam = null;
            } else {
              _tmpBatteryCam = _cursor.getString(_cursorIndexOfBatteryCam);
            }
            final String _tmpCallTime;
            if (_cursor.isNull(_cursorIndexOfCallTime)) {
              _tmpCallTime = null;
            } else {
              _tmpCallTime = _cursor.getString(_cursorIndexOfCallTime);
            }
            final String _tmpCapAi;
            if (_cursor.isNull(_cursorIndexOfCapAi)) {
              _tmpCapAi = null;
            } else {
              _tmpCapAi = _cursor.getString(_cursorIndexOfCapAi);
            }
            final String _tmpCapDefence;
            if (_cursor.isNull(_cursorIndexOfCapDefence)) {
              _tmpCapDefence = null;
            } else {
              _tmpCapDefence = _cursor.getString(_cursorIndexOfCapDefence);
            }
            final String _tmpCapZoom;
            if (_cursor.isNull(_cursorIndexOfCapZoom)) {
              _tmpCapZoom = null;
            } else {
              _tmpCapZoom = _cursor.getString(_cursorIndexOfCapZoom);
            }
            final String _tmpDayNight;
            if (_cursor.isNull(_cursorIndexOfDayNight)) {
              _tmpDayNight = null;
            } else {
              _tmpDayNight = _cursor.getString(_cursorIndexOfDayNight);
            }
            final String _tmpDeviceType;
            if (_cursor.isNull(_cursorIndexOfDeviceType)) {
              _tmpDeviceType = null;
            } else {
              _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
            }
            final String _tmpDoubleLight;
            if (_cursor.isNull(_cursorIndexOfDoubleLight)) {
              _tmpDoubleLight = null;
            } else {
              _tmpDoubleLight = _cursor.getString(_cursorIndexOfDoubleLight);
            }
            final String _tmpEventDet;
            if (_cursor.isNull(_cursorIndexOfEventDet)) {
              _tmpEventDet = null;
            } else {
              _tmpEventDet = _cursor.getString(_cursorIndexOfEventDet);
            }
            final String _tmpExtFlags;
            if (_cursor.isNull(_cursorIndexOfExtFlags)) {
              _tmpExtFlags = null;
            } else {
              _tmpExtFlags = _cursor.getString(_cursorIndexOfExtFlags);
            }
            final String _tmpExtInstructions;
            if (_cursor.isNull(_cursorIndexOfExtInstructions)) {
              _tmpExtInstructions = null;
            } else {
              _tmpExtInstructions = _cursor.getString(_cursorIndexOfExtInstructions);
            }
            final String _tmpGps;
            if (_cursor.isNull(_cursorIndexOfGps)) {
              _tmpGps = null;
            } else {
              _tmpGps = _cursor.getString(_cursorIndexOfGps);
            }
            final String _tmpGSensor;
            if (_cursor.isNull(_cursorIndexOfGSensor)) {
              _tmpGSensor = null;
            } else {
              _tmpGSensor = _cursor.getString(_cursorIndexOfGSensor);
            }
            final String _tmpMdCapabilities;
            if (_cursor.isNull(_cursorIndexOfMdCapabilities)) {
              _tmpMdCapabilities = null;
            } else {
              _tmpMdCapabilities = _cursor.getString(_cursorIndexOfMdCapabilities);
            }
            final String _tmpMicrophone;
            if (_cursor.isNull(_cursorIndexOfMicrophone)) {
              _tmpMicrophone = null;
            } else {
              _tmpMicrophone = _cursor.getString(_cursorIndexOfMicrophone);
            }
            final String _tmpMultiChannels;
            if (_cursor.isNull(_cursorIndexOfMultiChannels)) {
              _tmpMultiChannels = null;
            } else {
              _tmpMultiChannels = _cursor.getString(_cursorIndexOfMultiChannels);
            }
            final String _tmpPir;
            if (_cursor.isNull(_cursorIndexOfPir)) {
              _tmpPir = null;
            } else {
              _tmpPir = _cursor.getString(_cursorIndexOfPir);
            }
            final String _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfProfile)) {
              _tmpProfile = null;
            } else {
              _tmpProfile = _cursor.getString(_cursorIndexOfProfile);
            }
            final String _tmpRecordConf;
            if (_cursor.isNull(_cursorIndexOfRecordConf)) {
              _tmpRecordConf = null;
            } else {
              _tmpRecordConf = _cursor.getString(_cursorIndexOfRecordConf);
            }
            final String _tmpResolutions;
            if (_cursor.isNull(_cursorIndexOfResolutions)) {
              _tmpResolutions = null;
            } else {
              _tmpResolutions = _cursor.getString(_cursorIndexOfResolutions);
            }
            final String _tmpRotateVideo;
            if (_cursor.isNull(_cursorIndexOfRotateVideo)) {
              _tmpRotateVideo = null;
            } else {
              _tmpRotateVideo = _cursor.getString(_cursorIndexOfRotateVideo);
            }
            final String _tmpScreen;
            if (_cursor.isNull(_cursorIndexOfScreen)) {
              _tmpScreen = null;
            } else {
              _tmpScreen = _cursor.getString(_cursorIndexOfScreen);
            }
            final String _tmpSpeaker;
            if (_cursor.isNull(_cursorIndexOfSpeaker)) {
              _tmpSpeaker = null;
            } else {
              _tmpSpeaker = _cursor.getString(_cursorIndexOfSpeaker);
            }
            final String _tmpSupportPtz;
            if (_cursor.isNull(_cursorIndexOfSupportPtz)) {
              _tmpSupportPtz = null;
            } else {
              _tmpSupportPtz = _cursor.getString(_cursorIndexOfSupportPtz);
            }
            final String _tmpUdf;
            if (_cursor.isNull(_cursorIndexOfUdf)) {
              _tmpUdf = null;
            } else {
              _tmpUdf = _cursor.getString(_cursorIndexOfUdf);
            }
            // Positional constructor in the column order of the select. The relation loader
            // further down builds the same entity from fixed indexes 0 to 30.
            _result = new DeviceAttributeEntity(_tmpDeviceId,_tmpSim,_tmpAlarmLight,_tmpAlertSound,_tmpAudioFmt,_tmpAutoTracking,_tmpBatteryCam,_tmpCallTime,_tmpCapAi,_tmpCapDefence,_tmpCapZoom,_tmpDayNight,_tmpDeviceType,_tmpDoubleLight,_tmpEventDet,_tmpExtFlags,_tmpExtInstructions,_tmpGps,_tmpGSensor,_tmpMdCapabilities,_tmpMicrophone,_tmpMultiChannels,_tmpPir,_tmpProfile,_tmpRecordConf,_tmpResolutions,_tmpRotateVideo,_tmpScreen,_tmpSpeaker,_tmpSupportPtz,_tmpUdf);
          } else {
            _result = null;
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

  // Flow of the device_attr_value row for this deviceId, run again on changes to that table only.
  // It emits null when no such row exists.
  @Override
  public Flow<DeviceAttributeValueEntity> getDeviceAttributeValueFlow(final String deviceId) {
    final String _sql = "select * from device_attr_value where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"device_attr_value"}, new Callable<DeviceAttributeValueEntity>() {
      @Override
      @Nullable
      public DeviceAttributeValueEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final DeviceAttributeValueEntity _result;
          if (_cursor.moveToFirst()) {
            final Map<String, Object> _tmpData;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            // Unlike the device map columns, stringToMap is called here even when data is NULL,
            // with null as its input. The resulting map is whatever the converter returns for
            // null.
            _tmpData = __attributeValueConverter.stringToMap(_tmp);
            // deviceId is read with an inline null check. The entity holds the id and the parsed
            // data map.
            _result = new DeviceAttributeValueEntity(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId),_tmpData);
          } else {
            _result = null;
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

  // Like getDeviceAndAttrValueFlow, but it loads only the device_attribute relation, so it listens
  // to two tables instead of three.
  @Override
  public Flow<DeviceAndAttrEntity> getDeviceAndAttrFlow(final String deviceId) {
    final String _sql = "select * from device where deviceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (deviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, deviceId);
    }
    return CoroutinesRoom.createFlow(__db, true, new String[] {"device_attribute",
        "device"}, new Callable<DeviceAndAttrEntity>() {
      @Override
      @Nullable
      public DeviceAndAttrEntity call() throws Exception {
        // The device query and the attribute lookup share one transaction, so both read the same
        // state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
            final int _cursorIndexOfUseId = CursorUtil.getColumnIndexOrThrow(_cursor, "useId");
            final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "isOwner");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
            final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
            final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
            final int _cursorIndexOfOnlineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "onlineTime");
            final int _cursorIndexOfOfflineTime = CursorUtil.getColumnIndexOrThrow(_cursor, "offlineTime");
            final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
            final int _cursorIndexOfNetworkMode = CursorUtil.getColumnIndexOrThrow(_cursor, "networkMode");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfCategoryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "category_key");
            final int _cursorIndexOfCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
            final int _cursorIndexOfProductKey = CursorUtil.getColumnIndexOrThrow(_cursor, "product_key");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "product_name");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfQoe = CursorUtil.getColumnIndexOrThrow(_cursor, "qoe");
            final int _cursorIndexOfLow = CursorUtil.getColumnIndexOrThrow(_cursor, "low");
            final int _cursorIndexOfCharging = CursorUtil.getColumnIndexOrThrow(_cursor, "charging");
            final int _cursorIndexOfDeviceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceServices");
            final int _cursorIndexOfFlowExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpired");
            final int _cursorIndexOfFlowExpiredText = CursorUtil.getColumnIndexOrThrow(_cursor, "flowExpiredText");
            final int _cursorIndexOfAiAbilities = CursorUtil.getColumnIndexOrThrow(_cursor, "aiAbilities");
            final int _cursorIndexOfVirtualChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "virtualChannel");
            final int _cursorIndexOfLimitSD = CursorUtil.getColumnIndexOrThrow(_cursor, "limitSD");
            final int _cursorIndexOfInterstitialAd = CursorUtil.getColumnIndexOrThrow(_cursor, "interstitialAd");
            final int _cursorIndexOfBatteryManagement = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryManagement");
            final int _cursorIndexOfBatteryCam = CursorUtil.getColumnIndexOrThrow(_cursor, "batteryCam");
            final int _cursorIndexOfShowCustomerService = CursorUtil.getColumnIndexOrThrow(_cursor, "showCustomerService");
            final int _cursorIndexOfRefreshData = CursorUtil.getColumnIndexOrThrow(_cursor, "refreshData");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
            final int _cursorIndexOfExtraAttributes = CursorUtil.getColumnIndexOrThrow(_cursor, "extraAttributes");
            // Keys start with null values and are filled by the attribute loader.
            final androidx.collection.ArrayMap<String, DeviceAttributeEntity> _collectionDeviceAttributeEntity = new androidx.collection.ArrayMap<String, DeviceAttributeEntity>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfDeviceId);
              _collectionDeviceAttributeEntity.put(_tmpKey, null);
            }
            // Rewinds the cursor before the loader runs, so the device row can be read again
            // afterwards.
            _cursor.moveToPosition(-1);
            __fetchRelationshipdeviceAttributeAscomBraradexCoreDataDatabaseModelDeviceAttributeEntity(_collectionDeviceAttributeEntity);
            final DeviceAndAttrEntity _result;
            if (_cursor.moveToFirst()) {
              final DeviceAttributeEntity _tmpDeviceAttributeEntity;
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfDeviceId);
              _tmpDeviceAttributeEntity = _collectionDeviceAttributeEntity.get(_tmpKey_1);
              final DeviceEntity _tmpDevice;
              _tmpDevice = new DeviceEntity(_cursor.isNull(_cursorIndexOfDeviceId) ? null : _cursor.getString(_cursorIndexOfDeviceId),_cursor.isNull(_cursorIndexOfUseId) ? null : _cursor.getString(_cursorIndexOfUseId),_cursor.getInt(_cursorIndexOfIsOwner) != 0,_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),_cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon),_cursor.isNull(_cursorIndexOfThumbnail) ? null : _cursor.getString(_cursorIndexOfThumbnail),_cursor.getInt(_cursorIndexOfOnline) != 0,_cursor.isNull(_cursorIndexOfOnlineTime) ? null : _cursor.getString(_cursorIndexOfOnlineTime),_cursor.isNull(_cursorIndexOfOfflineTime) ? null : _cursor.getString(_cursorIndexOfOfflineTime),_cursor.isNull(_cursorIndexOfIsOpen) ? null : _cursor.getInt(_cursorIndexOfIsOpen) != 0,_cursor.isNull(_cursorIndexOfNetworkMode) ? null : _cursor.getString(_cursorIndexOfNetworkMode),_cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid),_cursor.isNull(_cursorIndexOfCategoryKey) ? null : _cursor.getString(_cursorIndexOfCategoryKey),_cursor.isNull(_cursorIndexOfCategoryName) ? null : _cursor.getString(_cursorIndexOfCategoryName),_cursor.isNull(_cursorIndexOfProductKey) ? null : _cursor.getString(_cursorIndexOfProductKey),_cursor.isNull(_cursorIndexOfProductName) ? null : _cursor.getString(_cursorIndexOfProductName),_cursor.isNull(_cursorIndexOfExtra) ? null : _cursor.getString(_cursorIndexOfExtra),_cursor.isNull(_cursorIndexOfQoe) ? null : _cursor.getInt(_cursorIndexOfQoe),_cursor.isNull(_cursorIndexOfLow) ? null : _cursor.getInt(_cursorIndexOfLow) != 0,_cursor.isNull(_cursorIndexOfCharging) ? null : _cursor.getInt(_cursorIndexOfCharging) != 0,_cursor.isNull(_cursorIndexOfDeviceServices) ? null : __attributeValueConverter.stringToDeviceServicesMap(_cursor.getString(_cursorIndexOfDeviceServices)),_cursor.isNull(_cursorIndexOfFlowExpired) ? null : _cursor.getInt(_cursorIndexOfFlowExpired) != 0,_cursor.isNull(_cursorIndexOfFlowExpiredText) ? null : _cursor.getString(_cursorIndexOfFlowExpiredText),_cursor.isNull(_cursorIndexOfAiAbilities) ? null : _cursor.getString(_cursorIndexOfAiAbilities),_cursor.getInt(_cursorIndexOfVirtualChannel),_cursor.isNull(_cursorIndexOfLimitSD) ? null : _cursor.getInt(_cursorIndexOfLimitSD) != 0,_cursor.isNull(_cursorIndexOfInterstitialAd) ? null : _cursor.getInt(_cursorIndexOfInterstitialAd) != 0,_cursor.isNull(_cursorIndexOfBatteryManagement) ? null : _cursor.getString(_cursorIndexOfBatteryManagement),_cursor.isNull(_cursorIndexOfBatteryCam) ? null : _cursor.getString(_cursorIndexOfBatteryCam),_cursor.isNull(_cursorIndexOfShowCustomerService) ? null : _cursor.getInt(_cursorIndexOfShowCustomerService) != 0,_cursor.isNull(_cursorIndexOfRefreshData) ? null : _cursor.getInt(_cursorIndexOfRefreshData) != 0,_cursor.isNull(_cursorIndexOfCategory) ? null : _cursor.getString(_cursorIndexOfCategory),_cursor.isNull(_cursorIndexOfExtraAttributes) ? null : __attributeValueConverter.stringToMap(_cursor.getString(_cursorIndexOfExtraAttributes)));
              // A device with no attribute row still gives a result, with a null attribute part.
              _result = new DeviceAndAttrEntity(_tmpDevice,_tmpDeviceAttributeEntity);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes, in one transaction, the devices whose ids appear in ids. Ids that are not stored are
  // ignored.
  @Override
  public Object deleteDevices(final List<String> ids,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The SQL is built on each call because the number of placeholders equals ids.size():
        // three ids give IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM device WHERE deviceId IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled fresh for this SQL string rather than taken from a shared
        // statement, since the string changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        // Ids are bound in list order, starting at index 1. A null id binds NULL, which matches no
        // row in an IN list.
        for (String _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          // One statement removes every listed device. The related attribute tables are not
          // touched by this method.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Fills _map with the device_attribute row for each deviceId key. On return, each key maps to
  // its entity, or stays null when no row was found. The callers shown run it inside their read
  // transaction.
  private void __fetchRelationshipdeviceAttributeAscomBraradexCoreDataDatabaseModelDeviceAttributeEntity(
      @NonNull final androidx.collection.ArrayMap<String, DeviceAttributeEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means no device rows were found, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks of 999 to stay under SQLite's bind parameter limit.
    if (_map.size() > 999) {
      // With 2500 keys, this branch calls the method itself on chunks of 999, 999 and 502 keys.
      // Each chunk has at most 999 keys, so the inner call takes the direct query path below.
      ArrayMap<String, DeviceAttributeEntity> _tmpInnerMap = new ArrayMap<String, DeviceAttributeEntity>(999);
      final int _mapSize = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _mapSize) {
        // Keys are copied by index into the chunk with null values. The inner call fills in values
        // for them.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipdeviceAttributeAscomBraradexCoreDataDatabaseModelDeviceAttributeEntity(_tmpInnerMap);
          // Copies the chunk's results, including keys left null, back into the caller's map, then
          // starts a new empty chunk.
          _map.putAll((Map<String, DeviceAttributeEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DeviceAttributeEntity>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the remainder after the last full chunk: 2500 keys leave 502 here. An exact
      // multiple of 999 leaves 0 and skips this step.
      if (_tmpIndex > 0) {
        __fetchRelationshipdeviceAttributeAscomBraradexCoreDataDatabaseModelDeviceAttributeEntity(_tmpInnerMap);
        _map.putAll((Map<String, DeviceAttributeEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the 31 columns in a fixed order, which the hard-coded indexes below depend on.
    _stringBuilder.append("SELECT `deviceId`,`sim`,`alarm_light`,`alert_sound`,`audio_fmt`,`auto_tracking`,`battery_cam`,`call_time`,`cap_ai`,`cap_defence`,`cap_zoom`,`day_night`,`device_type`,`double_light`,`event_det`,`ext_flags`,`ext_instructions`,`gps`,`g_sensor`,`md_capabilities`,`microphone`,`multi_channels`,`pir`,`profile`,`record_conf`,`resolutions`,`rotate_video`,`screen`,`speaker`,`support_ptz`,`udf` FROM `device_attribute` WHERE `deviceId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bind argument per key and no others, so 5 keys give 5 arguments.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order. Order has no effect on which rows an IN
    // list matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Runs the IN query without a CancellationSignal, inside whatever transaction the caller
    // holds.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _foreignKeyIndex is required to identify the foreign key of the relation, as it could
      // be either result.getString() or result.isNull().
      final int _foreignKeyIndex = CursorUtil.getColumnIndex(_cursor, "deviceId");
      // If the result has no deviceId column, nothing can be matched and every key stays null.
      if (_foreignKeyIndex == -1) {
        return;
      }
      // Fixed column positions 0 to 30 follow the SELECT list above, so reordering that list means
      // renumbering these.
      final int _itemTmpDeviceId = 0;
      final int _itemTmpSim = 1;
      final int _itemTmpAlarmLight = 2;
      final int _itemTmpAlertSound = 3;
      final int _itemTmpAudioFmt = 4;
      final int _itemTmpAutoTracking = 5;
      final int _itemTmpBatteryCam = 6;
      final int _itemTmpCallTime = 7;
      final int _itemTmpCapAi = 8;
      final int _itemTmpCapDefence = 9;
      final int _itemTmpCapZoom = 10;
      final int _itemTmpDayNight = 11;
      final int _itemTmpDeviceType = 12;
      final int _itemTmpDoubleLight = 13;
      final int _itemTmpEventDet = 14;
      final int _itemTmpExtFlags = 15;
      final int _itemTmpExtInstructions = 16;
      final int _itemTmpGps = 17;
      final int _itemTmpGSensor = 18;
      final int _itemTmpMdCapabilities = 19;
      final int _itemTmpMicrophone = 20;
      final int _itemTmpMultiChannels = 21;
      final int _itemTmpPir = 22;
      final int _itemTmpProfile = 23;
      final int _itemTmpRecordConf = 24;
      final int _itemTmpResolutions = 25;
      final int _itemTmpRotateVideo = 26;
      final int _itemTmpScreen = 27;
      final int _itemTmpSpeaker = 28;
      final int _itemTmpSupportPtz = 29;
      final int _itemTmpUdf = 30;
      // Each returned row is turned into an entity and placed under its key. Keys with no returned
      // row keep their null value.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // The relation key is read from the deviceId column of the returned row, so it equals one
        // of the bound keys.
        _tmpKey = _cursor.getString(_foreignKeyIndex);
        // Only rows whose key was requested are kept.
        if (_map.containsKey(_tmpKey)) {
          final DeviceAttributeEntity _item_1;
          final String _tmpDeviceId;
          if (_cursor.isNull(_itemTmpDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _cursor.getString(_itemTmpDeviceId);
          }
          final String _tmpSim;
          if (_cursor.isNull(_itemTmpSim)) {
            _tmpSim = null;
          } else {
            _tmpSim = _cursor.getString(_itemTmpSim);
          }
          final String _tmpAlarmLight;
          if (_cursor.isNull(_itemTmpAlarmLight)) {
            _tmpAlarmLight = null;
          } else {
            _tmpAlarmLight = _cursor.getString(_itemTmpAlarmLight);
          }
          final String _tmpAlertSound;
          if (_cursor.isNull(_itemTmpAlertSound)) {
            _tmpAlertSound = null;
          } else {
            _tmpAlertSound = _cursor.getString(_itemTmpAlertSound);
          }
          final String _tmpAudioFmt;
          if (_cursor.isNull(_itemTmpAudioFmt)) {
            _tmpAudioFmt = null;
          } else {
            _tmpAudioFmt = _cursor.getString(_itemTmpAudioFmt);
          }
          final String _tmpAutoTracking;
          if (_cursor.isNull(_itemTmpAutoTracking)) {
            _tmpAutoTracking = null;
          } else {
            _tmpAutoTracking = _cursor.getString(_itemTmpAutoTracking);
          }
          final String _tmpBatteryCam;
          if (_cursor.isNull(_itemTmpBatteryCam)) {
            _tmpBatteryCam = null;
          } else {
            _tmpBatteryCam = _cursor.getString(_itemTmpBatteryCam);
          }
          final String _tmpCallTime;
          if (_cursor.isNull(_itemTmpCallTime)) {
            _tmpCallTime = null;
          } else {
            _tmpCallTime = _cursor.getString(_itemTmpCallTime);
          }
          final String _tmpCapAi;
          if (_cursor.isNull(_itemTmpCapAi)) {
            _tmpCapAi = null;
          } else {
            _tmpCapAi = _cursor.getString(_itemTmpCapAi);
          }
          final String _tmpCapDefence;
          if (_cursor.isNull(_itemTmpCapDefence)) {
            _tmpCapDefence = null;
          } else {
            _tmpCapDefence = _cursor.getString(_itemTmpCapDefence);
          }
          final String _tmpCapZoom;
          if (_cursor.isNull(_itemTmpCapZoom)) {
            _tmpCapZoom = null;
          } else {
            _tmpCapZoom = _cursor.getString(_itemTmpCapZoom);
          }
          final String _tmpDayNight;
          if (_cursor.isNull(_itemTmpDayNight)) {
            _tmpDayNight = null;
          } else {
            _tmpDayNight = _cursor.getString(_itemTmpDayNight);
          }
          final String _tmpDeviceType;
          if (_cursor.isNull(_itemTmpDeviceType)) {
            _tmpDeviceType = null;
          } else {
            _tmpDeviceType = _cursor.getString(_itemTmpDeviceType);
          }
          final String _tmpDoubleLight;
          if (_cursor.isNull(_itemTmpDoubleLight)) {
            _tmpDoubleLight = null;
          } else {
            _tmpDoubleLight = _cursor.getString(_itemTmpDoubleLight);
          }
          final String _tmpEventDet;
          if (_cursor.isNull(_itemTmpEventDet)) {
            _tmpEventDet = null;
          } else {
            _tmpEventDet = _cursor.getString(_itemTmpEventDet);
          }
          final String _tmpExtFlags;
          if (_cursor.isNull(_itemTmpExtFlags)) {
            _tmpExtFlags = null;
          } else {
            _tmpExtFlags = _cursor.getString(_itemTmpExtFlags);
          }
          final String _tmpExtInstructions;
          if (_cursor.isNull(_itemTmpExtInstructions)) {
            _tmpExtInstructions = null;
          } else {
            _tmpExtInstructions = _cursor.getString(_itemTmpExtInstructions);
          }
          final String _tmpGps;
          if (_cursor.isNull(_itemTmpGps)) {
            _tmpGps = null;
          } else {
            _tmpGps = _cursor.getString(_itemTmpGps);
          }
          final String _tmpGSensor;
          if (_cursor.isNull(_itemTmpGSensor)) {
            _tmpGSensor = null;
          } else {
            _tmpGSensor = _cursor.getString(_itemTmpGSensor);
          }
          final String _tmpMdCapabilities;
          if (_cursor.isNull(_itemTmpMdCapabilities)) {
            _tmpMdCapabilities = null;
          } else {
            _tmpMdCapabilities = _cursor.getString(_itemTmpMdCapabilities);
          }
          final String _tmpMicrophone;
          if (_cursor.isNull(_itemTmpMicrophone)) {
            _tmpMicrophone = null;
          } else {
            _tmpMicrophone = _cursor.getString(_itemTmpMicrophone);
          }
          final String _tmpMultiChannels;
          if (_cursor.isNull(_itemTmpMultiChannels)) {
            _tmpMultiChannels = null;
          } else {
            _tmpMultiChannels = _cursor.getString(_itemTmpMultiChannels);
          }
          final String _tmpPir;
          if (_cursor.isNull(_itemTmpPir)) {
            _tmpPir = null;
          } else {
            _tmpPir = _cursor.getString(_itemTmpPir);
          }
          final String _tmpProfile;
          if (_cursor.isNull(_itemTmpProfile)) {
            _tmpProfile = null;
          } else {
            _tmpProfile = _cursor.getString(_itemTmpProfile);
          }
          final String _tmpRecordConf;
          if (_cursor.isNull(_itemTmpRecordConf)) {
            _tmpRecordConf = null;
          } else {
            _tmpRecordConf = _cursor.getString(_itemTmpRecordConf);
          }
          final String _tmpResolutions;
          if (_cursor.isNull(_itemTmpResolutions)) {
            _tmpResolutions = null;
          } else {
            _tmpResolutions = _cursor.getString(_itemTmpResolutions);
          }
          final String _tmpRotateVideo;
          if (_cursor.isNull(_itemTmpRotateVideo)) {
            _tmpRotateVideo = null;
          } else {
            _tmpRotateVideo = _cursor.getString(_itemTmpRotateVideo);
          }
          final String _tmpScreen;
          if (_cursor.isNull(_itemTmpScreen)) {
            _tmpScreen = null;
          } else {
            _tmpScreen = _cursor.getString(_itemTmpScreen);
          }
          final String _tmpSpeaker;
          if (_cursor.isNull(_itemTmpSpeaker)) {
            _tmpSpeaker = null;
          } else {
            _tmpSpeaker = _cursor.getString(_itemTmpSpeaker);
          }
          final String _tmpSupportPtz;
          if (_cursor.isNull(_itemTmpSupportPtz)) {
            _tmpSupportPtz = null;
          } else {
            _tmpSupportPtz = _cursor.getString(_itemTmpSupportPtz);
          }
          final String _tmpUdf;
          if (_cursor.isNull(_itemTmpUdf)) {
            _tmpUdf = null;
          } else {
            _tmpUdf = _cursor.getString(_itemTmpUdf);
          }
          _item_1 = new DeviceAttributeEntity(_tmpDeviceId,_tmpSim,_tmpAlarmLight,_tmpAlertSound,_tmpAudioFmt,_tmpAutoTracking,_tmpBatteryCam,_tmpCallTime,_tmpCapAi,_tmpCapDefence,_tmpCapZoom,_tmpDayNight,_tmpDeviceType,_tmpDoubleLight,_tmpEventDet,_tmpExtFlags,_tmpExtInstructions,_tmpGps,_tmpGSensor,_tmpMdCapabilities,_tmpMicrophone,_tmpMultiChannels,_tmpPir,_tmpProfile,_tmpRecordConf,_tmpResolutions,_tmpRotateVideo,_tmpScreen,_tmpSpeaker,_tmpSupportPtz,_tmpUdf);
          // If two rows shared a deviceId, the later one read would overwrite the earlier, so each
          // key ends up with at most one entity.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching and fill-in scheme as the attribute loader, but for device_attr_value rows,
  // which have only the deviceId and data columns.
  private void __fetchRelationshipdeviceAttrValueAscomBraradexCoreDataDatabaseModelDeviceAttributeValueEntity(
      @NonNull final androidx.collection.ArrayMap<String, DeviceAttributeValueEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Large key sets are fetched in chunks of 999 to stay under SQLite's bind parameter limit.
    if (_map.size() > 999) {
      // Chunks hold up to 999 keys. With 1000 keys, the loop sends one full chunk and leaves 1 for
      // the remainder step.
      ArrayMap<String, DeviceAttributeValueEntity> _tmpInnerMap = new ArrayMap<String, DeviceAttributeValueEntity>(999);
      final int _mapSize = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while (_mapIndex < _mapSize) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipdeviceAttrValueAscomBraradexCoreDataDatabaseModelDeviceAttributeValueEntity(_tmpInnerMap);
          _map.putAll((Map<String, DeviceAttributeValueEntity>) _tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, DeviceAttributeValueEntity>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the keys left after the last full chunk; with 1000 keys this call handles exactly
      // one.
      if (_tmpIndex > 0) {
        __fetchRelationshipdeviceAttrValueAscomBraradexCoreDataDatabaseModelDeviceAttributeValueEntity(_tmpInnerMap);
        _map.putAll((Map<String, DeviceAttributeValueEntity>) _tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only deviceId and data, in the order that indexes 0 and 1 below expect.
    _stringBuilder.append("SELECT `deviceId`,`data` FROM `device_attr_value` WHERE `deviceId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds each key in iteration order; a null key binds NULL and matches nothing.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _foreignKeyIndex is required to identify the foreign key of the relation, as it could
      // be either result.getString() or result.isNull().
      final int _foreignKeyIndex = CursorUtil.getColumnIndex(_cursor, "deviceId");
      // A missing deviceId column leaves every value null.
      if (_foreignKeyIndex == -1) {
        return;
      }
      // Indexes 0 and 1 match the two columns of the SELECT above.
      final int _itemTmpDeviceId = 0;
      final int _itemTmpData = 1;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_foreignKeyIndex);
        // Rows are kept only when their key was among those requested.
        if (_map.containsKey(_tmpKey)) {
          final DeviceAttributeValueEntity _item_1;
          final String _tmpDeviceId;
          if (_cursor.isNull(_itemTmpDeviceId)) {
            _tmpDeviceId = null;
          } else {
            _tmpDeviceId = _cursor.getString(_itemTmpDeviceId);
          }
          final Map<String, Object> _tmpData;
          final String _tmp;
          if (_cursor.isNull(_itemTmpData)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_itemTmpData);
          }
          // data is passed to stringToMap even when it is NULL, as in getDeviceAttributeValueFlow,
          // so both paths decode this column the same way.
          _tmpData = __attributeValueConverter.stringToMap(_tmp);
          _item_1 = new DeviceAttributeValueEntity(_tmpDeviceId,_tmpData);
          // Stores the value row under its key, replacing the null value it started with.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
