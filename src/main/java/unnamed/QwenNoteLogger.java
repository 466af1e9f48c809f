/*
 * Logging front for the entry module. info, warn and error each tag the message with the matching
 * level and pass it to one static NoteEntryLogger. setDelegate replaces that logger for every
 * QwenNoteLogger object. Until then, entries go to NoOpLogDelegate and are dropped.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.qwennote.QwenNoteEntryLogLevel;

import kotlin.jvm.internal.Intrinsics;

/**
 * 入口模块的日志门面，所有日志委托给 {@link NoteEntryLogger}。
 */
public final class QwenNoteLogger {
  public static final String TAG = "qwennote_entry";
  public static final QwenNoteLogger INSTANCE = new QwenNoteLogger(0);

  /** 默认实现为空操作，可通过 setDelegate 替换。 */
  public static volatile NoteEntryLogger delegate = NoOpLogDelegate.INSTANCE;

  public QwenNoteLogger() {}

  public QwenNoteLogger(int marker) {}

  /**
   * Writes the static field, so the change applies to calls made through INSTANCE or any other
   * object.
   */
  public void setDelegate(@NonNull NoteEntryLogger delegate) {
    Intrinsics.checkNotNullParameter(delegate, "delegate");
    QwenNoteLogger.delegate = delegate;
  }

  @NonNull public NoteEntryLogger getDelegate() {
    return delegate;
  }

  public void info(@NonNull String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    // Passes a null throwable; of the three methods, only error forwards one.
    delegate.log(QwenNoteEntryLogLevel.INFO, message, null);
  }

  public void warn(@NonNull String message) {
    Intrinsics.checkNotNullParameter(message, "message");
    delegate.log(QwenNoteEntryLogLevel.WARN, message, null);
  }

  public void error(@NonNull String message, @Nullable Throwable throwable) {
    Intrinsics.checkNotNullParameter(message, "message");
    delegate.log(QwenNoteEntryLogLevel.ERROR, message, throwable);
  }

  /**
   * Default-argument bridge: bit 2 set in mask means throwable was omitted and becomes null. The
   * last parameter is ignored.
   */
  public static void error$default(QwenNoteLogger logger, String message, Throwable throwable, int mask, Object ignored) {
    if ((mask & 2) != 0) throwable = null;
    logger.error(message, throwable);
  }
}
