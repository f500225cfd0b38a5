/*
 * Moves the schema from version 1 to 2, adding a nullable isOpen column to device and creating
 * psp_table.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_1_2_Impl extends Migration {
  public LatteDataBase_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `device` ADD COLUMN `isOpen` INTEGER DEFAULT NULL");
    // device_key is the primary key, so each key holds one row; IF NOT EXISTS skips creation when
    // the table already exists.
    db.execSQL("CREATE TABLE IF NOT EXISTS `psp_table` (`device_key` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `cruise_index` INTEGER NOT NULL, `name` TEXT NOT NULL, `icon` TEXT NOT NULL, PRIMARY KEY(`device_key`))");
  }
}
