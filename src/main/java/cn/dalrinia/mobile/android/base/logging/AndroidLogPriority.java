package cn.dalrinia.mobile.android.base.logging;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

/**
 * Android 平台可映射到 Logcat 的日志优先级子集。
 *
 * TRACE 会复用 [DEBUG] 映射，因此不会再单独建成 Android 专属优先级。
 */
public enum AndroidLogPriority {
    /** 调试和细粒度排查信息。 */
    DEBUG,

    /** 普通产品运行事实信息。 */
    INFO,

    /** 可恢复异常或业务降级信息。 */
    WARN,

    /** 需要优先排查的错误信息。 */
    ERROR;

    public static final @NonNull EnumEntries<AndroidLogPriority> getEntries() {
        return ENTRIES;
    }

    /**
     * The entries run DEBUG, INFO, WARN, ERROR. There is no VERBOSE or ASSERT, so those Logcat
     * levels are never written.
     */
    private static final @NonNull EnumEntries<AndroidLogPriority> ENTRIES = EnumEntriesKt.enumEntries(values());
}
