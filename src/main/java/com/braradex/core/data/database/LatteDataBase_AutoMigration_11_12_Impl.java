/*
 * Moves the database from schema version 11 to 12 by adding two nullable TEXT columns,
 * batteryManagement and batteryCam, to device; rows already stored get NULL.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_11_12_Impl extends Migration {
  public LatteDataBase_AutoMigration_11_12_Impl() {
    super(11, 12);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `device` ADD COLUMN `batteryManagement` TEXT DEFAULT NULL");
    db.execSQL("ALTER TABLE `device` ADD COLUMN `batteryCam` TEXT DEFAULT NULL");
  }
}
