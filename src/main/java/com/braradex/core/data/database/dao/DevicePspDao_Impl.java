/*
 * Persists preset points in psp_table. insertPsp writes through an INSERT OR REPLACE adapter keyed
 * on device_key, deletePsp runs one shared prepared DELETE on the same key, and getPspList returns
 * every row of one deviceId sorted by psp_index. Each method runs through CoroutinesRoom, and both
 * writes run inside a transaction. Nullable text and float fields pass through bindText and
 * bindReal on write and through isNull checks on read, so a missing value comes back as null
 * rather than as an empty string or zero.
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
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.braradex.core.data.database.model.DevicePspEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for psp_table (schema from the migrations 1 to 3): preset points keyed by device_key
 * "<deviceId>_<index>". Written by hand in the style of DeviceDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DevicePspDao_Impl implements DevicePspDao {
  // The database every statement runs on; both writes run inside its transactions.
  private final RoomDatabase __db;

  // Binds all nine columns in table order; a preset whose device_key already exists replaces the
  // old row whole.
  private final EntityInsertionAdapter<DevicePspEntity> __insertionAdapterOfDevicePspEntity;

  // One compiled DELETE reused across calls; each use must pair acquire with release, or later
  // calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeletePsp;

  public DevicePspDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDevicePspEntity = new EntityInsertionAdapter<DevicePspEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `psp_table` (`device_key`,`deviceId`,`psp_index`,`name`,`icon`,`x`,`y`,`z`,`extra`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final DevicePspEntity entity) {
        // Key, device id and index are bound directly because their columns are NOT NULL; the int
        // index widens to a long.
        statement.bindString(1, entity.getDeviceKey());
        statement.bindString(2, entity.getDeviceId());
        statement.bindLong(3, entity.getPspIndex());
        bindText(statement, 4, entity.getName());
        bindText(statement, 5, entity.getIcon());
        // Coordinates are stored as REAL by widening the Float to double and read back with
        // getFloat; a float value such as 1.5f comes back unchanged.
        bindReal(statement, 6, entity.getX());
        bindReal(statement, 7, entity.getY());
        bindReal(statement, 8, entity.getZ());
        bindText(statement, 9, entity.getExtra());
      }
    };
    this.__preparedStmtOfDeletePsp = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM psp_table WHERE device_key = ?";
      }
    };
  }

  private static void bindText(final SupportSQLiteStatement statement, final int index,
      final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Takes a boxed Float so a missing coordinate can be stored as NULL instead of 0.
  private static void bindReal(final SupportSQLiteStatement statement, final int index,
      final Float value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindDouble(index, value);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertPsp(final DevicePspEntity entity,
      final Continuation<? super Unit> continuation) {
    // The true flag runs the insert on Room's transaction dispatcher; the explicit transaction
    // commits the row as one atomic step.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDevicePspEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deletePsp(final String deviceKey, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The key is bound before the transaction opens; the outer finally returns the statement
        // to the shared pool even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePsp.acquire();
        _stmt.bindString(1, deviceKey);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is ignored, so deleting a key that does not exist
            // completes without error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeletePsp.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getPspList(final String deviceId,
      final Continuation<? super List<DevicePspEntity>> continuation) {
    // ORDER BY psp_index returns presets in ascending index; SQL leaves the order of rows with
    // equal indexes unspecified.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM psp_table WHERE deviceId = ? ORDER BY psp_index", 1);
    _statement.bindString(1, deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<DevicePspEntity>>() {
      @Override
      @NonNull
      public List<DevicePspEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once before the loop, and a missing column throws before
          // any row is read.
          final int _cursorIndexOfDeviceKey = CursorUtil.getColumnIndexOrThrow(_cursor, "device_key");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
          final int _cursorIndexOfPspIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "psp_index");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfX = CursorUtil.getColumnIndexOrThrow(_cursor, "x");
          final int _cursorIndexOfY = CursorUtil.getColumnIndexOrThrow(_cursor, "y");
          final int _cursorIndexOfZ = CursorUtil.getColumnIndexOrThrow(_cursor, "z");
          final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
          // The list is sized from the cursor's row count; a device with no presets yields an
          // empty list, never null.
          final List<DevicePspEntity> _result = new ArrayList<DevicePspEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Key, id and index are read without null checks because their columns are NOT NULL;
            // the five nullable columns map SQL NULL to null.
            _result.add(new DevicePspEntity(_cursor.getString(_cursorIndexOfDeviceKey),_cursor.getString(_cursorIndexOfDeviceId),_cursor.getInt(_cursorIndexOfPspIndex),_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),_cursor.isNull(_cursorIndexOfIcon) ? null : _cursor.getString(_cursorIndexOfIcon),_cursor.isNull(_cursorIndexOfX) ? null : _cursor.getFloat(_cursorIndexOfX),_cursor.isNull(_cursorIndexOfY) ? null : _cursor.getFloat(_cursorIndexOfY),_cursor.isNull(_cursorIndexOfZ) ? null : _cursor.getFloat(_cursorIndexOfZ),_cursor.isNull(_cursorIndexOfExtra) ? null : _cursor.getString(_cursorIndexOfExtra)));
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released only after the cursor is closed, once per call, whether the
          // read succeeds or throws.
          _statement.release();
        }
      }
    }, continuation);
  }
}
