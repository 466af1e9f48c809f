/*
 * Callback that receives a message at a given level, together with an optional throwable that may
 * be null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryLogLevel;

public interface NoteEntryLogger {
  void log(@NonNull QwenNoteEntryLogLevel level, @NonNull String message,
      @Nullable Throwable throwable);
}
