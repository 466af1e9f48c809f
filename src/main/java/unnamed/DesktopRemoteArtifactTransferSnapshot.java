/*
 * Holds one mutable reading of a remote artifact transfer: its id and phase, whether it was
 * accepted, a revision counter, prepared and uploaded byte counts, optional total and limit sizes,
 * a staleness flag, and a deadline and server time in Unix milliseconds. Fields are read through
 * getters or the positional component1 to component11 accessors, changed through setters, and
 * copied through copy or copy$default. equals, hashCode and toString all cover all eleven fields,
 * so a setter call on an instance held in a hash-based collection changes the hash it was stored
 * under.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopRemoteArtifactTransferPhase;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DesktopRemoteArtifactTransferSnapshot {

    /**
     * A single shared Companion instance is created when the class is initialised.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * This field may be null; hashCode counts a null here as 0, and toString prints it as null.
     */
    @Nullable
    public ULong limitBytes;

    public boolean accepted;

    public long deadlineAtUnixMs;

    /**
     * equals compares this field by reference, not through equals().
     */
    @NonNull
    public DesktopRemoteArtifactTransferPhase phase;

    public long preparedBytes;

    /**
     * Revision takes part in equality, so two readings of the same transfer at different revisions
     * are never equal.
     */
    public long revision;

    public long serverTimeUnixMs;

    public boolean statusStale;

    /**
     * Also nullable, with the same 0 hash and null text as limitBytes.
     */
    @Nullable
    public ULong totalBytes;

    @NonNull
    public String transferId;

    /**
     * No relation to preparedBytes or totalBytes is enforced, and any long value, including a
     * negative one, is accepted.
     */
    public long uploadedBytes;

    /**
     * Companion holds no state or methods, and each of its three constructors ignores its
     * argument.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
    /**
     * Stores each argument as given, with no checks on ranges or on how the byte counts relate to
     * each other.
     */
    public DesktopRemoteArtifactTransferSnapshot(String transferId, DesktopRemoteArtifactTransferPhase phase, boolean accepted, long revision, long preparedBytes, long uploadedBytes, ULong totalBytes, boolean statusStale, long deadlineAtUnixMs, long serverTimeUnixMs, ULong limitBytes) {
        this.transferId = transferId;
        this.phase = phase;
        this.accepted = accepted;
        this.revision = revision;
        this.preparedBytes = preparedBytes;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
        this.statusStale = statusStale;
        this.deadlineAtUnixMs = deadlineAtUnixMs;
        this.serverTimeUnixMs = serverTimeUnixMs;
        this.limitBytes = limitBytes;
    }

    /**
     * Ignores the marker and delegates to the main constructor with the same eleven values.
     */
    public DesktopRemoteArtifactTransferSnapshot(String transferId, DesktopRemoteArtifactTransferPhase phase, boolean accepted, long revision, long preparedBytes, long uploadedBytes, ULong totalBytes, boolean statusStale, long deadlineAtUnixMs, long serverTimeUnixMs, ULong limitBytes, DefaultConstructorMarker marker) {
        this(transferId, phase, accepted, revision, preparedBytes, uploadedBytes, totalBytes, statusStale, deadlineAtUnixMs, serverTimeUnixMs, limitBytes);
    }

    /**
     * Components follow constructor order, from component1 for transferId to component11 for
     * limitBytes.
     */
    @NonNull
    public final String component1() {
        return this.transferId;
    }

    public final long component10() {
        return this.serverTimeUnixMs;
    }

    @Nullable
    public final ULong component11() {
        return this.limitBytes;
    }

    @NonNull
    public final DesktopRemoteArtifactTransferPhase component2() {
        return this.phase;
    }

    public final boolean component3() {
        return this.accepted;
    }

    public final long component4() {
        return this.revision;
    }

    public final long component5() {
        return this.preparedBytes;
    }

    public final long component6() {
        return this.uploadedBytes;
    }

    @Nullable
    public final ULong component7() {
        return this.totalBytes;
    }

    public final boolean component8() {
        return this.statusStale;
    }

    public final long component9() {
        return this.deadlineAtUnixMs;
    }

    /**
     * Builds a new instance from exactly the given values; copy$default is the path that fills the
     * unspecified values from this snapshot.
     */
    @NonNull
    public final DesktopRemoteArtifactTransferSnapshot copy(@NonNull String transferId, @NonNull DesktopRemoteArtifactTransferPhase phase, boolean accepted, long revision, long preparedBytes, long uploadedBytes, @Nullable ULong totalBytes, boolean statusStale, long deadlineAtUnixMs, long serverTimeUnixMs, @Nullable ULong limitBytes) {
        return new DesktopRemoteArtifactTransferSnapshot(transferId, phase, accepted, revision, preparedBytes, uploadedBytes, totalBytes, statusStale, deadlineAtUnixMs, serverTimeUnixMs, limitBytes);
    }

    /**
     * Each mask bit makes the snapshot keep its own value instead of the passed one: 1 transferId,
     * 2 phase, 4 accepted, 8 revision, 16 preparedBytes, 32 uploadedBytes, 64 totalBytes, 128
     * statusStale, 256 deadline, 512 serverTime, 1024 limitBytes. For example, mask 2047 keeps all
     * eleven and yields an equal copy, while mask 2039 (all bits but 8) replaces only revision.
     * The marker argument is never read.
     */
    public static DesktopRemoteArtifactTransferSnapshot copy$default(DesktopRemoteArtifactTransferSnapshot snapshot, String transferIdValue, DesktopRemoteArtifactTransferPhase phaseValue, boolean acceptedValue, long revisionValue, long preparedBytesValue, long uploadedBytesValue, ULong totalBytesValue, boolean statusStaleValue, long deadlineValue, long serverTimeValue, ULong limitBytesValue, int mask, Object marker) {
        String transferId = (mask & 1) != 0 ? snapshot.transferId : transferIdValue;
        DesktopRemoteArtifactTransferPhase phase = (mask & 2) != 0 ? snapshot.phase : phaseValue;
        boolean accepted = (mask & 4) != 0 ? snapshot.accepted : acceptedValue;
        long revision = (mask & 8) != 0 ? snapshot.revision : revisionValue;
        long preparedBytes = (mask & 16) != 0 ? snapshot.preparedBytes : preparedBytesValue;
        long uploadedBytes = (mask & 32) != 0 ? snapshot.uploadedBytes : uploadedBytesValue;
        ULong totalBytes = (mask & 64) != 0 ? snapshot.totalBytes : totalBytesValue;
        boolean statusStale = (mask & 128) != 0 ? snapshot.statusStale : statusStaleValue;
        long deadlineAtUnixMs = (mask & 256) != 0 ? snapshot.deadlineAtUnixMs : deadlineValue;
        long serverTimeUnixMs = (mask & 512) != 0 ? snapshot.serverTimeUnixMs : serverTimeValue;
        ULong limitBytes = (mask & 1024) != 0 ? snapshot.limitBytes : limitBytesValue;
        // Delegates to copy, so the result is a new instance even when every bit is set.
        return snapshot.copy(transferId, phase, accepted, revision, preparedBytes, uploadedBytes, totalBytes, statusStale, deadlineAtUnixMs, serverTimeUnixMs, limitBytes);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and any other type, since instanceof is false for both.
        if (!(obj instanceof DesktopRemoteArtifactTransferSnapshot)) {
            return false;
        }
        DesktopRemoteArtifactTransferSnapshot other = (DesktopRemoteArtifactTransferSnapshot) obj;
        // Long and boolean fields are compared by value, while transferId and the two ULong fields
        // go through Equality.areEqual.
        if (!Equality.areEqual(this.transferId, other.transferId) || this.phase != other.phase || this.accepted != other.accepted || this.revision != other.revision || this.preparedBytes != other.preparedBytes || this.uploadedBytes != other.uploadedBytes) {
            return false;
        }
        if (!Equality.areEqual(this.totalBytes, other.totalBytes)) {
            return false;
        }
        if (this.statusStale != other.statusStale || this.deadlineAtUnixMs != other.deadlineAtUnixMs || this.serverTimeUnixMs != other.serverTimeUnixMs) {
            return false;
        }
        if (!Equality.areEqual(this.limitBytes, other.limitBytes)) {
            return false;
        }
        return true;
    }

    public final boolean getAccepted() {
        return this.accepted;
    }

    public final long getDeadlineAtUnixMs() {
        return this.deadlineAtUnixMs;
    }

    @Nullable
    public final ULong getLimitBytes() {
        return this.limitBytes;
    }

    @NonNull
    public final DesktopRemoteArtifactTransferPhase getPhase() {
        return this.phase;
    }

    public final long getPreparedBytes() {
        return this.preparedBytes;
    }

    public final long getRevision() {
        return this.revision;
    }

    public final long getServerTimeUnixMs() {
        return this.serverTimeUnixMs;
    }

    public final boolean getStatusStale() {
        return this.statusStale;
    }

    @Nullable
    public final ULong getTotalBytes() {
        return this.totalBytes;
    }

    @NonNull
    public final String getTransferId() {
        return this.transferId;
    }

    public final long getUploadedBytes() {
        return this.uploadedBytes;
    }

    @Override
    public int hashCode() {
        // A rolling hash with multiplier 31 in field order; transferId and phase are dereferenced
        // directly, so both must be non-null.
        int hashCode = this.transferId.hashCode() * 31;
        int result = (this.phase.hashCode() + hashCode) * 31;
        result = BooleanHashing.combine(this.accepted, result, 31);
        result = LongHashing.combine(this.revision, result, 31);
        result = LongHashing.combine(this.preparedBytes, result, 31);
        result = LongHashing.combine(this.uploadedBytes, result, 31);
        ULong totalBytes = this.totalBytes;
        // A null totalBytes contributes 0 before the multiply.
        result = (result + (totalBytes == null ? 0 : totalBytes.hashCode())) * 31;
        result = BooleanHashing.combine(this.statusStale, result, 31);
        result = LongHashing.combine(this.deadlineAtUnixMs, result, 31);
        result = LongHashing.combine(this.serverTimeUnixMs, result, 31);
        ULong limitBytes = this.limitBytes;
        // The last term, limitBytes, is added without a trailing multiply by 31.
        return result + (limitBytes != null ? limitBytes.hashCode() : 0);
    }

    /**
     * Each setter overwrites one field without validation, and because equality covers every
     * field, it changes the results of equals and hashCode.
     */
    public final void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public final void setDeadlineAtUnixMs(long deadlineAtUnixMs) {
        this.deadlineAtUnixMs = deadlineAtUnixMs;
    }

    public final void setLimitBytes(@Nullable ULong limitBytes) {
        this.limitBytes = limitBytes;
    }

    public final void setPhase(@NonNull DesktopRemoteArtifactTransferPhase phase) {
        this.phase = phase;
    }

    public final void setPreparedBytes(long preparedBytes) {
        this.preparedBytes = preparedBytes;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    public final void setServerTimeUnixMs(long serverTimeUnixMs) {
        this.serverTimeUnixMs = serverTimeUnixMs;
    }

    public final void setStatusStale(boolean statusStale) {
        this.statusStale = statusStale;
    }

    public final void setTotalBytes(@Nullable ULong totalBytes) {
        this.totalBytes = totalBytes;
    }

    public final void setTransferId(@NonNull String transferId) {
        this.transferId = transferId;
    }

    public final void setUploadedBytes(long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
    }

    /**
     * Lists the fields in constructor order, and a null ULong appears as the text null.
     */
    @Override
    @NonNull
    public String toString() {
        String transferId = this.transferId;
        DesktopRemoteArtifactTransferPhase phase = this.phase;
        boolean accepted = this.accepted;
        long revision = this.revision;
        long preparedBytes = this.preparedBytes;
        long uploadedBytes = this.uploadedBytes;
        ULong totalBytes = this.totalBytes;
        boolean statusStale = this.statusStale;
        long deadlineAtUnixMs = this.deadlineAtUnixMs;
        long serverTimeUnixMs = this.serverTimeUnixMs;
        ULong limitBytes = this.limitBytes;
        StringBuilder sb = new StringBuilder();
        sb.append("DesktopRemoteArtifactTransferSnapshot(transferId=");
        sb.append(transferId);
        sb.append(", phase=");
        sb.append(phase);
        sb.append(", accepted=");
        sb.append(accepted);
        sb.append(", revision=");
        // The three long counters go through LongFormatting.appendWithRadix with radix 10, and
        // each call is also given the label of the field that follows, so no separate label append
        // appears for preparedBytes, uploadedBytes or totalBytes.
        LongFormatting.appendWithRadix(revision, 10, sb, ", preparedBytes=");
        LongFormatting.appendWithRadix(preparedBytes, 10, sb, ", uploadedBytes=");
        LongFormatting.appendWithRadix(uploadedBytes, 10, sb, ", totalBytes=");
        sb.append(totalBytes);
        sb.append(", statusStale=");
        sb.append(statusStale);
        sb.append(", deadlineAtUnixMs=");
        sb.append(deadlineAtUnixMs);
        sb.append(", serverTimeUnixMs=");
        sb.append(serverTimeUnixMs);
        sb.append(", limitBytes=");
        sb.append(limitBytes);
        sb.append(')');
        return sb.toString();
    }
}
