/*
 * Callback contract through which a connection reports opening, failure and incoming text
 * messages, and through which it is asked to close.
 */
package unnamed;

import android.annotation.NonNull;

public interface ConnectionCallback2 {
   public void onOpen();

    public void onFailure();

    public void onMessage(@NonNull final String msg);

    public void closeConnection();
}
