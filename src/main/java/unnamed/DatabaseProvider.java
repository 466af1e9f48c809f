package unnamed;

import android.database.sqlite.SQLiteDatabase;

@Keep3
public interface DatabaseProvider {
    String NAME = "ExoPlayer";

    /**
     * Handles are requested separately for reading and writing, so callers choose one by the
     * access they need.
     */
    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
