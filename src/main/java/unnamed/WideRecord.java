/*
 * Holds one immutable snapshot of a sign-in waiting for a team choice, as the core reports it. It
 * carries the phase, the offered identity choices, the current team and organization selection,
 * and any failure. It also carries the five flags for what the user may do next, plus the optional
 * retry delay. The class only carries values; equals and hashCode both cover all eleven fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.PendingIdentityPhase;

import java.util.List;
import java.util.Objects;

import kotlin.ULong;

/**
 * The core's state of a sign-in that waits for the user to pick a team, in the order
 * FfiConverterWideRecord reads it: phase, the identities offered, the selected team and
 * organization, the failure if any, what the user may do next and when a retry is allowed.
 */
public final class WideRecord {
    @NonNull
    public final PendingIdentityPhase phase;
    /**
     * This must not be null, because equals calls choices.equals directly and a null list would
     * throw there.
     */
    @NonNull
    public final List<PendingIdentityItem> choices;
    @Nullable
    public final String selectedTeamId;
    @Nullable
    public final String selectedOrganizationId;
    @Nullable
    public final PendingIdentityFailure failure;
    public final boolean canSubmit;
    public final boolean canCreatePersonal;
    public final boolean canRetry;
    public final boolean canCancel;
    /**
     * This is held as a boxed kotlin.ULong, so an absent value is null rather than zero.
     * Objects.equals compares it through ULong's own equals.
     */
    @Nullable
    public final ULong retryAfterSeconds;
    public final boolean canRestart;

    public WideRecord(@NonNull PendingIdentityPhase phase, @NonNull List<PendingIdentityItem> choices,
            @Nullable String selectedTeamId, @Nullable String selectedOrganizationId,
            @Nullable PendingIdentityFailure failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry,
            boolean canCancel, @Nullable ULong retryAfterSeconds, boolean canRestart) {
        this.phase = phase;
        this.choices = choices;
        this.selectedTeamId = selectedTeamId;
        this.selectedOrganizationId = selectedOrganizationId;
        this.failure = failure;
        this.canSubmit = canSubmit;
        this.canCreatePersonal = canCreatePersonal;
        this.canRetry = canRetry;
        this.canCancel = canCancel;
        this.retryAfterSeconds = retryAfterSeconds;
        this.canRestart = canRestart;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WideRecord)) {
            return false;
        }
        WideRecord that = (WideRecord) other;
        // phase is compared by reference with ==, and the list is compared element by element. The
        // nullable fields go through Objects.equals, so two nulls count as a match.
        return phase == that.phase && choices.equals(that.choices) && Objects.equals(selectedTeamId, that.selectedTeamId)
                && Objects.equals(selectedOrganizationId, that.selectedOrganizationId)
                && Objects.equals(failure, that.failure) && canSubmit == that.canSubmit
                && canCreatePersonal == that.canCreatePersonal && canRetry == that.canRetry
                && canCancel == that.canCancel && Objects.equals(retryAfterSeconds, that.retryAfterSeconds)
                && canRestart == that.canRestart;
    }

    @Override
    public int hashCode() {
        // This hashes the same eleven fields that equals compares, in the same order as the
        // constructor, so equal records always produce equal hashes.
        return Objects.hash(phase, choices, selectedTeamId, selectedOrganizationId, failure, canSubmit,
                canCreatePersonal, canRetry, canCancel, retryAfterSeconds, canRestart);
    }
}
