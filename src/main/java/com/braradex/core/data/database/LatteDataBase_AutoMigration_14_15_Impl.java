/*
 * Takes the schema from version 14 to 15 by adding a nullable TEXT column, category, to device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_14_15_Impl extends Migration {
  public LatteDataBase_AutoMigration_14_15_Impl() {
    super(14, 15);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Existing rows get NULL in category.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `category` TEXT DEFAULT NULL");
  }
}
