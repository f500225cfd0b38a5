/*
 * Takes the schema from version 8 to 9 by adding two nullable TEXT columns to device, onlineTime
 * and offlineTime.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_8_9_Impl extends Migration {
  public LatteDataBase_AutoMigration_8_9_Impl() {
    super(8, 9);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Rows from version 8 get NULL in both.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `onlineTime` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `device` ADD COLUMN `offlineTime` TEXT DEFAULT NULL");
  }
}
