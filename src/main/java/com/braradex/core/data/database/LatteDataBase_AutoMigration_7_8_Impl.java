/*
 * Takes the schema from version 7 to 8 by adding a nullable TEXT column, aiAbilities, to device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_7_8_Impl extends Migration {
  public LatteDataBase_AutoMigration_7_8_Impl() {
    super(7, 8);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Old device rows get NULL in aiAbilities.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `aiAbilities` TEXT DEFAULT NULL");
  }
}
