/*
 * Room-style data access for the user table, written against Room's runtime helpers. insertUser
 * binds a UserEntity into an INSERT OR REPLACE statement and commits it inside an explicit
 * transaction. getUser and getUserFlow both build their query with __query and map rows with
 * __read. getUser runs the query once and releases its pooled statement at once. getUserFlow keeps
 * one statement for the life of the flow, re-running it each time the user table changes, and
 * releases it only when the callable is finalized.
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

import com.braradex.core.data.database.model.UserEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/** DAO for the user table, one row per account. Written by hand in the style of DeviceDao_Impl. */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserEntity> __insertionAdapterOfUserEntity;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes SQLite delete a row that conflicts on a unique key and write the new
        // one, so saving a profile again does not throw. The column order here fixes the bind
        // indexes 1 to 3 used in bind.
        return "INSERT OR REPLACE INTO `user` (`account`,`nickName`,`avatar`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final UserEntity entity) {
        // nickName and account are non-null in UserEntity and bound directly. The avatar is
        // nullable, so null goes through bindNull, since bindString does not accept null.
        statement.bindString(1, entity.getAccount());
        statement.bindString(2, entity.getNickName());
        if (entity.getAvatar() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAvatar());
        }
      }
    };
  }

  // The user table needs no type converters, so this list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insertUser(final UserEntity entity, final Continuation<? super Unit> continuation) {
    // The true flag makes Room run the callable as a write, off the caller's thread, and resumes
    // the coroutine with its result.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUserEntity.insert(entity);
          // This is only reached when insert returns normally. If insert throws, endTransaction
          // runs without it and the insert is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getUser(final String account, final Continuation<? super UserEntity> continuation) {
    final RoomSQLiteQuery _statement = __query(account);
    // The signal lets Room cancel the running query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserEntity>() {
      @Override
      @Nullable
      public UserEntity call() throws Exception {
        try {
          return __read(_statement);
        } finally {
          // The pooled statement goes back to Room's pool after the single read, even when __read
          // throws. It must not be touched after this.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<UserEntity> getUserFlow(final String account) {
    final RoomSQLiteQuery _statement = __query(account);
    // Room re-runs the callable and emits its result each time a write invalidates the user table.
    // Because the same bound statement serves every run, it is not released after each read.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"user"}, new Callable<UserEntity>() {
      @Override
      @Nullable
      public UserEntity call() throws Exception {
        return __read(_statement);
      }

      @Override
      protected void finalize() {
        // The statement is released only when the callable itself is garbage-collected.
        _statement.release();
      }
    });
  }

  private static RoomSQLiteQuery __query(final String account) {
    // The 1 is the number of bind arguments, matching the single ? that __query binds to the
    // account.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE account = ?", 1);
    _statement.bindString(1, account);
    return _statement;
  }

  private UserEntity __read(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws here, before any row is read.
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndexOrThrow(_cursor, "nickName");
      final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
      // When no row matches the account, null is returned. getUser then returns null and the flow
      // emits null.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Only the first row is mapped. The avatar column is checked for SQL NULL so that a missing
      // avatar stays null instead of being read as a string.
      return new UserEntity(_cursor.getString(_cursorIndexOfAccount), _cursor.getString(_cursorIndexOfNickName),
          _cursor.isNull(_cursorIndexOfAvatar) ? null : _cursor.getString(_cursorIndexOfAvatar));
    } finally {
      _cursor.close();
    }
  }
}
