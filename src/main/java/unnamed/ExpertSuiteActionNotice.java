/*
 * Mutable record of one connector action notice, made of a sequence number, a connector id and a
 * kind. It follows the Kotlin data-class pattern, with getters, component accessors, copy, a
 * mask-driven copy$default, setters, and equals, hashCode and toString over all three fields. The
 * setters change fields that hashCode reads. An instance changed while it sits in a hash-based
 * collection is then no longer found under its old hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ExpertSuiteConnectorActionNoticeKindFfi;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertSuiteActionNotice {

    @NonNull
    public static final Companion Companion = new Companion(0);
    public long sequence;

    @NonNull
    public String connectorId;

    @NonNull
    public ExpertSuiteConnectorActionNoticeKindFfi kind;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int marker) {
        }
    }

    /**
     * The given values are stored directly, and the setters below can replace any of them later.
     */
    public ExpertSuiteActionNotice(long sequence, @NonNull String connectorId, @NonNull ExpertSuiteConnectorActionNoticeKindFfi kind) {
        this.sequence = sequence;
        this.connectorId = connectorId;
        this.kind = kind;
    }

    public ExpertSuiteActionNotice(long sequence, String connectorId, ExpertSuiteConnectorActionNoticeKindFfi kind, DefaultConstructorMarker marker) {
        this(sequence, connectorId, kind);
    }

    public final long getSequence() {
        return this.sequence;
    }

    @NonNull
    public final String getConnectorId() {
        return this.connectorId;
    }

    @NonNull
    public final ExpertSuiteConnectorActionNoticeKindFfi getKind() {
        return this.kind;
    }

    @NonNull
    public final ExpertSuiteActionNotice copy(long sequence, @NonNull String connectorId, @NonNull ExpertSuiteConnectorActionNoticeKindFfi kind) {
        return new ExpertSuiteActionNotice(sequence, connectorId, kind);
    }

    public final long component1() {
        return this.sequence;
    }

    @NonNull
    public final String component2() {
        return this.connectorId;
    }

    @NonNull
    public final ExpertSuiteConnectorActionNoticeKindFfi component3() {
        return this.kind;
    }

    public final void setConnectorId(@NonNull String connectorId) {
        this.connectorId = connectorId;
    }

    public final void setKind(@NonNull ExpertSuiteConnectorActionNoticeKindFfi kind) {
        this.kind = kind;
    }

    public final void setSequence(long sequence) {
        this.sequence = sequence;
    }

    /**
     * Mask bits choose which values come from notice rather than from the arguments: 1 for
     * sequence, 2 for connectorId and 4 for kind. Mask 6 keeps the connector id and kind and
     * replaces only the sequence.
     */
    public static ExpertSuiteActionNotice copy$default(ExpertSuiteActionNotice notice, long sequence, String connectorId, ExpertSuiteConnectorActionNoticeKindFfi kind, int mask, Object marker) {
        if ((mask & 1) != 0) {
            sequence = notice.sequence;
        }
        if ((mask & 2) != 0) {
            connectorId = notice.connectorId;
        }
        if ((mask & 4) != 0) {
            kind = notice.kind;
        }
        return notice.copy(sequence, connectorId, kind);
    }

    @Override
    @NonNull
    public String toString() {
        return "ExpertSuiteConnectorActionNoticeFfi(sequence=" + this.sequence + ", connectorId=" + this.connectorId + ", kind=" + this.kind + ')';
    }

    @Override
    public int hashCode() {
        // The three fields are combined with the usual multiplier 31, and they are the same fields
        // equals compares.
        return (((Long.hashCode(this.sequence) * 31) + this.connectorId.hashCode()) * 31) + this.kind.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertSuiteActionNotice)) {
            return false;
        }
        ExpertSuiteActionNotice notice = (ExpertSuiteActionNotice) other;
        // Connector ids are compared by content through Intrinsics.areEqual, and kind is compared
        // by reference.
        return this.sequence == notice.sequence && Intrinsics.areEqual(this.connectorId, notice.connectorId) && this.kind == notice.kind;
    }
}
