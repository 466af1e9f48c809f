/*
 * Static logging facade: each static method on `QwenLog` forwards to `Companion`. The level
 * methods null-check tag and message, then call `log` with an Android priority (2 for verbose up
 * to 6 for error) and the module `"qwen"`. `log` sends every entry either to the installed
 * delegate or, when none is set, to logcat. `setDelegate` can be called at any time; passing null
 * switches output back to logcat.
 */
package com.alibaba.qwen.minicore.log;

import android.util.Log;

import android.annotation.NonNull;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public final class QwenLog {
    /**
     * `volatile` so a delegate installed on one thread is seen by logging calls on other threads.
     */
    @Nullable
    private static volatile QwenLogDelegate delegate;
    /**
     * The level methods pass the literal `"qwen"` instead of reading this constant.
     */
    @NonNull
    private static final String DEFAULT_MODULE = "qwen";
    @NonNull
    public static final QwenLog.Companion Companion = new QwenLog.Companion((DefaultConstructorMarker) null);

    private QwenLog() {
    }

    @JvmStatic
    public static final void d(@NonNull String tag, @NonNull String msg) {
        Companion.d(tag, msg);
    }

    @JvmStatic
    public static final void e(@NonNull String tag, @NonNull String msg) {
        Companion.e(tag, msg);
    }

    @JvmStatic
    public static final void i(@NonNull String tag, @NonNull String msg) {
        Companion.i(tag, msg);
    }

    @JvmStatic
    public static final void setDelegate(@Nullable QwenLogDelegate delegate) {
        Companion.setDelegate(delegate);
    }

    @JvmStatic
    public static final void v(@NonNull String tag, @NonNull String msg) {
        Companion.v(tag, msg);
    }

    @JvmStatic
    public static final void w(@NonNull String tag, @NonNull String msg) {
        Companion.w(tag, msg);
    }

    @JvmStatic
    public static final void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        Companion.e(tag, msg, throwable);
    }

    @JvmStatic
    public static final void w(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
        Companion.w(tag, msg, throwable);
    }

    /**
     * Receives the Android priority value, the module (`"qwen"` for all shown callers), tag,
     * message, and a throwable that is null for the two-argument overloads.
     */
    public interface QwenLogDelegate {
        void onLog(int priority, @NonNull String module, @NonNull String tag, @NonNull String msg, @Nullable Throwable throwable);
    }

    public static final class Companion {
        private final void logToAndroid(int priority, String tag, String msg, Throwable throwable) {
            if (throwable == null) {
                Log.println(priority, tag, msg);
            } else {
                // Message and stack trace are joined with a newline into one `println` call. For
                // example, `"failed"` with an exception is written as `"failed"`, a newline, then
                // the trace.
                Log.println(priority, tag, msg + "\n" + Log.getStackTraceString(throwable));
            }

        }

        // Hands the entry to the delegate when one is set, otherwise writes it to logcat.
        private final void log(int priority, String module, String tag, String msg, Throwable throwable) {
            // Reads the field once into a local, so a concurrent `setDelegate(null)` between the
            // null check and the call cannot cause a `NullPointerException`.
            QwenLog.QwenLogDelegate local = QwenLog.delegate;
            if (local != null) {
                local.onLog(priority, module, tag, msg, throwable);
            } else {
                this.logToAndroid(priority, tag, msg, throwable);
            }

        }

        @JvmStatic
        public final void v(@NonNull String tag, @NonNull String msg) {
            // `getClass()` on tag and message throws `NullPointerException` for null arguments
            // before anything is logged.
            tag.getClass();
            msg.getClass();
            // 2 is Android's `Log.VERBOSE`.
            this.log(2, "qwen", tag, msg, (Throwable) null);
        }

        @JvmStatic
        public final void d(@NonNull String tag, @NonNull String msg) {
            tag.getClass();
            msg.getClass();
            // 3 is Android's `Log.DEBUG`.
            this.log(3, "qwen", tag, msg, (Throwable) null);
        }

        @JvmStatic
        public final void i(@NonNull String tag, @NonNull String msg) {
            tag.getClass();
            msg.getClass();
            // 4 is Android's `Log.INFO`.
            this.log(4, "qwen", tag, msg, (Throwable) null);
        }

        @JvmStatic
        public final void w(@NonNull String tag, @NonNull String msg) {
            tag.getClass();
            msg.getClass();
            // 5 is Android's `Log.WARN`.
            this.log(5, "qwen", tag, msg, (Throwable) null);
        }

        @JvmStatic
        public final void e(@NonNull String tag, @NonNull String msg) {
            tag.getClass();
            msg.getClass();
            // 6 is Android's `Log.ERROR`.
            this.log(6, "qwen", tag, msg, (Throwable) null);
        }

        @JvmStatic
        public final void w(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
            tag.getClass();
            msg.getClass();
            this.log(5, "qwen", tag, msg, throwable);
        }

        @JvmStatic
        public final void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable throwable) {
            tag.getClass();
            msg.getClass();
            this.log(6, "qwen", tag, msg, throwable);
        }

        @JvmStatic
        public final void setDelegate(@Nullable QwenLog.QwenLogDelegate delegate) {
            // Takes effect on the next `log` call; null restores logcat output.
            QwenLog.delegate = delegate;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
