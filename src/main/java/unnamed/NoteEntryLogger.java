package unnamed;

import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryLogLevel;

public interface NoteEntryLogger {
  /**
   * Level and message are non-null. Implementations must accept a null throwable.
   */
  void log(@NonNull3 QwenNoteEntryLogLevel level, @NonNull3 String message,
      @Nullable2 Throwable throwable);
}
