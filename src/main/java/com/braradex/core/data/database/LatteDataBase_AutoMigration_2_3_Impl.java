/*
 * Rebuilds psp_table for schema version 3: create a replacement, copy the rows, drop the old
 * table, then rename the replacement.
 */
package com.braradex.core.data.database;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

@SuppressWarnings({"unchecked", "deprecation", "all"})
class LatteDataBase_AutoMigration_2_3_Impl extends Migration {
  public LatteDataBase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(@NonNull SupportSQLiteDatabase db) {
    // name and icon become nullable; x, y, z and extra are new and stay NULL for copied rows.
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_psp_table` (`device_key` TEXT NOT NULL, `deviceId` TEXT NOT NULL, `psp_index` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `x` REAL, `y` REAL, `z` REAL, `extra` TEXT, PRIMARY KEY(`device_key`))");
    // Version 2 named the index column cruise_index (see 1_2); it is copied into psp_index.
    db.execSQL("INSERT INTO `_new_psp_table` (`device_key`,`deviceId`,`psp_index`,`name`,`icon`) SELECT `device_key`,`deviceId`,`cruise_index`,`name`,`icon` FROM `psp_table`");
    // Dropping only after the copy keeps the rows; renaming after the drop avoids a name clash.
    db.execSQL("DROP TABLE `psp_table`");
    db.execSQL("ALTER TABLE `_new_psp_table` RENAME TO `psp_table`");
  }
}
