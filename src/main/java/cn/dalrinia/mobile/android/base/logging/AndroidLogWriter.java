package cn.dalrinia.mobile.android.base.logging;

import com.alibaba.dalrinia.core.LogLevel;

import java.util.Objects;

import kotlin.text.StringsKt;

import unnamed.ActionHandler;
import android.annotation.NonNull;
import unnamed.SummaryRecord;
import unnamed.Unreachable;

/**
 * 把平台中立摘要日志投递给 Android 日志 writer。
 *
 * @property writer Android 日志写入适配器。
 */
public final class AndroidLogWriter implements ActionHandler {
    /**
     * 使用默认的 [AndroidLogcatWriter] 创建 Android 日志 sink。
     */
    public AndroidLogWriter() {
        // The default path writes straight to android.util.Log through AndroidLogcatWriter.
        this(new AndroidLogcatWriter());
    }

    /**
     * 创建使用 [writer] 的 Android 日志 sink。
     * @param writer Android 日志写入适配器。
     */
    public AndroidLogWriter(@NonNull LogWriter writer) {
        this.writer = Objects.requireNonNull(writer, "writer");
    }

    /** 当前 Android 日志写入使用的 writer。 */
    @NonNull
    public final LogWriter writer;

    /**
     * 写入一条平台中立日志摘要。
     */
    @Override
    public void handle(@NonNull SummaryRecord record) {
        // The message passes through unchanged. Only the level and the tag are converted on each
        // call.
        writer.write(companion.toPriority(record.level), companion.formatTag(record.tag), record.message);
    }

    /** Android 日志 sink 的共享格式化工具。 */
    @NonNull
    public static final Companion companion = new Companion();

    /** 负责把平台中立字段转换为 Android 日志字段。 */
    public static final class Companion {

        /** 把平台中立日志级别转换为 Android 日志优先级。 */
        @NonNull
        public final AndroidLogPriority toPriority(@NonNull LogLevel level) {
            // TRACE has no priority of its own and shares DEBUG. A new LogLevel constant needs a
            // case here, or it reaches Unreachable.raise().
            switch (level) {
                case TRACE:
                    return AndroidLogPriority.DEBUG;
                case DEBUG:
                    return AndroidLogPriority.DEBUG;
                case INFO:
                    return AndroidLogPriority.INFO;
                case WARN:
                    return AndroidLogPriority.WARN;
                case ERROR:
                    return AndroidLogPriority.ERROR;
                default:
                    Unreachable.raise();
                    return null;
            }
        }

        /** Android Logcat tag 的最大长度。 */
        private static final int MAX_TAG_LENGTH = 23;

        /** 给摘要 tag 加上 `QW.` 前缀（空 tag 使用 `unknown`），并压缩为 Android 可接受的短 tag。 */
        @NonNull
        public final String formatTag(@NonNull String tag) {
            // An empty tag becomes QW.unknown, and Session becomes QW.Session. The prefix takes 3
            // of the 23 characters in MAX_TAG_LENGTH.
            String prefixedTag = "QW." + (tag.length() == 0 ? "unknown" : tag);
            return StringsKt.take(prefixedTag, MAX_TAG_LENGTH);
        }
    }
}
