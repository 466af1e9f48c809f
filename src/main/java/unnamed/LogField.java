/*
 * Mutable name and ScalarValue pair with value-based equality, hashing and a readable toString.
 * The constructor, copy and both setters reject null by calling getClass, which throws
 * NullPointerException. copyDefault builds a copy whose missing arguments come from an existing
 * instance, picked by a bit mask.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScalarValue;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LogField {

    @NonNull
    public static final Companion COMPANION = new Companion(0);
    @NonNull
    public String name;

    @NonNull
    public com.alibaba.dalrinia.core.ScalarValue value;

    public LogField(@NonNull String str, @NonNull ScalarValue value) {
        str.getClass();
        value.getClass();
        this.name = str;
        this.value = value;
    }

    /**
     * Bit 1 of i keeps the source's name and bit 2 keeps its value; for example i = 3 copies both
     * fields unchanged, and i = 1 keeps the name but takes the given value. obj is not used.
     */
    public static LogField copyDefault(LogField logField, String str, ScalarValue value, int i, Object obj) {
        if ((i & 1) != 0) {
            str = logField.name;
        }
        return logField.copy(str, (i & 2) != 0 ? logField.value : value);
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final ScalarValue getValue() {
        return this.value;
    }

    @NonNull
    public final LogField copy(@NonNull String str, @NonNull ScalarValue value) {
        str.getClass();
        value.getClass();
        return new LogField(str, value);
    }

    /**
     * Returns the same field as getName; getContent likewise returns the same field as getValue.
     */
    @NonNull
    public final String getLabel() {
        return this.name;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LogField)) {
            return false;
        }
        LogField logField = (LogField) object;
        if (!Intrinsics.areEqual(this.name, logField.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, logField.value)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final ScalarValue getContent() {
        return this.value;
    }

    public final void setName(@NonNull String str) {
        str.getClass();
        this.name = str;
    }

    public final void setValue(@NonNull ScalarValue scalarValue) {
        scalarValue.getClass();
        this.value = scalarValue;
    }

    @Override
    public int hashCode() {
        // Gives 31 * name hash + value hash, built from the same two fields that equals compares,
        // so any setter call changes the hash.
        return this.value.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("LogField(name=");
        sb.append(this.name);
        sb.append(", value=");
        sb.append(this.value);
        sb.append(')');
        return sb.toString();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
            this();
        }
    }
}
