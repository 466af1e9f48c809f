/*
 * Shows a service error unless its info is flagged hidden; any other kind of error is always
 * shown.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ErrorKind;

public final class ConversationVisibility {
  public static final boolean isVisible(@NonNull ErrorKind error) {
    if (error instanceof ErrorKind.Service) {
      return !((ErrorKind.Service) error).info.hidden;
    } else {
      return true;
    }
  }
}
