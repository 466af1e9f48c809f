/*
 * Contract for handing out readable and writable SQLite databases, with a shared constant name.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.Keep;

@Keep
public interface DatabaseProvider {
    String NAME = "ExoPlayer";

    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
