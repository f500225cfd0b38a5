/*
 * Stores and reads each device's device_attr_value row. insertAttrValue writes through an INSERT
 * OR REPLACE adapter inside a transaction on Room's write path; getAttrValue runs the query once,
 * and getAttrValueFlow reruns it whenever the table changes. Both reads build their statement with
 * __query and turn the first row into an entity with __read. The data map crosses into and out of
 * the database only through one shared AttributeValueConverter: mapToString when binding,
 * stringToMap when reading.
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

import com.braradex.core.data.database.model.DeviceAttributeValueEntity;
import com.braradex.core.data.database.util.AttributeValueConverter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO for device_attr_value: one row per deviceId whose data map is stored as JSON text through
 * AttributeValueConverter. Written by hand in the style of DeviceDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DeviceAttrValueDao_Impl implements DeviceAttrValueDao {
  // The database every query and write runs on; CoroutinesRoom also uses it to tie
  // getAttrValueFlow to its invalidation tracker.
  private final RoomDatabase __db;

  // Insert with OR REPLACE: the stored map is replaced whole, so callers merge before writing.
  private final EntityInsertionAdapter<DeviceAttributeValueEntity> __insertionAdapterOfDeviceAttributeValueEntity;

  // One converter instance is shared by the adapter's bind and by __read, so writing and reading
  // use the same mapping.
  private final AttributeValueConverter __attributeValueConverter = new AttributeValueConverter();

  public DeviceAttrValueDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceAttributeValueEntity = new EntityInsertionAdapter<DeviceAttributeValueEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `device_attr_value` (`deviceId`,`data`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final DeviceAttributeValueEntity entity) {
        // The primary key that OR REPLACE matches on: a second insert for the same deviceId
        // replaces the earlier row rather than adding one.
        statement.bindString(1, entity.getDeviceId());
        final String _tmp = __attributeValueConverter.mapToString(entity.getData());
        // A null result from mapToString is stored as SQL NULL rather than as text.
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
      }
    };
  }

  // The converter is created directly in this class, so the builder needs no converter classes for
  // this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertAttrValue(final DeviceAttributeValueEntity entity,
      final Continuation<? super Unit> continuation) {
    // The true flag marks this as a write, so CoroutinesRoom runs it on Room's transaction
    // dispatcher; the commit is what tells the InvalidationTracker that device_attr_value changed
    // and wakes getAttrValueFlow collectors.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDeviceAttributeValueEntity.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getAttrValue(final String deviceId,
      final Continuation<? super DeviceAttributeValueEntity> continuation) {
    // A fresh pooled statement is built for each call and released in the callable's finally; the
    // cancellation signal lets a cancelled coroutine stop the running query.
    final RoomSQLiteQuery _statement = __query(deviceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DeviceAttributeValueEntity>() {
      @Override
      @Nullable
      public DeviceAttributeValueEntity call() throws Exception {
        try {
          return __read(_statement);
        } finally {
          _statement.release();
        }
      }
    }, continuation);
  }

  // Emits the row, or null, again whenever device_attr_value is written.
  @Override
  public Flow<DeviceAttributeValueEntity> getAttrValueFlow(final String deviceId) {
    // Built once per flow and reused by every rerun of the callable, which is why it is not
    // released after each read.
    final RoomSQLiteQuery _statement = __query(deviceId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"device_attr_value"}, new Callable<DeviceAttributeValueEntity>() {
      @Override
      @Nullable
      public DeviceAttributeValueEntity call() throws Exception {
        return __read(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private static RoomSQLiteQuery __query(final String deviceId) {
    // Statements come from RoomSQLiteQuery's pool. Since deviceId = NULL is never true in SQL, a
    // null id matches no row and __read returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from device_attr_value where deviceId = ?", 1);
    if (deviceId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, deviceId);
    }
    return _statement;
  }

  private DeviceAttributeValueEntity __read(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column indexes are looked up before moving to the first row, so a missing column
      // throws even when no row matches.
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
      // Only the first row is read; deviceId is the primary key, so there is at most one.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // A NULL data column reads back as an empty map.
      return new DeviceAttributeValueEntity(_cursor.getString(_cursorIndexOfDeviceId),
          __attributeValueConverter.stringToMap(_cursor.isNull(_cursorIndexOfData) ? null : _cursor.getString(_cursorIndexOfData)));
    } finally {
      _cursor.close();
    }
  }
}
