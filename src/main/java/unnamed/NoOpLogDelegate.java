/*
 * NoteEntryLogger that checks level and message are non-null, then drops the entry. INSTANCE is
 * the shared object and is built through the int constructor.
 */
package unnamed;

import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryLogLevel;

import kotlin.jvm.internal.Intrinsics;

/** 默认空操作实现。 */
public final class NoOpLogDelegate implements NoteEntryLogger {
  public static final NoOpLogDelegate INSTANCE = new NoOpLogDelegate(0);

  public NoOpLogDelegate() {}

  @Override
  public void log(QwenNoteEntryLogLevel level, String message, Throwable throwable) {
    // A null level or message still throws even though nothing is logged; throwable may be null.
    Intrinsics.checkNotNullParameter(level, "level");
    Intrinsics.checkNotNullParameter(message, "message");
  }

  public NoOpLogDelegate(int marker) {}
}
