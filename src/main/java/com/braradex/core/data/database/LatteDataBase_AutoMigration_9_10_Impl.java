/*
 * Takes the schema from version 9 to 10 by adding the INTEGER column virtualChannel to device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_9_10_Impl extends Migration {
  public LatteDataBase_AutoMigration_9_10_Impl() {
    super(9, 10);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Adding a NOT NULL column needs a non-null default in SQLite, so every existing row gets -1.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `virtualChannel` INTEGER NOT NULL DEFAULT -1");
  }
}
