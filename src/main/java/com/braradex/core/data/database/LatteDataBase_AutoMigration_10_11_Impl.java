/*
 * Upgrades the database from schema version 10 to 11 by adding two nullable INTEGER columns,
 * limitSD and interstitialAd, to the device table; existing rows read NULL in both.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_10_11_Impl extends Migration {
  public LatteDataBase_AutoMigration_10_11_Impl() {
    super(10, 11);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `device` ADD COLUMN `limitSD` INTEGER DEFAULT NULL");
    db.execSQL("ALTER TABLE `device` ADD COLUMN `interstitialAd` INTEGER DEFAULT NULL");
  }
}
