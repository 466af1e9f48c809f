/*
 * Library-group-restricted contract for an object that can be started and stopped and that accepts
 * and removes StateChangeListener registrations.
 */
package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface StateListener {
  void addListener(@NonNull StateChangeListener listener);

  void onStart();

  void onStop();

  void removeListener(@NonNull StateChangeListener listener);
}
