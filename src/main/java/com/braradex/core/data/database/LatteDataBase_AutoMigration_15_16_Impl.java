/*
 * Takes the schema from version 15 to 16 by adding the nullable TEXT column extraAttributes to
 * device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_15_16_Impl extends Migration {
  public LatteDataBase_AutoMigration_15_16_Impl() {
    super(15, 16);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Rows present before the upgrade read NULL in this column.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `extraAttributes` TEXT DEFAULT NULL");
  }
}
