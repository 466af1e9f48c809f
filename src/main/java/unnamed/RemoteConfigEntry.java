/*
 * Holds a mutable key and value string pair. The constructor, copy and the setters reject null by
 * calling getClass, which throws NullPointerException. equals and hashCode use both fields, so an
 * entry must not be changed through setKey or setValue while it sits in a hash-based collection.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigEntry {
    @NonNull
    public String key;

    @NonNull
    public String value;

    public RemoteConfigEntry(@NonNull String key, @NonNull String value) {
        key.getClass();
        value.getClass();
        this.key = key;
        this.value = value;
    }

    /**
     * Bit 1 of i keeps entry's key and bit 2 keeps its value in place of the arguments; obj is
     * ignored. An argument that is replaced this way may be null.
     */
    public static RemoteConfigEntry copyDefault(RemoteConfigEntry entry, String key, String value, int i, Object obj) {
        if ((i & 1) != 0) {
            key = entry.key;
        }
        if ((i & 2) != 0) {
            value = entry.value;
        }
        return entry.copy(key, value);
    }

    /**
     * Companion holds no state and defines only constructors.
     */
    @NonNull
    public static final Companion COMPANION = new Companion(0);

    @NonNull
    public final String getKey() {
        return this.key;
    }

    @NonNull
    public final String getValue() {
        return this.value;
    }

    @NonNull
    public final RemoteConfigEntry copy(@NonNull String key, @NonNull String value) {
        key.getClass();
        value.getClass();
        return new RemoteConfigEntry(key, value);
    }

    /**
     * Returns key, as getKey does; getPayload likewise returns value.
     */
    @NonNull
    public final String getPrimaryKey() {
        return this.key;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteConfigEntry)) {
            return false;
        }
        RemoteConfigEntry other = (RemoteConfigEntry) obj;
        // Intrinsics.areEqual is a null-safe equals.
        if (!Intrinsics.areEqual(this.key, other.key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final String getPayload() {
        return this.value;
    }

    public final void setKey(@NonNull String key) {
        key.getClass();
        this.key = key;
    }

    public final void setValue(@NonNull String value) {
        value.getClass();
        this.value = value;
    }

    @Override
    public int hashCode() {
        // Example: key "a" and value "b" hash to 97 and 98, giving 97 * 31 + 98 = 3105.
        return this.value.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("RemoteConfigurationEntry(key=");
        sb.append(this.key);
        sb.append(", value=");
        return StringAppender.appendStringAndChar(sb, this.value, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
