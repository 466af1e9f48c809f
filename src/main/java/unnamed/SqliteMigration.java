package unnamed;

import android.database.sqlite.SQLiteDatabase;

/** Sqlite表结构更新 */
public interface SqliteMigration {
  /**
   * 迁移id
   *
   * @return 迁移id
   */
  public String getName();

  /**
   * 版本号
   */
  public int getVersion();

  /**
   * 创建表
   *
   * @param db sqlite db
   */
  void onCreate(SQLiteDatabase db);

  /**
   * 更新表
   *
   * @param db sqlite db
   * @param oldVersion 旧版本号
   * @param newVersion 新版本号
   */
  void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
