/*
 * Routes SQLiteOpenHelper's create and upgrade hooks to a SqliteMigration, so the schema setup and
 * version steps live in that object rather than in the helper.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Must be non-null before the database is first opened, because onCreate and onUpgrade call it
     * without a check.
     */
    public SqliteMigration schemaManager;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, SqliteMigration manager) {
        super(context, name, factory, version);
        schemaManager = manager;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        schemaManager.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int from, int to) {
        schemaManager.onUpgrade(db, from, to);
    }
}
