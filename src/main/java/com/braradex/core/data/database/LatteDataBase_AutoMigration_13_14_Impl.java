/*
 * Takes the schema from version 13 to 14 by adding the nullable INTEGER column refreshData to
 * device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_13_14_Impl extends Migration {
  public LatteDataBase_AutoMigration_13_14_Impl() {
    super(13, 14);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Existing device rows hold NULL in refreshData afterwards.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `refreshData` INTEGER DEFAULT NULL");
  }
}
