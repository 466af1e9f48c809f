/*
 * Value class for one log record with seven final fields: module, category, a HolmesLevel, code
 * file, line number, method and message. Every field except level may be null. copy builds a new
 * instance from seven arguments, and copy$default lets a caller pass only some of them by taking
 * the rest from an existing record. equals, hashCode and toString cover all seven fields, and each
 * field has two getters that return the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dingtalk.holmesinterface.HolmesLevel;
import kotlin.jvm.internal.Intrinsics;

public final class LogData2 extends AbstractBase {

    @Nullable
    public final String module;

    @Nullable
    public final String category;

    @NonNull
    public final HolmesLevel level;

    @Nullable
    public final String codeFile;

    @Nullable
    public final Integer lineNumber;

    @Nullable
    public final String method;

    @Nullable
    public final String message;

    public LogData2(@Nullable String module, @Nullable String category, @NonNull HolmesLevel level, @Nullable String codeFile, @Nullable Integer lineNumber, @Nullable String method, @Nullable String message) {
        // Arguments are stored as given; level is expected to be non-null because hashCode calls
        // level.hashCode() without a null check.
        super(0);
        this.module = module;
        this.category = category;
        this.level = level;
        this.codeFile = codeFile;
        this.lineNumber = lineNumber;
        this.method = method;
        this.message = message;
    }

    /**
     * Each set mask bit keeps the existing record's value instead of the passed one: 1 module, 2
     * category, 4 level, 8 codeFile, 16 lineNumber, 32 method, 64 message. For example, mask 63
     * keeps everything except message, so the result differs from logData only in its message.
     * marker is not read.
     */
    public static LogData2 copy$default(LogData2 logData, String module, String category, HolmesLevel level, String codeFile, Integer lineNumber, String method, String message, int mask, Object marker) {
        if ((mask & 1) != 0) {
            module = logData.module;
        }
        if ((mask & 2) != 0) {
            category = logData.category;
        }
        if ((mask & 4) != 0) {
            level = logData.level;
        }
        if ((mask & 8) != 0) {
            codeFile = logData.codeFile;
        }
        if ((mask & 16) != 0) {
            lineNumber = logData.lineNumber;
        }
        if ((mask & 32) != 0) {
            method = logData.method;
        }
        if ((mask & 64) != 0) {
            message = logData.message;
        }
        return logData.copy(module, category, level, codeFile, lineNumber, method, message);
    }

    @Nullable
    public final String getModule() {
        return this.module;
    }

    @Nullable
    public final String getCategory() {
        return this.category;
    }

    @NonNull
    public final HolmesLevel getLevel() {
        return this.level;
    }

    @Nullable
    public final String getCodeFile() {
        return this.codeFile;
    }

    @Nullable
    public final Integer getLineNumber() {
        return this.lineNumber;
    }

    @Nullable
    public final String getMethod() {
        return this.method;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    /**
     * Always returns a new instance, even when every argument equals this record's field.
     */
    @NonNull
    public final LogData2 copy(@Nullable String module, @Nullable String category, @NonNull HolmesLevel level, @Nullable String codeFile, @Nullable Integer lineNumber, @Nullable String method, @Nullable String message) {
        return new LogData2(module, category, level, codeFile, lineNumber, method, message);
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogData2)) {
            return false;
        }
        LogData2 logData = (LogData2) other;
        // level is compared with ==, so it matches only the same instance. The other six fields go
        // through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.module, logData.module) && Intrinsics.areEqual(this.category, logData.category) && this.level == logData.level && Intrinsics.areEqual(this.codeFile, logData.codeFile) && Intrinsics.areEqual(this.lineNumber, logData.lineNumber) && Intrinsics.areEqual(this.method, logData.method) && Intrinsics.areEqual(this.message, logData.message);
    }

    /**
     * This getter and the other ...Name, ...Value and ...Text getters below return the same fields
     * as the plain getters above.
     */
    @Nullable
    public final String getCategoryName() {
        return this.category;
    }

    @Nullable
    public final String getCodeFileName() {
        return this.codeFile;
    }

    @NonNull
    public final HolmesLevel getLevelValue() {
        return this.level;
    }

    @Nullable
    public final Integer getLineNumberValue() {
        return this.lineNumber;
    }

    @Nullable
    public final String getMessageText() {
        return this.message;
    }

    @Nullable
    public final String getMethodName() {
        return this.method;
    }

    @Nullable
    public final String getModuleName() {
        return this.module;
    }

    @Override // java.lang.Object
    public int hashCode() {
        String moduleValue = this.module;
        int hash = (moduleValue == null ? 0 : moduleValue.hashCode()) * 31;
        String categoryValue = this.category;
        int hashWithLevel = (((hash + (categoryValue == null ? 0 : categoryValue.hashCode())) * 31) + this.level.hashCode()) * 31;
        String codeFileValue = this.codeFile;
        int hashWithCodeFile = (hashWithLevel + (codeFileValue == null ? 0 : codeFileValue.hashCode())) * 31;
        Integer lineNumberValue = this.lineNumber;
        int hashWithLine = (hashWithCodeFile + (lineNumberValue == null ? 0 : lineNumberValue.hashCode())) * 31;
        String methodValue = this.method;
        int hashWithMethod = (hashWithLine + (methodValue == null ? 0 : methodValue.hashCode())) * 31;
        String messageValue = this.message;
        return hashWithMethod + (messageValue != null ? messageValue.hashCode() : 0);
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        // Lists all seven fields in declaration order; a null field prints as null.
        return "LogData(module=" + this.module + ", category=" + this.category + ", level=" + this.level + ", codeFile=" + this.codeFile + ", lineNumber=" + this.lineNumber + ", method=" + this.method + ", message=" + this.message + ')';
    }
}
