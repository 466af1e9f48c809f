/*
 * Rethrows a platform SQLException wrapped as a DatabaseIOException, so the method never returns
 * normally.
 */
package unnamed;

import android.database.SQLException;

import androidx.media3.database.DatabaseIOException;

public final class DatabaseExceptions {

  public static void rethrow(SQLException error) throws DatabaseIOException {
    throw new DatabaseIOException(error);
  }
}
