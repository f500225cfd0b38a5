/*
 * Advances the schema from version 4 to 5 by adding the nullable TEXT column deviceServices to
 * device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_4_5_Impl extends Migration {
  public LatteDataBase_AutoMigration_4_5_Impl() {
    super(4, 5);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Device rows stored before the upgrade get NULL here.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `deviceServices` TEXT DEFAULT NULL");
  }
}
