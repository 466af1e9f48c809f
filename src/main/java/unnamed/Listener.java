/*
 * Single callback that receives a non-null ListListener through onUpdate.
 */
package unnamed;

import android.annotation.NonNull;

public interface Listener {
   void onUpdate(@NonNull ListListener listListener);

}
