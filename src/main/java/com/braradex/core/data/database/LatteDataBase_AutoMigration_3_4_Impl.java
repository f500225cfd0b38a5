/*
 * Advances the schema from version 3 to 4 by adding three nullable INTEGER columns to device: qoe,
 * low and charging.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_3_4_Impl extends Migration {
  public LatteDataBase_AutoMigration_3_4_Impl() {
    super(3, 4);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // SQLite adds one column per ALTER, hence three statements; old rows get NULL.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `qoe` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `device` ADD COLUMN `low` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `device` ADD COLUMN `charging` INTEGER DEFAULT NULL");
  }
}
