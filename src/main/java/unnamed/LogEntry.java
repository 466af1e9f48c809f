/*
 * Holds one log record as a mutable value object: level, message, target, structured fields,
 * language and an optional source location. equals, hashCode and toString cover all six fields.
 * copy builds a new entry from explicit values, and copy$default lets a caller keep any subset of
 * the current values by setting bits in a mask. The getX and getXValue accessors read the same
 * fields, and setters may replace any field at any time.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.LogLanguage;
import com.alibaba.dalrinia.core.LogLevel;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogEntry {
    @NonNull
    public LogLevel level;
    @NonNull
    public String message;
    @NonNull
    public String target;
    @NonNull
    public List<LogField> fields;
    @NonNull
    public LogLanguage language;
    /**
     * Null means no location; hashCode counts it as 0, and equals treats two nulls as equal.
     */
    @Nullable
    public LogSourceLocation sourceLocation;

    /**
     * Stores the arguments as given; the fields list is held by reference, so later changes to
     * that list show in this entry.
     */
    public LogEntry(
            @NonNull LogLevel level,
            @NonNull String message,
            @NonNull String target,
            @NonNull List<LogField> fields,
            @NonNull LogLanguage language,
            @Nullable LogSourceLocation sourceLocation
    ) {
        // Every field has a setter, so hashCode can change after creation; an entry kept in a
        // hash-based set or used as a map key must not be changed there.
        this.level = level;
        this.message = message;
        this.target = target;
        this.fields = fields;
        this.language = language;
        this.sourceLocation = sourceLocation;
    }

    /**
     * 返回日志级别。
     */
    @NonNull
    public final LogLevel getLevel() {return this.level;}

    /**
     * 返回日志消息。
     */
    @NonNull
    public final String getMessage() {return this.message;}

    /**
     * 返回日志目标。
     */
    @NonNull
    public final String getTarget() {return this.target;}

    /**
     * 返回结构化字段列表。
     */
    @NonNull
    public final List<LogField> getFields() {return this.fields;}

    /**
     * 返回消息语言。
     */
    @NonNull
    public final LogLanguage getLanguage() {return this.language;}

    /**
     * 返回源码位置（可选）。
     */
    @Nullable
    public final LogSourceLocation getSourceLocation() {return this.sourceLocation;}

    /**
     * 复制 LogEntry，按需覆盖部分字段。
     *
     * @param level           日志级别
     * @param message         日志消息
     * @param target          日志目标
     * @param fields          结构化字段
     * @param language        消息语言
     * @param sourceLocation  源码位置
     * @return 新的 LogEntry 实例
     */
    @NonNull
    public final LogEntry copy(
            @NonNull LogLevel level,
            @NonNull String message,
            @NonNull String target,
            @NonNull List<LogField> fields,
            @NonNull LogLanguage language,
            @Nullable LogSourceLocation sourceLocation
    ) {
        // Values pass straight through, so the new entry shares the fields list and the other
        // objects with the caller.
        return new LogEntry(level, message, target, fields, language, sourceLocation);
    }

    /**
     * Each set bit of i replaces that argument with the entry's own value: 1 level, 2 message, 4
     * target, 8 fields, 16 language, 32 sourceLocation; obj is ignored. Example: i = 6 (2 | 4)
     * keeps the entry's message and target and uses the passed level, list, language and location.
     */
    public static LogEntry copy$default(
            LogEntry logEntry,
            LogLevel logLevel,
            String str,
            String str2,
            List list,
            LogLanguage logLanguage,
            LogSourceLocation logSourceLocation,
            int i,
            Object obj
    ) {
        if ((i & 1) != 0) {
            logLevel = logEntry.level;
        }
        if ((i & 2) != 0) {
            str = logEntry.message;
        }
        if ((i & 4) != 0) {
            str2 = logEntry.target;
        }
        if ((i & 8) != 0) {
            // With bit 8 set, the old and new entries share one list object.
            list = logEntry.fields;
        }
        if ((i & 16) != 0) {
            logLanguage = logEntry.language;
        }
        if ((i & 32) != 0) {
            logSourceLocation = logEntry.sourceLocation;
        }
        return logEntry.copy(logLevel, str, str2, list, logLanguage, logSourceLocation);
    }

    /**
     * 返回结构化字段列表。
     */
    @NonNull
    public final List<LogField> getFieldList() {return this.fields;}

    /**
     * 返回消息语言。
     */
    @NonNull
    public final LogLanguage getLanguageValue() {return this.language;}

    /**
     * 返回日志级别。
     */
    @NonNull
    public final LogLevel getLevelValue() {return this.level;}

    /**
     * 返回日志消息。
     */
    @NonNull
    public final String getMessageValue() {return this.message;}

    /**
     * Returns the same field as getSourceLocation.
     */
    @Nullable
    public final LogSourceLocation getSourceLocationValue() {return this.sourceLocation;}

    /**
     * 返回日志目标。
     */
    @NonNull
    public final String getTargetValue() {return this.target;}

    /**
     * 设置结构化字段列表。
     */
    public final void setFields(@NonNull List<LogField> list) {
        // Replaces the list reference; this entry's equality and hash follow the new list from
        // then on.
        this.fields = list;
    }

    /**
     * 设置消息语言。
     */
    public final void setLanguage(@NonNull LogLanguage logLanguage) {
        this.language = logLanguage;
    }

    /**
     * 设置日志级别。
     */
    public final void setLevel(@NonNull LogLevel logLevel) {
        this.level = logLevel;
    }

    /**
     * 设置日志消息。
     */
    public final void setMessage(@NonNull String str) {
        this.message = str;
    }

    /**
     * 设置源码位置（可选）。
     */
    public final void setSourceLocation(@Nullable LogSourceLocation logSourceLocation) {this.sourceLocation = logSourceLocation;}

    /**
     * 设置日志目标。
     */
    public final void setTarget(@NonNull String str) {
        this.target = str;
    }

    public int hashCode() {
        // Multiplies by 31 over the six fields in declaration order, and int overflow just wraps.
        // Example: a null sourceLocation adds 0 in the last step.
        return (((((((((this.level.hashCode() * 31) + this.message.hashCode()) * 31) + this.target.hashCode()) * 31) + this.fields.hashCode()) * 31) + this.language.hashCode()) * 31) + (this.sourceLocation == null ? 0 : this.sourceLocation.hashCode());
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, and LogEntry is final, so no subclass can break the
        // symmetry of equals.
        if (!(obj instanceof LogEntry)) {
            return false;
        }
        LogEntry logEntry = (LogEntry) obj;
        // level and language use ==, so they match only as the same instance. The other fields go
        // through Intrinsics.areEqual.
        return this.level == logEntry.level
                && Intrinsics.areEqual(this.message, logEntry.message)
                && Intrinsics.areEqual(this.target, logEntry.target)
                && Intrinsics.areEqual(this.fields, logEntry.fields)
                && this.language == logEntry.language
                && Intrinsics.areEqual(this.sourceLocation, logEntry.sourceLocation);
    }

    @NonNull
    public String toString() {
        // Prints all six fields in declaration order; the fields list appears through its own
        // toString.
        return "LogEntry(level=" + this.level + ", message=" + this.message + ", target=" + this.target + ", fields=" + this.fields + ", language=" + this.language + ", sourceLocation=" + this.sourceLocation + ')';
    }
    /**
     * Created through the int constructor, whose body is empty.
     */
    @NonNull
    public static final Companion COMPANION = new Companion(0);

    /**
     * 表示LogEntry 的伴生对象。
     */
    public static final class Companion {
        public Companion() {
        }

        /**
         * The marker is ignored; it only forwards to the no-argument constructor.
         */
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
