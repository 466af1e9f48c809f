/*
 * Mutable Kotlin-style data holder for a logging source position: file name, function name and
 * line. Fields can be replaced through setters or a changed copy made through copy and
 * copy$default; equals, hashCode and toString cover all three fields. The nested Companion carries
 * no members.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogSourceLocation {
    @NonNull
    public static final Companion Companion;
    @NonNull
    public String file;

    @NonNull
    public String function;

    /**
     * Mutable like the other fields; changing any of them alters equals and hashCode, so an
     * instance held in a hash set or map key can no longer be found after a setter call.
     */
    public int line;

    static {
        Companion = new Companion(0);
    }

    public LogSourceLocation(@NonNull String str, @NonNull String str2, int i) {
        this.file = str;
        this.function = str2;
        this.line = i;
    }

    @NonNull
    public final String component1() {
        return this.file;
    }

    @NonNull
    public final String component2() {
        return this.function;
    }

    public final int component3() {
        return this.line;
    }

    @NonNull
    public final String getFile() {
        return this.file;
    }

    @NonNull
    public final String getFunction() {
        return this.function;
    }

    public final int getLine() {
        return this.line;
    }

    public static LogSourceLocation copy$default(LogSourceLocation logSourceLocation, String str, String str2, int i, int i2, Object obj) {
        if ((i2 & 1) != 0) {
            str = logSourceLocation.file;
        }
        if ((i2 & 2) != 0) {
            str2 = logSourceLocation.function;
        }
        if ((i2 & 4) != 0) {
            i = logSourceLocation.line;
        }
        return logSourceLocation.copy(str, str2, i);
    }

    @NonNull
    public final LogSourceLocation copy(@NonNull String str, @NonNull String str2, int i) {
        return new LogSourceLocation(str, str2, i);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LogSourceLocation)) {
            return false;
        }
        LogSourceLocation logSourceLocation = (LogSourceLocation) o;
        // Intrinsics.areEqual compares with null-safe equals, so two locations match when file,
        // function and line are all equal.
        return Intrinsics.areEqual(this.file, logSourceLocation.file) && Intrinsics.areEqual(this.function, logSourceLocation.function) && this.line == logSourceLocation.line;
    }

    public final void setFile(@NonNull String str) {
        this.file = str;
    }

    public final void setFunction(@NonNull String str) {
        this.function = str;
    }

    public final void setLine(int i) {
        this.line = i;
    }

    @Override
    public int hashCode() {
        return (((this.file.hashCode() * 31) + this.function.hashCode()) * 31) + Integer.hashCode(this.line);
    }

    @Override
    @NonNull
    public String toString() {
        return "LogSourceLocation(file=" + this.file + ", function=" + this.function + ", line=" + this.line + ")";
    }

    /**
     * Synthetic-marker constructor delegates unchanged; the marker only makes the signature
     * distinct.
     */
    public LogSourceLocation(String str, String str2, int i, DefaultConstructorMarker marker) {
        this(str, str2, i);
    }

    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int i) {}
    }
}
