/*
 * Takes the schema from version 12 to 13 by adding the nullable INTEGER column showCustomerService
 * to device.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_12_13_Impl extends Migration {
  public LatteDataBase_AutoMigration_12_13_Impl() {
    super(12, 13);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // Rows already in device get NULL.
    db.execSQL("ALTER TABLE `device` ADD COLUMN `showCustomerService` INTEGER DEFAULT NULL");
  }
}
