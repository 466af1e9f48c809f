/*
 * Mutable record of one login startup state: a revision number, destination and confirmation, a
 * restoring flag, an entry id, an optional target and local failure, and a nested login flow
 * snapshot. destination, confirmation and login are required and checked for null in both
 * constructors, in copy and in their setters, while target and localFailure may be null. equals
 * and hashCode cover all eight fields, so any setter call changes both. copy and copy$default
 * derive new snapshots and leave the original as it was.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.Objects;

import com.alibaba.dalrinia.core.LoginStartupConfirmation;
import com.alibaba.dalrinia.core.LoginStartupDestination;
import com.alibaba.dalrinia.core.LoginStartupLocalFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginStartupSnapshot {
    /**
     * Shared instance of the empty nested Companion, created with its int constructor.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Plain long with no range check; equals compares it exactly.
     */
    public long revision;
    @NonNull
    public LoginStartupDestination destination;
    @NonNull
    public LoginStartupConfirmation confirmation;
    public boolean isRestoring;
    public long entryId;
    /**
     * Optional; equals compares it through Equality.areEqual rather than by reference.
     */
    @Nullable
    public LoginStartupTarget target;
    /**
     * Optional; equals compares it by reference.
     */
    @Nullable
    public LoginStartupLocalFailure localFailure;
    @NonNull
    public LoginFlowSnapshot login;

    /**
     * The null checks come before any assignment and name the failing parameter; the primitive and
     * nullable arguments are stored without checks.
     */
    public LoginStartupSnapshot(long revision, @NonNull LoginStartupDestination destination, @NonNull LoginStartupConfirmation confirmation, boolean isRestoring, long entryId, @Nullable LoginStartupTarget target, @Nullable LoginStartupLocalFailure localFailure, @NonNull LoginFlowSnapshot login) {
        Objects.requireNonNull(destination, "destination");
        Objects.requireNonNull(confirmation, "confirmation");
        Objects.requireNonNull(login, "login");
        this.revision = revision;
        this.destination = destination;
        this.confirmation = confirmation;
        this.isRestoring = isRestoring;
        this.entryId = entryId;
        this.target = target;
        this.localFailure = localFailure;
        this.login = login;
    }

    /**
     * Each set mask bit takes the source field instead of the argument: 1 revision, 2 destination,
     * 4 confirmation, 8 isRestoring, 16 entryId, 32 target, 64 localFailure, 128 login. With mask
     * 254 only revision comes from the arguments, so passing revision 7 returns a copy of the
     * source whose revision is 7. The last argument is ignored.
     */
    public static LoginStartupSnapshot copy$default(LoginStartupSnapshot source, long revision, LoginStartupDestination destination, LoginStartupConfirmation confirmation, boolean isRestoring, long entryId, LoginStartupTarget target, LoginStartupLocalFailure localFailure, LoginFlowSnapshot login, int mask, Object unused) {
        long newRevision = revision;
        if ((mask & 1) != 0) {
            newRevision = source.revision;
        }
        LoginStartupDestination newDestination = destination;
        if ((mask & 2) != 0) {
            newDestination = source.destination;
        }
        LoginStartupConfirmation newConfirmation = confirmation;
        if ((mask & 4) != 0) {
            newConfirmation = source.confirmation;
        }
        boolean newIsRestoring = isRestoring;
        if ((mask & 8) != 0) {
            newIsRestoring = source.isRestoring;
        }
        long newEntryId = entryId;
        if ((mask & 16) != 0) {
            newEntryId = source.entryId;
        }
        LoginStartupTarget newTarget = target;
        if ((mask & 32) != 0) {
            newTarget = source.target;
        }
        LoginStartupLocalFailure newLocalFailure = localFailure;
        if ((mask & 64) != 0) {
            newLocalFailure = source.localFailure;
        }
        // login reuses its parameter slot instead of a new local, with the same effect as the
        // branches above.
        login = (mask & 128) != 0 ? source.login : login;
        return source.copy(newRevision, newDestination, newConfirmation, newIsRestoring, newEntryId, newTarget, newLocalFailure, login);
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final LoginStartupDestination getDestination() {
        return this.destination;
    }

    @NonNull
    public final LoginStartupConfirmation getConfirmation() {
        return this.confirmation;
    }

    public final boolean isRestoring() {
        return this.isRestoring;
    }

    public final long getEntryId() {
        return this.entryId;
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LoginStartupSnapshot)) {
            return false;
        }
        LoginStartupSnapshot other = (LoginStartupSnapshot) object;
        // Primitives compare by value; destination, confirmation and localFailure by reference;
        // target and login through Equality.areEqual.
        if (this.revision != other.revision) {
            return false;
        }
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
        if (!Equality.areEqual(this.target, other.target)) {
            return false;
        }
        if (this.localFailure != other.localFailure) {
            return false;
        }
        return Equality.areEqual(this.login, other.login);
    }

    @Nullable
    public final LoginStartupTarget getTarget() {
        return this.target;
    }

    @Nullable
    public final LoginStartupLocalFailure getLocalFailure() {
        return this.localFailure;
    }

    @NonNull
    public final LoginFlowSnapshot getLogin() {
        return this.login;
    }

    @Override
    public int hashCode() {
        // Fields are folded in declaration order by adding the field hash and multiplying by 31;
        // isRestoring and entryId go through BooleanHashMixer and LongHashMixer with the same
        // factor, null optional fields add 0, and login is added last without a multiply.
        int result = Long.hashCode(this.revision) * 31;
        result = (this.destination.hashCode() + result) * 31;
        result = (this.confirmation.hashCode() + result) * 31;
        result = BooleanHashMixer.mix(this.isRestoring, result, 31);
        result = LongHashMixer.mix(this.entryId, result, 31);
        LoginStartupTarget target = this.target;
        result = (result + (target == null ? 0 : target.hashCode())) * 31;
        LoginStartupLocalFailure localFailure = this.localFailure;
        result = (result + (localFailure != null ? localFailure.hashCode() : 0)) * 31;
        return this.login.hashCode() + result;
    }

    /**
     * Applies the constructor's null checks to the new values and leaves this snapshot unchanged.
     */
    @NonNull
    public final LoginStartupSnapshot copy(long revision, @NonNull LoginStartupDestination destination, @NonNull LoginStartupConfirmation confirmation, boolean isRestoring, long entryId, @Nullable LoginStartupTarget target, @Nullable LoginStartupLocalFailure localFailure, @NonNull LoginFlowSnapshot login) {
        Objects.requireNonNull(destination, "destination");
        Objects.requireNonNull(confirmation, "confirmation");
        Objects.requireNonNull(login, "login");
        return new LoginStartupSnapshot(revision, destination, confirmation, isRestoring, entryId, target, localFailure, login);
    }

    /**
     * The getters ending in Value return the same fields as the plain getters above.
     */
    @NonNull
    public final LoginStartupConfirmation getConfirmationValue() {
        return this.confirmation;
    }

    @NonNull
    public final LoginStartupDestination getDestinationValue() {
        return this.destination;
    }

    public final long getEntryIdValue() {
        return this.entryId;
    }

    @Nullable
    public final LoginStartupLocalFailure getLocalFailureValue() {
        return this.localFailure;
    }

    @NonNull
    public final LoginFlowSnapshot getLoginValue() {
        return this.login;
    }

    public final long getRevisionValue() {
        return this.revision;
    }

    @Nullable
    public final LoginStartupTarget getTargetValue() {
        return this.target;
    }

    public final boolean isRestoringValue() {
        return this.isRestoring;
    }

    public final void setConfirmation(@NonNull LoginStartupConfirmation confirmation) {
        // The required-field setters throw NullPointerException on null, without a parameter name
        // in the message.
        Objects.requireNonNull(confirmation);
        this.confirmation = confirmation;
    }

    public final void setDestination(@NonNull LoginStartupDestination destination) {
        Objects.requireNonNull(destination);
        this.destination = destination;
    }

    @Override
    @NonNull
    public String toString() {
        // Builds LoginStartupSnapshot(revision=..., destination=..., ..., login=...) in
        // declaration order; revision and entryId are each written through LongAppender, which
        // also receives the label of the field that follows.
        StringBuilder builder = new StringBuilder("LoginStartupSnapshot(revision=");
        LongAppender.append(this.revision, 10, builder, ", destination=");
        builder.append(this.destination);
        builder.append(", confirmation=");
        builder.append(this.confirmation);
        builder.append(", isRestoring=");
        builder.append(this.isRestoring);
        builder.append(", entryId=");
        LongAppender.append(this.entryId, 10, builder, ", target=");
        return builder.append(this.target).append(", localFailure=").append(this.localFailure).append(", login=").append(this.login).append(')').toString();
    }

    /**
     * Setters for the primitive and optional fields store the value with no check.
     */
    public final void setEntryId(long entryId) {
        this.entryId = entryId;
    }

    public final void setLocalFailure(@Nullable LoginStartupLocalFailure localFailure) {
        this.localFailure = localFailure;
    }

    public final void setLogin(@NonNull LoginFlowSnapshot login) {
        Objects.requireNonNull(login);
        this.login = login;
    }

    public final void setRestoring(boolean isRestoring) {
        this.isRestoring = isRestoring;
    }

    public final void setRevision(long revision) {
        this.revision = revision;
    }

    public final void setTarget(@Nullable LoginStartupTarget target) {
        this.target = target;
    }

    /**
     * Overload with an ignored DefaultConstructorMarker; it delegates to the main constructor, so
     * the same null checks apply.
     */
    public LoginStartupSnapshot(long revision, LoginStartupDestination destination, LoginStartupConfirmation confirmation, boolean isRestoring, long entryId, LoginStartupTarget target, LoginStartupLocalFailure localFailure, LoginFlowSnapshot login, DefaultConstructorMarker defaultConstructorMarker) {
        this(revision, destination, confirmation, isRestoring, entryId, target, localFailure, login);
    }

    /**
     * Empty holder with no state or methods.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int unused) {
        }
    }
}
