/*
 * Holds a subscription plan and its available credits, together with each one's content source,
 * refresh state and session failure, plus a local failure, a save state, a save failure and two
 * long counters. Snapshots are built through the constructor or copy, and both take the thirteen
 * values in the same order. copyDefaults chooses each value either from an existing snapshot or
 * from its own arguments, using one mask bit per value, and then calls copy. All fields are public
 * and mutable, and equals and hashCode read every field, so changing a snapshot through a setter
 * or a field also changes its hash.
 */
package unnamed;

import com.alibaba.dalrinia.core.ProfileContentSource;
import com.alibaba.dalrinia.core.ProfileLocalFailure;
import com.alibaba.dalrinia.core.ProfileRefreshState;
import com.alibaba.dalrinia.core.ProfileSaveState;
import com.alibaba.dalrinia.core.SessionFailure;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubscriptionCreditsSnapshot {
    /**
     * A shared instance built through the int constructor; the Companion class has no fields or
     * methods to offer.
     */
    @NotNull
    public static final Companion COMPANION = new Companion(0);
    /**
     * Nullable; equals compares it with Intrinsics.areEqual, which treats two nulls as equal, and
     * hashCode counts null as 0.
     */
    @Nullable
    public SubscriptionPlan plan;
    @Nullable
    public AvailableCredits quota;
    /**
     * Declared non-null; setPlanSource and copy reject null, but the public constructor assigns
     * whatever it receives.
     */
    @NotNull
    public ProfileContentSource planSource;
    @NotNull
    public ProfileContentSource quotaSource;
    @NotNull
    public ProfileRefreshState refresh;
    @NotNull
    public ProfileRefreshState quotaRefresh;
    @Nullable
    public SessionFailure remoteFailure;
    @Nullable
    public SessionFailure quotaFailure;
    /**
     * Nullable like the session failures, but equals compares it by identity rather than through
     * Intrinsics.areEqual; saveFailure is compared the same way.
     */
    @Nullable
    public ProfileLocalFailure localFailure;
    @NotNull
    public ProfileSaveState save;
    @Nullable
    public ProfileLocalFailure saveFailure;
    /**
     * Both counters take part in equals, hashCode and toString, so two snapshots with the same
     * content but different counters are unequal.
     */
    public long scopeGeneration;
    public long revision;

    /**
     * Parameter order sets the numbering for the componentN accessors, the mask bits in
     * copyDefaults and the field order in toString.
     */
    public SubscriptionCreditsSnapshot(SubscriptionPlan plan, AvailableCredits quota, ProfileContentSource planSource, ProfileContentSource quotaSource, ProfileRefreshState refresh, ProfileRefreshState quotaRefresh, SessionFailure remoteFailure, SessionFailure quotaFailure, ProfileLocalFailure localFailure, ProfileSaveState save, ProfileLocalFailure saveFailure, long scopeGeneration, long revision) {
        this.plan = plan;
        this.quota = quota;
        this.planSource = planSource;
        this.quotaSource = quotaSource;
        this.refresh = refresh;
        this.quotaRefresh = quotaRefresh;
        this.remoteFailure = remoteFailure;
        this.quotaFailure = quotaFailure;
        this.localFailure = localFailure;
        this.save = save;
        this.saveFailure = saveFailure;
        this.scopeGeneration = scopeGeneration;
        this.revision = revision;
    }

    /**
     * Bit k of mask (value 1 << k) means "keep the receiver's field number k+1 in constructor
     * order" instead of taking the matching argument. For example, mask 4097 (1 + 4096) keeps plan
     * and revision from the receiver, and the other eleven values come from the arguments. The
     * result comes from copy, so its null checks still apply to the merged values.
     */
    public static SubscriptionCreditsSnapshot copyDefaults(SubscriptionCreditsSnapshot subscriptionCreditsSnapshot, SubscriptionPlan subscriptionPlan, AvailableCredits availableCredits, ProfileContentSource profileContentSource, ProfileContentSource profileContentSource2, ProfileRefreshState profileRefreshState, ProfileRefreshState profileRefreshState2, SessionFailure sessionFailure, SessionFailure sessionFailure2, ProfileLocalFailure profileLocalFailure, ProfileSaveState profileSaveState, ProfileLocalFailure profileLocalFailure2, long scopeGeneration, long revision, int mask, Object obj) {
        SubscriptionPlan subscriptionPlan2 = (mask & 1) != 0 ? subscriptionCreditsSnapshot.plan : subscriptionPlan;
        AvailableCredits availableCredits2 = (mask & 2) != 0 ? subscriptionCreditsSnapshot.quota : availableCredits;
        ProfileContentSource profileContentSource3 = (mask & 4) != 0 ? subscriptionCreditsSnapshot.planSource : profileContentSource;
        ProfileContentSource profileContentSource4 = (mask & 8) != 0 ? subscriptionCreditsSnapshot.quotaSource : profileContentSource2;
        ProfileRefreshState profileRefreshState3 = (mask & 16) != 0 ? subscriptionCreditsSnapshot.refresh : profileRefreshState;
        ProfileRefreshState profileRefreshState4 = (mask & 32) != 0 ? subscriptionCreditsSnapshot.quotaRefresh : profileRefreshState2;
        SessionFailure sessionFailure3 = (mask & 64) != 0 ? subscriptionCreditsSnapshot.remoteFailure : sessionFailure;
        SessionFailure sessionFailure4 = (mask & 128) != 0 ? subscriptionCreditsSnapshot.quotaFailure : sessionFailure2;
        ProfileLocalFailure profileLocalFailure3 = (mask & 256) != 0 ? subscriptionCreditsSnapshot.localFailure : profileLocalFailure;
        ProfileSaveState profileSaveState2 = (mask & 512) != 0 ? subscriptionCreditsSnapshot.save : profileSaveState;
        ProfileLocalFailure profileLocalFailure4 = (mask & 1024) != 0 ? subscriptionCreditsSnapshot.saveFailure : profileLocalFailure2;
        // The two primitive parameters are overwritten in place because each already holds the
        // caller's value when its bit is clear; bits above 4096 have no effect.
        if ((mask & 2048) != 0) {
            scopeGeneration = subscriptionCreditsSnapshot.scopeGeneration;
        }
        if ((mask & 4096) != 0) {
            revision = subscriptionCreditsSnapshot.revision;
        }
        return subscriptionCreditsSnapshot.copy(subscriptionPlan2, availableCredits2, profileContentSource3, profileContentSource4, profileRefreshState3, profileRefreshState4, sessionFailure3, sessionFailure4, profileLocalFailure3, profileSaveState2, profileLocalFailure4, scopeGeneration, revision);
    }

    /**
     * Nullable setters store their argument as given; only the setters for non-null fields check
     * their input.
     */
    public final void setLocalFailure(@Nullable ProfileLocalFailure profileLocalFailure) {
        this.localFailure = profileLocalFailure;
    }

    public final void setPlan(@Nullable SubscriptionPlan subscriptionPlan) {
        this.plan = subscriptionPlan;
    }

    public final void setPlanSource(@NotNull ProfileContentSource profileContentSource) {
        // Throws before the assignment when given null, so the field keeps its previous value in
        // that case.
        Intrinsics.checkNotNullParameter(profileContentSource, "<set-?>");
        this.planSource = profileContentSource;
    }

    public final void setQuota(@Nullable AvailableCredits availableCredits) {
        this.quota = availableCredits;
    }

    public final void setQuotaFailure(@Nullable SessionFailure sessionFailure) {
        this.quotaFailure = sessionFailure;
    }

    public final void setQuotaRefresh(@NotNull ProfileRefreshState profileRefreshState) {
        Intrinsics.checkNotNullParameter(profileRefreshState, "<set-?>");
        this.quotaRefresh = profileRefreshState;
    }

    public final void setQuotaSource(@NotNull ProfileContentSource profileContentSource) {
        Intrinsics.checkNotNullParameter(profileContentSource, "<set-?>");
        this.quotaSource = profileContentSource;
    }

    public final void setRefresh(@NotNull ProfileRefreshState profileRefreshState) {
        Intrinsics.checkNotNullParameter(profileRefreshState, "<set-?>");
        this.refresh = profileRefreshState;
    }

    public final void setRemoteFailure(@Nullable SessionFailure sessionFailure) {
        this.remoteFailure = sessionFailure;
    }

    /**
     * Accepts any long, including negative values; nothing ties revision to scopeGeneration.
     */
    public final void setRevision(long j) {
        this.revision = j;
    }

    public final void setSave(@NotNull ProfileSaveState profileSaveState) {
        Intrinsics.checkNotNullParameter(profileSaveState, "<set-?>");
        this.save = profileSaveState;
    }

    public final void setSaveFailure(@Nullable ProfileLocalFailure profileLocalFailure) {
        this.saveFailure = profileLocalFailure;
    }

    public final void setScopeGeneration(long j) {
        this.scopeGeneration = j;
    }

    /**
     * componentN returns the field at position N of the constructor, so component1 is plan and
     * component13 is revision; these match the getters one for one.
     */
    @Nullable
    public final SubscriptionPlan component1() {
        return this.plan;
    }

    @NotNull
    public final ProfileSaveState component10() {
        return this.save;
    }

    @Nullable
    public final ProfileLocalFailure component11() {
        return this.saveFailure;
    }

    public final long component12() {
        return this.scopeGeneration;
    }

    public final long component13() {
        return this.revision;
    }

    /**
     * Compares all thirteen fields in constructor order and returns false at the first mismatch.
     * Plan, quota and both session failures use Intrinsics.areEqual; the two content sources, the
     * two refresh states, save and both local failures are compared with !=, which is identity.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        // Identity shortcut: a snapshot always equals itself, even while a field holds null.
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null, because null is not an instance of any type.
        if (!(other instanceof SubscriptionCreditsSnapshot)) {
            return false;
        }
        SubscriptionCreditsSnapshot subscriptionCreditsSnapshot = (SubscriptionCreditsSnapshot) other;
        if (!Intrinsics.areEqual(this.plan, subscriptionCreditsSnapshot.plan)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.quota, subscriptionCreditsSnapshot.quota)) {
            return false;
        }
        if (this.planSource != subscriptionCreditsSnapshot.planSource) {
            return false;
        }
        if (this.quotaSource != subscriptionCreditsSnapshot.quotaSource) {
            return false;
        }
        if (this.refresh != subscriptionCreditsSnapshot.refresh) {
            return false;
        }
        if (this.quotaRefresh != subscriptionCreditsSnapshot.quotaRefresh) {
            return false;
        }
        if (!Intrinsics.areEqual(this.remoteFailure, subscriptionCreditsSnapshot.remoteFailure)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.quotaFailure, subscriptionCreditsSnapshot.quotaFailure)) {
            return false;
        }
        if (this.localFailure != subscriptionCreditsSnapshot.localFailure) {
            return false;
        }
        if (this.save != subscriptionCreditsSnapshot.save) {
            return false;
        }
        if (this.saveFailure != subscriptionCreditsSnapshot.saveFailure) {
            return false;
        }
        // The counters are primitives, so == compares their values.
        if (this.scopeGeneration != subscriptionCreditsSnapshot.scopeGeneration) {
            return false;
        }
        return this.revision == subscriptionCreditsSnapshot.revision;
    }

    @Nullable
    public final AvailableCredits component2() {
        return this.quota;
    }

    @NotNull
    public final ProfileContentSource component3() {
        return this.planSource;
    }

    @NotNull
    public final ProfileContentSource component4() {
        return this.quotaSource;
    }

    /**
     * Folds the fields in constructor order: each step multiplies the running value by 31 and adds
     * the next field's hash. Null fields add 0. Long.hashCode(x) is (int)(x ^ (x >>> 32)), so a
     * revision of 1 adds 1 and a revision of 2^32 also adds 1. Intermediate int overflow wraps
     * silently, which is expected for a hash.
     */
    @Override
    public int hashCode() {
        SubscriptionPlan subscriptionPlan = this.plan;
        // The first factor of 31 is applied here; the rest of the chain is in the single
        // expression below.
        int hashCode = (subscriptionPlan != null ? subscriptionPlan.hashCode() : 0) * 31;
        AvailableCredits availableCredits = this.quota;
        return (((((((((((hashCode + (availableCredits != null ? availableCredits.hashCode() : 0)) * 31 + this.planSource.hashCode()) * 31 + this.quotaSource.hashCode()) * 31 + this.refresh.hashCode()) * 31 + this.quotaRefresh.hashCode()) * 31 + (this.remoteFailure == null ? 0 : this.remoteFailure.hashCode())) * 31 + (this.quotaFailure == null ? 0 : this.quotaFailure.hashCode())) * 31 + (this.localFailure == null ? 0 : this.localFailure.hashCode())) * 31 + this.save.hashCode()) * 31 + (this.saveFailure != null ? this.saveFailure.hashCode() : 0)) * 31 + Long.hashCode(this.scopeGeneration)) * 31 + Long.hashCode(this.revision);
    }

    @NotNull
    public final ProfileRefreshState component5() {
        return this.refresh;
    }

    @NotNull
    public final ProfileRefreshState component6() {
        return this.quotaRefresh;
    }

    @Nullable
    public final SessionFailure component7() {
        return this.remoteFailure;
    }

    @Nullable
    public final SessionFailure component8() {
        return this.quotaFailure;
    }

    @Nullable
    public final ProfileLocalFailure component9() {
        return this.localFailure;
    }

    /**
     * Null-checks only the five non-null parameters, in the order planSource, quotaSource,
     * refresh, quotaRefresh, save. The first null among them throws with that parameter's name,
     * and no snapshot is created. Nullable values and the counters pass straight to the
     * constructor.
     */
    @NotNull
    public final SubscriptionCreditsSnapshot copy(@Nullable SubscriptionPlan plan, @Nullable AvailableCredits quota, @NotNull ProfileContentSource planSource, @NotNull ProfileContentSource quotaSource, @NotNull ProfileRefreshState refresh, @NotNull ProfileRefreshState quotaRefresh, @Nullable SessionFailure remoteFailure, @Nullable SessionFailure quotaFailure, @Nullable ProfileLocalFailure localFailure, @NotNull ProfileSaveState save, @Nullable ProfileLocalFailure saveFailure, long scopeGeneration, long revision) {
        Intrinsics.checkNotNullParameter(planSource, "planSource");
        Intrinsics.checkNotNullParameter(quotaSource, "quotaSource");
        Intrinsics.checkNotNullParameter(refresh, "refresh");
        Intrinsics.checkNotNullParameter(quotaRefresh, "quotaRefresh");
        Intrinsics.checkNotNullParameter(save, "save");
        return new SubscriptionCreditsSnapshot(plan, quota, planSource, quotaSource, refresh, quotaRefresh, remoteFailure, quotaFailure, localFailure, save, saveFailure, scopeGeneration, revision);
    }

    /**
     * The getters return the same fields as the componentN methods; neither kind copies the
     * returned object.
     */
    @Nullable
    public final ProfileLocalFailure getLocalFailure() {
        return this.localFailure;
    }

    @Nullable
    public final SubscriptionPlan getPlan() {
        return this.plan;
    }

    @NotNull
    public final ProfileContentSource getPlanSource() {
        return this.planSource;
    }

    @Nullable
    public final AvailableCredits getQuota() {
        return this.quota;
    }

    @Nullable
    public final SessionFailure getQuotaFailure() {
        return this.quotaFailure;
    }

    @NotNull
    public final ProfileRefreshState getQuotaRefresh() {
        return this.quotaRefresh;
    }

    @NotNull
    public final ProfileContentSource getQuotaSource() {
        return this.quotaSource;
    }

    @NotNull
    public final ProfileRefreshState getRefresh() {
        return this.refresh;
    }

    @Nullable
    public final SessionFailure getRemoteFailure() {
        return this.remoteFailure;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NotNull
    public final ProfileSaveState getSave() {
        return this.save;
    }

    @Nullable
    public final ProfileLocalFailure getSaveFailure() {
        return this.saveFailure;
    }

    public final long getScopeGeneration() {
        return this.scopeGeneration;
    }

    /**
     * Lists all thirteen fields in constructor order, using each value's own toString; null fields
     * print as "null" through string concatenation.
     */
    @Override 
    @NotNull
    public String toString() {
        return "SubscriptionCreditsSnapshot(plan=" + this.plan + ", quota=" + this.quota + ", planSource=" + this.planSource + ", quotaSource=" + this.quotaSource + ", refresh=" + this.refresh + ", quotaRefresh=" + this.quotaRefresh + ", remoteFailure=" + this.remoteFailure + ", quotaFailure=" + this.quotaFailure + ", localFailure=" + this.localFailure + ", save=" + this.save + ", saveFailure=" + this.saveFailure + ", scopeGeneration=" + this.scopeGeneration + ", revision=" + this.revision + ')';
    }

    /**
     * Ignores the marker and delegates to the thirteen-argument constructor, so it behaves the
     * same, including the lack of null checks.
     */
    public SubscriptionCreditsSnapshot(SubscriptionPlan subscriptionPlan, AvailableCredits availableCredits, ProfileContentSource profileContentSource, ProfileContentSource profileContentSource2, ProfileRefreshState profileRefreshState, ProfileRefreshState profileRefreshState2, SessionFailure sessionFailure, SessionFailure sessionFailure2, ProfileLocalFailure profileLocalFailure, ProfileSaveState profileSaveState, ProfileLocalFailure profileLocalFailure2, long j, long j2, DefaultConstructorMarker defaultConstructorMarker) {
        this(subscriptionPlan, availableCredits, profileContentSource, profileContentSource2, profileRefreshState, profileRefreshState2, sessionFailure, sessionFailure2, profileLocalFailure, profileSaveState, profileLocalFailure2, j, j2);
    }

    /**
     * Has three empty constructors; COMPANION is created with the int one, and its argument is
     * ignored.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }
}
