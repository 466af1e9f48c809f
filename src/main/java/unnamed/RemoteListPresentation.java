/*
 * Holds eleven display values in final fields: a phase, a list of groups, texts for empty, error
 * and notice states, a retry control, an optional footer, two flags and an empty-state appearance.
 * Each value is readable through a getter and through a positional componentN accessor. copy
 * builds a new instance from all eleven values, and copy$default lets a caller override some of
 * them while keeping the rest. equals and hashCode both cover the eleven properties in constructor
 * order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteEmptyAppearance;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemotePanePhase;

import java.util.List;

public final class RemoteListPresentation {
    /**
     * Compared by identity in equals and dereferenced in hashCode, so it must not be null.
     */
    @NonNull public final RemotePanePhase phase;
    /**
     * Stored as passed, without a copy, so later changes to that list show through getGroups,
     * equals and hashCode.
     */
    @NonNull public final List<RemoteGroup> groups;
    @NonNull public final String emptyTitle;
    /**
     * May be null, as may footer, notice and emptyDescription; each null contributes 0 to
     * hashCode.
     */
    @Nullable public final String errorText;
    /**
     * Dereferenced unconditionally in hashCode, so a null fails there.
     */
    @NonNull public final RemoteControl retry;
    @Nullable public final RemoteFooter footer;
    public final boolean refreshing;
    @Nullable public final String notice;
    public final boolean search;
    /**
     * Compared with == in equals, like phase, so two values match only when they are the same
     * instance.
     */
    @NonNull public final RemoteEmptyAppearance emptyAppearance;
    @Nullable public final String emptyDescription;

    /**
     * Assigns each argument unchanged; no argument is checked for null here, so a null surfaces
     * only when a later call dereferences it.
     */
    public RemoteListPresentation(
            @NonNull RemotePanePhase phase,
            @NonNull List<RemoteGroup> groups,
            @NonNull String emptyTitle,
            @Nullable String errorText,
            @NonNull RemoteControl retry,
            @Nullable RemoteFooter footer,
            boolean refreshing,
            @Nullable String notice,
            boolean search,
            @NonNull RemoteEmptyAppearance emptyAppearance,
            @Nullable String emptyDescription) {
        this.phase = phase;
        this.groups = groups;
        this.emptyTitle = emptyTitle;
        this.errorText = errorText;
        this.retry = retry;
        this.footer = footer;
        this.refreshing = refreshing;
        this.notice = notice;
        this.search = search;
        this.emptyAppearance = emptyAppearance;
        this.emptyDescription = emptyDescription;
    }
    @NonNull
    public final RemotePanePhase getPhase() {
        return this.phase;
    }

    @NonNull
    public final List<RemoteGroup> getGroups() {
        return this.groups;
    }

    @NonNull
    public final String getEmptyTitle() {
        return this.emptyTitle;
    }

    @Nullable
    public final String getErrorText() {
        return this.errorText;
    }

    @NonNull
    public final RemoteControl getRetry() {
        return this.retry;
    }

    @Nullable
    public final RemoteFooter getFooter() {
        return this.footer;
    }

    public final boolean isRefreshing() {
        return this.refreshing;
    }

    @Nullable
    public final String getNotice() {
        return this.notice;
    }

    public final boolean isSearch() {
        return this.search;
    }
    @NonNull
    public final RemoteEmptyAppearance getEmptyAppearance() {
        return this.emptyAppearance;
    }

    @Nullable
    public final String getEmptyDescription() {
        return this.emptyDescription;
    }

    /**
     * component1 to component11 return the properties in constructor order, the same order copy
     * and toString use, and duplicate the named getters.
     */
    @NonNull
    public final RemotePanePhase component1() {
        return this.phase;
    }

    @NonNull
    public final List<RemoteGroup> component2() {
        return this.groups;
    }

    @NonNull
    public final String component3() {
        return this.emptyTitle;
    }

    @Nullable
    public final String component4() {
        return this.errorText;
    }

    @NonNull
    public final RemoteControl component5() {
        return this.retry;
    }

    @Nullable
    public final RemoteFooter component6() {
        return this.footer;
    }

    public final boolean component7() {
        return this.refreshing;
    }

    @Nullable
    public final String component8() {
        return this.notice;
    }

    public final boolean component9() {
        return this.search;
    }

    @NonNull
    public final RemoteEmptyAppearance component10() {
        return this.emptyAppearance;
    }

    @Nullable
    public final String component11() {
        return this.emptyDescription;
    }

    /**
     * Always builds a new instance; no field of this object is read, so every property must be
     * supplied.
     */
    @NonNull
    public final RemoteListPresentation copy(
            @NonNull RemotePanePhase phase,
            @NonNull List<RemoteGroup> groups,
            @NonNull String emptyTitle,
            @Nullable String errorText,
            @NonNull RemoteControl retry,
            @Nullable RemoteFooter footer,
            boolean refreshing,
            @Nullable String notice,
            boolean search,
            @NonNull RemoteEmptyAppearance emptyAppearance,
            @Nullable String emptyDescription) {
        return new RemoteListPresentation(phase, groups, emptyTitle, errorText, retry, footer, refreshing, notice, search, emptyAppearance, emptyDescription);
    }
    // Each set bit in mask keeps the source's value for that property instead of the given one.
    public static /* synthetic */ RemoteListPresentation copy$default(
            RemoteListPresentation source,
            RemotePanePhase phase,
            List groups,
            String emptyTitle,
            String errorText,
            RemoteControl retry,
            RemoteFooter footer,
            boolean refreshing,
            String notice,
            boolean search,
            RemoteEmptyAppearance emptyAppearance,
            String emptyDescription,
            int mask,
            Object marker) {
        // Bit values follow constructor order, from 1 for phase up to 1024 for emptyDescription.
        // E.g. mask 65 (1 + 64) keeps source.phase and source.refreshing and takes the other nine
        // from the arguments; mask 0 uses every argument and 2047 reproduces source.
        return source.copy(
                (mask & 1) != 0 ? source.phase : phase,
                (mask & 2) != 0 ? source.groups : groups,
                (mask & 4) != 0 ? source.emptyTitle : emptyTitle,
                (mask & 8) != 0 ? source.errorText : errorText,
                (mask & 16) != 0 ? source.retry : retry,
                (mask & 32) != 0 ? source.footer : footer,
                (mask & 64) != 0 ? source.refreshing : refreshing,
                (mask & 128) != 0 ? source.notice : notice,
                (mask & 256) != 0 ? source.search : search,
                (mask & 512) != 0 ? source.emptyAppearance : emptyAppearance,
                (mask & 1024) != 0 ? source.emptyDescription : emptyDescription
        );
    }

    /**
     * Lists all eleven properties in constructor order; groups prints through the list's own
     * toString.
     */
    @Override
    @NonNull
    public String toString() {
        return "RemoteListPresentation(phase=" + this.phase + ", groups=" + this.groups + ", emptyTitle=" + this.emptyTitle + ", errorText=" + this.errorText + ", retry=" + this.retry + ", footer=" + this.footer + ", refreshing=" + this.refreshing + ", notice=" + this.notice + ", search=" + this.search + ", emptyAppearance=" + this.emptyAppearance + ", emptyDescription=" + this.emptyDescription + ')';
    }

    /**
     * Returns false at the first mismatch, checking in constructor order: phase and
     * emptyAppearance use ==, the two booleans compare by value, and the rest go through
     * ObjectChecks.areEqual.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(obj instanceof RemoteListPresentation)) {
            return false;
        }
        RemoteListPresentation remoteListPresentation = (RemoteListPresentation) obj;
        if (this.phase != remoteListPresentation.phase) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.groups, remoteListPresentation.groups)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.emptyTitle, remoteListPresentation.emptyTitle)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.errorText, remoteListPresentation.errorText)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.retry, remoteListPresentation.retry)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.footer, remoteListPresentation.footer)) {
            return false;
        }
        if (this.refreshing != remoteListPresentation.refreshing) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.notice, remoteListPresentation.notice)) {
            return false;
        }
        if (this.search != remoteListPresentation.search) {
            return false;
        }
        if (this.emptyAppearance != remoteListPresentation.emptyAppearance) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.emptyDescription, remoteListPresentation.emptyDescription)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same properties equals compares, in constructor order, multiplying the running
     * value by 31 between steps. E.g. with errorText null, the value c left after emptyTitle
     * becomes c * 31 before retry's hash is added.
     */
    @Override
    public int hashCode() {
        int phaseHash = this.phase.hashCode() * 31;
        int groupsHash = HashCodes.combineHash(this.groups, phaseHash, 31);
        int combine = HashCombiner.combine(this.emptyTitle, groupsHash, 31);
        String str = this.errorText;
        int errorHash = (combine + (str == null ? 0 : str.hashCode())) * 31;
        int retryHash = (this.retry.hashCode() + errorHash) * 31;
        RemoteFooter footer = this.footer;
        int footerHash = (retryHash + (footer == null ? 0 : footer.hashCode())) * 31;
        int combine2 = BooleanHashCombiner.combine(this.refreshing, footerHash, 31);
        String str2 = this.notice;
        int noticeHash = (combine2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        int searchHash = BooleanHashCombiner.combine(this.search, noticeHash, 31);
        int appearanceHash = (this.emptyAppearance.hashCode() + searchHash) * 31;
        String str3 = this.emptyDescription;
        // The last property is added without a trailing multiply by 31.
        return appearanceHash + (str3 != null ? str3.hashCode() : 0);
    }
}
