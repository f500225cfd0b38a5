/*
 * Advances the schema from version 6 to 7 by adding the nullable TEXT column flowExpiredText to
 * device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_6_7_Impl extends Migration {
  public LatteDataBase_AutoMigration_6_7_Impl() {
    super(6, 7);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // With DEFAULT NULL, rows already stored read NULL in the new column.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `flowExpiredText` TEXT DEFAULT NULL");
  }
}
