/*
 * Advances the schema from version 5 to 6 by adding the nullable INTEGER column flowExpired to
 * device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_5_6_Impl extends Migration {
  public LatteDataBase_AutoMigration_5_6_Impl() {
    // Room selects this step by the start and end versions passed here.
    super(5, 6);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `device` ADD COLUMN `flowExpired` INTEGER DEFAULT NULL");
  }
}
