/*
 * Immutable record of startup state: revision, destination, confirmation, restore flag, entry id,
 * optional target, local-read flag and login session. Value semantics cover all eight fields, and
 * the static copy overload rebuilds a snapshot with mask-selected fields kept from an existing
 * one. isHomeConfirmed and isLoginRestoring derive decisions from destination, confirmation and
 * the restore flag.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.StartupConfirmation;
import cn.dalrinia.mobile.android.base.session.StartupDestination;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StartupSnapshot {
    public final long revision;

    public final @NonNull StartupDestination destination;

    public final @NonNull StartupConfirmation confirmation;

    public final boolean isRestoring;

    public final long entryId;

    /**
     * The only nullable field. hashCode counts a null target as 0, and equals compares it with
     * null-safe equality.
     */
    public final @Nullable StartupTarget target;

    public final boolean localReadUnavailable;

    public final @NonNull LoginSession2 login;

    public StartupSnapshot(
        long revision,
        @NonNull StartupDestination destination,
        @NonNull StartupConfirmation confirmation,
        boolean isRestoring,
        long entryId,
        @Nullable StartupTarget target,
        boolean localReadUnavailable,
        @NonNull LoginSession2 login
    ) {
        super();
        this.revision = revision;
        this.destination = destination;
        this.confirmation = confirmation;
        this.isRestoring = isRestoring;
        this.entryId = entryId;
        this.target = target;
        this.localReadUnavailable = localReadUnavailable;
        this.login = login;
    }

    public StartupSnapshot(
        long revision,
        StartupDestination destination,
        StartupConfirmation confirmation,
        boolean isRestoring,
        long entryId,
        StartupTarget target,
        boolean localReadUnavailable,
        LoginSession2 login,
        DefaultConstructorMarker marker
    ) {
        // The marker is ignored; this only delegates to the main constructor.
        this(revision, destination, confirmation, isRestoring, entryId, target, localReadUnavailable, login);
    }

    public final long getRevision() {
        return this.revision;
    }

    public final @NonNull StartupDestination getDestination() {
        return this.destination;
    }

    public final @NonNull StartupConfirmation getConfirmation() {
        return this.confirmation;
    }

    public final boolean isRestoring() {
        return this.isRestoring;
    }

    public final long getEntryId() {
        return this.entryId;
    }

    public final @Nullable StartupTarget getTarget() {
        return this.target;
    }

    public final boolean isLocalReadUnavailable() {
        return this.localReadUnavailable;
    }

    public final @NonNull LoginSession2 getLogin() {
        return this.login;
    }

    public final @NonNull StartupSnapshot copy(long revision, @NonNull StartupDestination destination, @NonNull StartupConfirmation confirmation, boolean isRestoring, long entryId, @Nullable StartupTarget target, boolean localReadUnavailable, @NonNull LoginSession2 login) {
        return new StartupSnapshot(revision, destination, confirmation, isRestoring, entryId, target, localReadUnavailable, login);
    }

    /**
     * Mask bits keep the original's fields: 0x01 revision, 0x02 destination, 0x04 confirmation,
     * 0x08 isRestoring, 0x10 entryId, 0x20 target, 0x40 localReadUnavailable, 0x80 login. For
     * example, mask 0xFE with revision 7 yields a snapshot with revision 7 and every other field
     * from the original. The trailing object is ignored.
     */
    public static StartupSnapshot copy(StartupSnapshot startupSnapshot, long revision, StartupDestination destination, StartupConfirmation confirmation, boolean isRestoring, long entryId, StartupTarget target, boolean localReadUnavailable, LoginSession2 login, int mask, Object object) {
        if ((mask & 1) != 0) {
            revision = startupSnapshot.revision;
        }
        if ((mask & 2) != 0) {
            destination = startupSnapshot.destination;
        }
        if ((mask & 4) != 0) {
            confirmation = startupSnapshot.confirmation;
        }
        if ((mask & 8) != 0) {
            isRestoring = startupSnapshot.isRestoring;
        }
        if ((mask & 0x10) != 0) {
            entryId = startupSnapshot.entryId;
        }
        if ((mask & 0x20) != 0) {
            target = startupSnapshot.target;
        }
        if ((mask & 0x40) != 0) {
            localReadUnavailable = startupSnapshot.localReadUnavailable;
        }
        if ((mask & 0x80) != 0) {
            login = startupSnapshot.login;
        }
        return startupSnapshot.copy(revision, destination, confirmation, isRestoring, entryId, target, localReadUnavailable, login);
    }

    @Override
    public @NonNull String toString() {
        StringBuilder builder = new StringBuilder("StartupSnapshot(revision=");
        // Each long field goes through LongAppender with 10 and the next field's label, so ",
        // destination=" and ", target=" are passed there and not appended separately.
        LongAppender.appendWithSuffix(this.revision, 10, builder, ", destination=");
        builder.append(this.destination);
        builder.append(", confirmation=");
        builder.append(this.confirmation);
        builder.append(", isRestoring=");
        builder.append(this.isRestoring);
        builder.append(", entryId=");
        LongAppender.appendWithSuffix(this.entryId, 10, builder, ", target=");
        return builder.append(this.target).append(", localReadUnavailable=").append(this.localReadUnavailable).append(", login=").append(this.login).append(')').toString();
    }

    @Override
    public int hashCode() {
        // Rolling hash in field order: each field's hash is added and the sum multiplied by 31,
        // with booleans and entryId folded in by HashCombiner. The final login hash is added
        // without another multiply. Reordering fields here changes every hash value.
        var n = Long.hashCode(this.revision) * 31;
        n = (this.destination.hashCode() + n) * 31;
        n = (this.confirmation.hashCode() + n) * 31;
        n = HashCombiner.combineHash(this.isRestoring, n, 31);
        n = HashCombiner.combineHash(this.entryId, n, 31);
        // A null target contributes 0 before the multiply.
        n = (n + (this.target == null ? 0 : this.target.hashCode())) * 31;
        n = HashCombiner.combineHash(this.localReadUnavailable, n, 31);
        return this.login.hashCode() + n;
    }

    @Override
    public boolean equals(@Nullable Object any) {
        if (this == any) {
            return true;
        }
        if (!(any instanceof StartupSnapshot other)) {
            return false;
        }
        if (this.revision != other.revision) {
            return false;
        }
        // Destination and confirmation are compared by identity; target and login use null-safe
        // equals.
        if (this.destination != other.destination) {
            return false;
        }
        if (this.confirmation != other.confirmation) {
            return false;
        }
        if (this.isRestoring != other.isRestoring) {
            return false;
        }
        if (this.entryId != other.entryId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.target, other.target)) {
            return false;
        }
        if (this.localReadUnavailable != other.localReadUnavailable) {
            return false;
        }
        return Intrinsics.areEqual(this.login, other.login);
    }

    /**
     * The accessors from here down return the same fields as the getters above.
     */
    public final long getRevisionValue() {
        return this.revision;
    }

    public final @NonNull StartupDestination getDestinationState() {
        return this.destination;
    }

    public final @NonNull StartupConfirmation getConfirmationState() {
        return this.confirmation;
    }

    public final boolean isRestoringFlag() {
        return this.isRestoring;
    }

    public final long getEntryIdValue() {
        return this.entryId;
    }

    public final @Nullable StartupTarget getTargetState() {
        return this.target;
    }

    public final boolean isLocalReadUnavailableFlag() {
        return this.localReadUnavailable;
    }

    public final @NonNull LoginSession2 getLoginState() {
        return this.login;
    }

    /**
     * True only for the pair HOME and CONFIRMED; HOME with any other confirmation gives false.
     */
    public final boolean isHomeConfirmed() {
        return this.destination == StartupDestination.HOME && this.confirmation == StartupConfirmation.CONFIRMED;
    }

    /**
     * Needs destination LOGIN and the restore flag set; confirmation and the other fields do not
     * matter.
     */
    public final boolean isLoginRestoring() {
        return this.destination == StartupDestination.LOGIN && this.isRestoring;
    }
}
