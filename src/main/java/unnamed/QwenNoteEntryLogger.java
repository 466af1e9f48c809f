/*
 * Forwards log calls to the shared Log instance under the tag qwennote_entry, choosing info, warn
 * or error from the level. When a throwable is given, its stack trace is appended after a newline.
 * DEFAULT is a shared instance that holds no state.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryLogLevel;

import kotlin.ExceptionsKt;

/**
 * QwenNote 内部默认日志记录器
 *
 * <p>输出到 Log,tag为 qwennote_entry
 */
public final class QwenNoteEntryLogger implements NoteEntryLogger {
  @NonNull
  public static final QwenNoteEntryLogger DEFAULT = new QwenNoteEntryLogger();

  public QwenNoteEntryLogger() {}

  /**
   * 输出日志
   *
   * @param level 日志级别
   * @param message 日志文本
   * @param throwable 可选的异常
   */
  @Override
  public void log(@NonNull QwenNoteEntryLogLevel level, @NonNull String message, @Nullable Throwable throwable) {
    // 如果有异常,将异常堆栈附加到消息中
    final String fullMessage = throwable != null
        ? new StringBuilder().append(message).append('\n').append(ExceptionsKt.stackTraceToString(throwable)).toString()
        : message;

    // A null level throws NullPointerException at this switch. Levels other than INFO, WARN and
    // ERROR are dropped without logging.
    switch (level) {
      case INFO:
        Log.INSTANCE.info(fullMessage, "qwennote_entry", java.util.Collections.emptyList());
        break;
      case WARN:
        Log.INSTANCE.warn(fullMessage, "qwennote_entry", java.util.Collections.emptyList());
        break;
      case ERROR:
        Log.INSTANCE.error(fullMessage, "qwennote_entry", java.util.Collections.emptyList());
        break;
      default:
        // 理论上不会走到这里,但为了覆盖when需要
        break;
    }
  }
}
