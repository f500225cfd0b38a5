/*
 * Keeps one row of 31 text capability columns per device in device_attribute. insertAttribute
 * binds each entity getter to its placeholder through bindText and writes the row inside a
 * transaction. getAttribute and getAttributeFlow both build their statement with __query and map
 * the row with __read, which reads columns by the names in __columns and passes the values by
 * position to the entity constructor. __columns, the INSERT column list, the bind indexes and the
 * constructor call all follow one order, so a new column has to go into all four at the same
 * position.
 */
package com.braradex.core.data.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braradex.core.data.database.model.DeviceAttributeEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO for device_attribute, one row per deviceId, all 31 columns TEXT. Written by hand in the
 * style of DeviceDao_Impl (no annotation processor runs).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceAttributeDao_Impl implements DeviceAttributeDao {
  // Column names in table order; the constructor of DeviceAttributeEntity takes them in the same
  // order.
  private static final String[] __columns = {"deviceId", "sim", "alarm_light", "alert_sound", "audio_fmt", "auto_tracking", "battery_cam", "call_time", "cap_ai", "cap_defence", "cap_zoom", "day_night", "device_type", "double_light", "event_det", "ext_flags", "ext_instructions", "gps", "g_sensor", "md_capabilities", "microphone", "multi_channels", "pir", "profile", "record_conf", "resolutions", "rotate_video", "screen", "speaker", "support_ptz", "udf"};

  // The database every statement runs on; CoroutinesRoom also uses it to tie getAttributeFlow to
  // its invalidation tracker.
  private final RoomDatabase __db;

  // Insert with OR REPLACE, used by insertAttribute: a second insert for a device replaces its row.
  private final EntityInsertionAdapter<DeviceAttributeEntity> __insertionAdapterOfDeviceAttributeEntity;

  public DeviceAttributeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceAttributeEntity = new EntityInsertionAdapter<DeviceAttributeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // One placeholder per column, 31 in all; bind index n fills the n-th listed column, so
        // index 15 is event_det, filled from getEventSet.
        return "INSERT OR REPLACE INTO `device_attribute` (`deviceId`,`sim`,`alarm_light`,`alert_sound`,`audio_fmt`,`auto_tracking`,`battery_cam`,`call_time`,`cap_ai`,`cap_defence`,`cap_zoom`,`day_night`,`device_type`,`double_light`,`event_det`,`ext_flags`,`ext_instructions`,`gps`,`g_sensor`,`md_capabilities`,`microphone`,`multi_channels`,`pir`,`profile`,`record_conf`,`resolutions`,`rotate_video`,`screen`,`speaker`,`support_ptz`,`udf`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final DeviceAttributeEntity entity) {
        // Index 1 is the key that OR REPLACE matches on. The column is NOT NULL with no default,
        // so SQLite aborts the insert for a null id instead of replacing.
        bindText(statement, 1, entity.getDeviceId());
        bindText(statement, 2, entity.getSim());
        bindText(statement, 3, entity.getAlarmLight());
        bindText(statement, 4, entity.getAlertSound());
        bindText(statement, 5, entity.getAudioFmt());
        bindText(statement, 6, entity.getAutoTracking());
        bindText(statement, 7, entity.getBatteryCam());
        bindText(statement, 8, entity.getCallTime());
        bindText(statement, 9, entity.getCapAI());
        bindText(statement, 10, entity.getCapDefence());
        bindText(statement, 11, entity.getCapZoom());
        bindText(statement, 12, entity.getDayNight());
        bindText(statement, 13, entity.getDeviceType());
        bindText(statement, 14, entity.getDoubleLight());
        bindText(statement, 15, entity.getEventSet());
        bindText(statement, 16, entity.getExtFlags());
        bindText(statement, 17, entity.getExtInstructions());
        bindText(statement, 18, entity.getGps());
        bindText(statement, 19, entity.getGSensor());
        bindText(statement, 20, entity.getMdCapabilities());
        bindText(statement, 21, entity.getMicrophone());
        bindText(statement, 22, entity.getMultiChannels());
        bindText(statement, 23, entity.getPir());
        bindText(statement, 24, entity.getProfile());
        bindText(statement, 25, entity.getRecordConf());
        bindText(statement, 26, entity.getResolutions());
        bindText(statement, 27, entity.getRotateVideo());
        bindText(statement, 28, entity.getScreen());
        bindText(statement, 29, entity.getSpeaker());
        bindText(statement, 30, entity.getSupportPTZ());
        bindText(statement, 31, entity.getUdf());
      }
    };
  }

  // Binds NULL for a null value, so readers get back null rather than "".
  private static void bindText(final SupportSQLiteStatement statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Every column is plain TEXT, so the builder needs no converter classes for this DAO.
    return Collections.emptyList();
  }

  @Override
  public Object insertAttribute(final DeviceAttributeEntity entity,
      final Continuation<? super Unit> continuation) {
    // The true flag sends the write to Room's transaction dispatcher; committing the transaction
    // is what notifies getAttributeFlow collectors.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDeviceAttributeEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAttribute(final String deviceId,
      final Continuation<? super DeviceAttributeEntity> continuation) {
    // A new statement is built for each call and released in the callable's finally; the
    // cancellation signal lets a cancelled coroutine stop the query.
    final RoomSQLiteQuery _statement = __query(deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceAttributeEntity>() {
      @Override
      @Nullable
      public DeviceAttributeEntity call() throws Exception {
        try {
          return __read(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  // Emits the row, or null, again whenever device_attribute is written.
  @Override
  public Flow<DeviceAttributeEntity> getAttributeFlow(final String deviceId) {
    // The statement is built once per flow and reused by every rerun, so it is not released after
    // each read.
    final RoomSQLiteQuery _statement = __query(deviceId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"device_attribute"}, new Callable<DeviceAttributeEntity>() {
      @Override
      @Nullable
      public DeviceAttributeEntity call() throws Exception {
        return __read(_statement);
      }

      // Released only when the flow's callable is collected, because every re-run reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static RoomSQLiteQuery __query(final String deviceId) {
    // Statements come from RoomSQLiteQuery's pool. A null deviceId is bound as NULL, and deviceId
    // = NULL never matches, so the read yields null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from device_attribute where deviceId = ?", 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    return _statement;
  }

  // The first matching row, or null when there is none.
  private DeviceAttributeEntity __read(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // The array is sized from __columns, so it holds 31 values and its indexes follow __columns
      // order.
      final String[] _v = new String[__columns.length];
      for (int _i = 0; _i < __columns.length; _i++) {
        // Columns are found by name, so the order in which SELECT * returns them does not matter;
        // a missing column throws instead of shifting values.
        final int _index = CursorUtil.getColumnIndexOrThrow(_cursor, __columns[_i]);
        // SQL NULL stays null rather than becoming an empty string.
        _v[_i] = _cursor.isNull(_index) ? null : _cursor.getString(_index);
      }
      return new DeviceAttributeEntity(_v[0],_v[1],_v[2],_v[3],_v[4],_v[5],_v[6],_v[7],_v[8],_v[9],_v[10],_v[11],_v[12],_v[13],_v[14],_v[15],_v[16],_v[17],_v[18],_v[19],_v[20],_v[21],_v[22],_v[23],_v[24],_v[25],_v[26],_v[27],_v[28],_v[29],_v[30]);
    } finally {
      _cursor.close();
    }
  }
}
