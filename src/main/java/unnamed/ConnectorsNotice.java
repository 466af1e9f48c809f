/*
 * Mutable value pairing a long sequence number with a connectors state, shaped as a Kotlin data
 * class with getters, setters, componentN accessors, copy and value-based equals, hashCode and
 * toString. Both fields feed hashCode and equals, so changing one through a setter after the
 * object has been put into a hash-based set or map leaves it stored under the old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConnectorsState;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectorsNotice {

    @NonNull
    public static final Companion COMPANION = new Companion(0);

    public long sequence;

    @NonNull
    public ConnectorsState kind;

    public ConnectorsNotice(long sequence, @NonNull ConnectorsState kind) {
        // getClass throws NullPointerException for a null kind, so kind is non-null from
        // construction on.
        kind.getClass();
        this.sequence = sequence;
        this.kind = kind;
    }

    public ConnectorsNotice(long sequence, ConnectorsState kind, DefaultConstructorMarker marker) {
        this(sequence, kind);
    }

    public final long getSequence() {
        return this.sequence;
    }

    @NonNull
    public final ConnectorsState getKind() {
        return this.kind;
    }

    public final void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public final void setKind(@NonNull ConnectorsState kind) {
        kind.getClass();
        this.kind = kind;
    }

    public final long component1() {
        return this.sequence;
    }

    @NonNull
    public final ConnectorsState component2() {
        return this.kind;
    }

    @NonNull
    public final ConnectorsNotice copy(long sequence, @NonNull ConnectorsState kind) {
        kind.getClass();
        return new ConnectorsNotice(sequence, kind);
    }

    /**
     * Bit 1 reuses notice.sequence and bit 2 notice.kind in place of the arguments; mask 3 yields
     * an equal copy, while mask 0 uses both arguments.
     */
    public static ConnectorsNotice copy$default(ConnectorsNotice notice, long sequence, ConnectorsState kind, int mask, Object marker) {
        if ((mask & 1) != 0) {
            sequence = notice.sequence;
        }
        if ((mask & 2) != 0) {
            kind = notice.kind;
        }
        return notice.copy(sequence, kind);
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ConnectorsNotice(sequence=");
        LongAppender.append(this.sequence, 10, sb, ", kind=");
        sb.append(this.kind);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // For sequence 2 and a kind whose hash is h, this gives 2 * 31 + h = 62 + h.
        int result = Long.hashCode(this.sequence) * 31;
        return this.kind.hashCode() + result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectorsNotice)) {
            return false;
        }
        ConnectorsNotice connectorsNotice = (ConnectorsNotice) other;
        // Sequences compare as primitives before kind is checked through EqualityChecks.
        if (this.sequence != connectorsNotice.sequence) {
            return false;
        }
        return EqualityChecks.areEqual(this.kind, connectorsNotice.kind);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int unused) {
        }
    }
}
