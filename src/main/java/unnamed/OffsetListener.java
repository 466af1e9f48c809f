package unnamed;

import android.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A listener for offset changes of a view.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface OffsetListener<T> {
  /**
   * Called when the offset of a view is changed.
   *
   * @param view The view to use the listener.
   * @param progress The offset progress of the view.
   * @param collapsing Indicates whether the view is collapsing or expanding.
   */
  void onOffsetChanged(@NonNull T view, float progress, boolean collapsing);
}
