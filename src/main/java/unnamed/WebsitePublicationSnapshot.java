/*
 * Holds one state of a website publication flow. That state covers the presentation, editing id
 * and current step; loading and failure flags; enterprise, organization and access settings; the
 * member list with its selection, search query and paging flags; and the flags and blocker used
 * for submitting or finishing a step. It is shaped like a Kotlin data class, with getters and
 * setters, componentN accessors in declaration order, copy methods, and value-based equals,
 * hashCode and toString. The seven non-null reference fields are null-checked with getClass in the
 * constructors, in copy and in their setters. The fields are also public and mutable, and
 * assigning them directly skips those checks.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteAccessMode;
import com.alibaba.dalrinia.core.WebsiteFailure;
import com.alibaba.dalrinia.core.WebsitePublicationBlocker;
import com.alibaba.dalrinia.core.WebsitePublicationStep;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WebsitePublicationSnapshot {
    /**
     * A shared ConstructorMarker; its int constructor ignores the 0 it is given.
     */
    @NonNull
    public static final ConstructorMarker EMPTY_MARKER = new ConstructorMarker(0);

    /**
     * Compared with Intrinsics.areEqual in equals, unlike step, failure, accessMode,
     * membersFailure and blocker, which are compared by reference.
     */
    @NonNull
    public WebsitePublicationPresentation presentation;

    /**
     * Compared by value in equals. toString writes it in base 10.
     */
    public long editingId;

    /**
     * Compared with != in equals, so two snapshots match only if they hold this very same step
     * instance.
     */
    @NonNull
    public WebsitePublicationStep step;

    public boolean loading;

    /**
     * Nullable. Compared by reference in equals and hashed as 0 when null.
     */
    @Nullable
    public WebsiteFailure failure;

    public boolean enterprise;

    /**
     * Nullable. Intrinsics.areEqual treats two nulls as equal and otherwise calls equals.
     */
    @Nullable
    public String organizationName;

    /**
     * Nullable and compared by reference in equals, so two different instances never match here.
     */
    @Nullable
    public WebsiteAccessMode accessMode;

    /**
     * Declared with a wildcard so a list of any WebsiteAccessMode subtype can be stored.
     * getAccessOptions and component9 return it cast, without a check, to List<WebsiteAccessMode>.
     */
    @NonNull
    public List<? extends WebsiteAccessMode> accessOptions;

    /**
     * The list passed in is stored itself, not a copy, so later changes made through that list
     * show up in this snapshot and in its equals and hashCode.
     */
    @NonNull
    public List<WebsitePublicationMember> members;

    /**
     * Stored as given, like members. Nothing here keeps it consistent with members or with
     * selectedCount.
     */
    @NonNull
    public List<WebsitePublicationMember> selectedMembers;

    /**
     * Must not be null; an empty string passes the null check.
     */
    @NonNull
    public String memberQuery;

    public boolean membersLoading;

    /**
     * Non-null, and compared with Intrinsics.areEqual in equals.
     */
    @NonNull
    public WebsiteMembersPresentation membersPresentation;

    /**
     * Nullable. Compared by reference in equals and hashed as 0 when null, the same as failure.
     */
    @Nullable
    public WebsiteFailure membersFailure;

    public boolean membersHasMore;

    /**
     * Stored as passed. It is not derived from selectedMembers.size(), so the two can differ.
     */
    public int selectedCount;

    public int invitedMemberCount;

    /**
     * Stored flag, not computed from the other fields; the same holds for canFinishStep.
     */
    public boolean canSubmit;

    public boolean canFinishStep;

    /**
     * Nullable and compared by reference in equals. It is the last field hashed and the last
     * printed.
     */
    @Nullable
    public WebsitePublicationBlocker blocker;

    public WebsitePublicationSnapshot(@NonNull WebsitePublicationPresentation presentation,
                                      long editingId,
                                      @NonNull WebsitePublicationStep step,
                                      boolean loading,
                                      @Nullable WebsiteFailure failure,
                                      boolean enterprise,
                                      @Nullable String organizationName,
                                      @Nullable WebsiteAccessMode accessMode,
                                      @NonNull List<? extends WebsiteAccessMode> accessOptions,
                                      @NonNull List<WebsitePublicationMember> members,
                                      @NonNull List<WebsitePublicationMember> selectedMembers,
                                      @NonNull String memberQuery,
                                      boolean membersLoading,
                                      @NonNull WebsiteMembersPresentation membersPresentation,
                                      @Nullable WebsiteFailure membersFailure,
                                      boolean membersHasMore,
                                      int selectedCount,
                                      int invitedMemberCount,
                                      boolean canSubmit,
                                      boolean canFinishStep,
                                      @Nullable WebsitePublicationBlocker blocker) {
        // getClass on a null reference throws NullPointerException. This line and the six after it
        // are the null checks for the @NonNull parameters.
        presentation.getClass();
        step.getClass();
        accessOptions.getClass();
        members.getClass();
        selectedMembers.getClass();
        memberQuery.getClass();
        membersPresentation.getClass();
        this.presentation = presentation;
        this.editingId = editingId;
        this.step = step;
        this.loading = loading;
        this.failure = failure;
        this.enterprise = enterprise;
        this.organizationName = organizationName;
        this.accessMode = accessMode;
        this.accessOptions = accessOptions;
        this.members = members;
        this.selectedMembers = selectedMembers;
        this.memberQuery = memberQuery;
        this.membersLoading = membersLoading;
        this.membersPresentation = membersPresentation;
        this.membersFailure = membersFailure;
        this.membersHasMore = membersHasMore;
        this.selectedCount = selectedCount;
        this.invitedMemberCount = invitedMemberCount;
        this.canSubmit = canSubmit;
        this.canFinishStep = canFinishStep;
        this.blocker = blocker;
    }

    @NonNull
    public final WebsitePublicationPresentation getPresentation() {
        return this.presentation;
    }

    /**
     * Like the constructor, this rejects null through getClass before writing, so a failed call
     * leaves the old value in place.
     */
    public final void setPresentation(@NonNull WebsitePublicationPresentation presentation) {
        presentation.getClass();
        this.presentation = presentation;
    }

    public final long getEditingId() {
        return this.editingId;
    }

    public final void setEditingId(long editingId) {
        this.editingId = editingId;
    }

    @NonNull
    public final WebsitePublicationStep getStep() {
        return this.step;
    }

    public final void setStep(@NonNull WebsitePublicationStep step) {
        step.getClass();
        this.step = step;
    }

    public final boolean isLoading() {
        return this.loading;
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Nullable
    public final WebsiteFailure getFailure() {
        return this.failure;
    }

    /**
     * No check here: null is accepted because the field is nullable.
     */
    public final void setFailure(@Nullable WebsiteFailure websiteFailure) {
        this.failure = websiteFailure;
    }

    public final boolean isEnterprise() {
        return this.enterprise;
    }

    public final void setEnterprise(boolean enterprise) {
        this.enterprise = enterprise;
    }

    @Nullable
    public final String getOrganizationName() {
        return this.organizationName;
    }

    public final void setOrganizationName(@Nullable String str) {
        this.organizationName = str;
    }

    @Nullable
    public final WebsiteAccessMode getAccessMode() {
        return this.accessMode;
    }

    public final void setAccessMode(@Nullable WebsiteAccessMode accessMode) {
        this.accessMode = accessMode;
    }

    @NonNull
    public final List<WebsiteAccessMode> getAccessOptions() {
        // Unchecked cast from the stored wildcard list. The same list object is returned, not a
        // copy.
        return (List<WebsiteAccessMode>) this.accessOptions;
    }

    public final void setAccessOptions(@NonNull List<? extends WebsiteAccessMode> list) {
        // A null list throws NullPointerException here, and the previous list stays.
        list.getClass();
        this.accessOptions = list;
    }

    @NonNull
    public final List<WebsitePublicationMember> getMembers() {
        // Returns the stored list itself. Changes made through it alter this snapshot's equals and
        // hashCode.
        return this.members;
    }

    public final void setMembers(@NonNull List<WebsitePublicationMember> members) {
        members.getClass();
        this.members = members;
    }

    @NonNull
    public final List<WebsitePublicationMember> getSelectedMembers() {
        return this.selectedMembers;
    }

    public final void setSelectedMembers(@NonNull List<WebsitePublicationMember> selectedMembers) {
        selectedMembers.getClass();
        this.selectedMembers = selectedMembers;
    }

    @NonNull
    public final String getMemberQuery() {
        return this.memberQuery;
    }

    public final void setMemberQuery(@NonNull String str) {
        // Null is rejected, while an empty query is accepted.
        str.getClass();
        this.memberQuery = str;
    }

    public final boolean isMembersLoading() {
        return this.membersLoading;
    }

    public final void setMembersLoading(boolean membersLoading) {
        this.membersLoading = membersLoading;
    }

    @NonNull
    public final WebsiteMembersPresentation getMembersPresentation() {
        return this.membersPresentation;
    }

    public final void setMembersPresentation(@NonNull WebsiteMembersPresentation presentation) {
        presentation.getClass();
        this.membersPresentation = presentation;
    }

    @Nullable
    public final WebsiteFailure getMembersFailure() {
        return this.membersFailure;
    }

    public final void setMembersFailure(@Nullable WebsiteFailure websiteFailure) {
        this.membersFailure = websiteFailure;
    }

    public final boolean isMembersHasMore() {
        return this.membersHasMore;
    }

    public final void setMembersHasMore(boolean membersHasMore) {
        this.membersHasMore = membersHasMore;
    }

    public final int getSelectedCount() {
        return this.selectedCount;
    }

    /**
     * Any int is accepted; nothing here checks it against selectedMembers or against being
     * negative.
     */
    public final void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public final int getInvitedMemberCount() {
        return this.invitedMemberCount;
    }

    public final void setInvitedMemberCount(int invitedMemberCount) {
        this.invitedMemberCount = invitedMemberCount;
    }

    public final boolean getCanSubmit() {
        return this.canSubmit;
    }

    public final void setCanSubmit(boolean canSubmit) {
        this.canSubmit = canSubmit;
    }

    public final boolean getCanFinishStep() {
        return this.canFinishStep;
    }

    public final void setCanFinishStep(boolean canFinishStep) {
        this.canFinishStep = canFinishStep;
    }

    @Nullable
    public final WebsitePublicationBlocker getBlocker() {
        return this.blocker;
    }

    public final void setBlocker(@Nullable WebsitePublicationBlocker websitePublicationBlocker) {
        this.blocker = websitePublicationBlocker;
    }

    /**
     * component1 to component21 return the fields in constructor-parameter order, which is the
     * order Kotlin destructuring relies on. Adding or moving a field therefore shifts the meaning
     * of the numbers.
     */
    @NonNull
    public final WebsitePublicationPresentation component1() {
        return this.presentation;
    }

    public final long component2() {
        return this.editingId;
    }

    @NonNull
    public final WebsitePublicationStep component3() {
        return this.step;
    }

    public final boolean component4() {
        return this.loading;
    }

    @Nullable
    public final WebsiteFailure component5() {
        return this.failure;
    }

    public final boolean component6() {
        return this.enterprise;
    }

    @Nullable
    public final String component7() {
        return this.organizationName;
    }

    @Nullable
    public final WebsiteAccessMode component8() {
        return this.accessMode;
    }

    @NonNull
    public final List<WebsiteAccessMode> component9() {
        // The same unchecked cast as getAccessOptions.
        return (List<WebsiteAccessMode>) this.accessOptions;
    }

    @NonNull
    public final List<WebsitePublicationMember> component10() {
        return this.members;
    }

    @NonNull
    public final List<WebsitePublicationMember> component11() {
        return this.selectedMembers;
    }

    @NonNull
    public final String component12() {
        return this.memberQuery;
    }

    public final boolean component13() {
        return this.membersLoading;
    }

    @NonNull
    public final WebsiteMembersPresentation component14() {
        return this.membersPresentation;
    }

    @Nullable
    public final WebsiteFailure component15() {
        return this.membersFailure;
    }

    public final boolean component16() {
        return this.membersHasMore;
    }

    public final int component17() {
        return this.selectedCount;
    }

    public final int component18() {
        return this.invitedMemberCount;
    }

    public final boolean component19() {
        return this.canSubmit;
    }

    public final boolean component20() {
        return this.canFinishStep;
    }

    @Nullable
    public final WebsitePublicationBlocker component21() {
        return this.blocker;
    }

    /**
     * Repeats the constructor's null checks and then builds a new snapshot from the arguments
     * alone; no field of this instance is read. Lists are passed on, not copied, so the new
     * snapshot shares them with the caller.
     */
    @NonNull
    public final WebsitePublicationSnapshot copy(@NonNull WebsitePublicationPresentation presentation,
                                                 long editingId,
                                                 @NonNull WebsitePublicationStep step,
                                                 boolean loading,
                                                 @Nullable WebsiteFailure failure,
                                                 boolean enterprise,
                                                 @Nullable String organizationName,
                                                 @Nullable WebsiteAccessMode accessMode,
                                                 @NonNull List<? extends WebsiteAccessMode> accessOptions,
                                                 @NonNull List<WebsitePublicationMember> members,
                                                 @NonNull List<WebsitePublicationMember> selectedMembers,
                                                 @NonNull String memberQuery,
                                                 boolean membersLoading,
                                                 @NonNull WebsiteMembersPresentation membersPresentation,
                                                 @Nullable WebsiteFailure membersFailure,
                                                 boolean membersHasMore,
                                                 int selectedCount,
                                                 int invitedMemberCount,
                                                 boolean canSubmit,
                                                 boolean canFinishStep,
                                                 @Nullable WebsitePublicationBlocker blocker) {
        presentation.getClass();
        step.getClass();
        accessOptions.getClass();
        members.getClass();
        selectedMembers.getClass();
        memberQuery.getClass();
        membersPresentation.getClass();
        return new WebsitePublicationSnapshot(presentation,
                editingId,
                step,
                loading,
                failure,
                enterprise,
                organizationName,
                accessMode,
                accessOptions,
                members,
                selectedMembers,
                memberQuery,
                membersLoading,
                membersPresentation,
                membersFailure,
                membersHasMore,
                selectedCount,
                invitedMemberCount,
                canSubmit,
                canFinishStep,
                blocker);
    }

    /**
     * Each set bit of i3 means: take that field from websitePublicationSnapshot instead of the
     * argument. The bits follow constructor order, from 1 for presentation and 2 for editingId up
     * to 1048576 for blocker. Example: i3 = 5 (1 + 4) keeps presentation and step from the
     * snapshot and uses every other argument as passed. obj is never read.
     */
    public static WebsitePublicationSnapshot copy(WebsitePublicationSnapshot websitePublicationSnapshot,
                                                  WebsitePublicationPresentation websitePublicationPresentation,
                                                  long j, WebsitePublicationStep websitePublicationStep,
                                                  boolean z, WebsiteFailure websiteFailure,
                                                  boolean z2, String str,
                                                  WebsiteAccessMode websiteAccessMode, List list,
                                                  List list2, List list3, String str2,
                                                  boolean z3,
                                                  WebsiteMembersPresentation websiteMembersPresentation,
                                                  WebsiteFailure websiteFailure2, boolean z4,
                                                  int i, int i2, boolean z5, boolean z6,
                                                  WebsitePublicationBlocker websitePublicationBlocker,
                                                  int i3, Object obj) {
        // Copies the arguments into locals so that each masked test below can overwrite one value.
        // z6 and websitePublicationBlocker are overwritten in place instead.
        WebsitePublicationPresentation websitePublicationPresentation2 = websitePublicationPresentation;
        long j2 = j;
        WebsitePublicationStep websitePublicationStep2 = websitePublicationStep;
        boolean z7 = z;
        WebsiteFailure websiteFailure3 = websiteFailure;
        boolean z8 = z2;
        String str3 = str;
        WebsiteAccessMode websiteAccessMode2 = websiteAccessMode;
        List list4 = list;
        List list5 = list2;
        List list6 = list3;
        String str4 = str2;
        boolean z9 = z3;
        WebsiteMembersPresentation websiteMembersPresentation2 = websiteMembersPresentation;
        WebsiteFailure websiteFailure4 = websiteFailure2;
        boolean z10 = z4;
        int i4 = i;
        int i5 = i2;
        boolean z11 = z5;
        if ((i3 & 1) != 0) {
            websitePublicationPresentation2 = websitePublicationSnapshot.presentation;
        }
        if ((i3 & 2) != 0) {
            j2 = websitePublicationSnapshot.editingId;
        }
        if ((i3 & 4) != 0) {
            websitePublicationStep2 = websitePublicationSnapshot.step;
        }
        if ((i3 & 8) != 0) {
            z7 = websitePublicationSnapshot.loading;
        }
        if ((i3 & 16) != 0) {
            websiteFailure3 = websitePublicationSnapshot.failure;
        }
        if ((i3 & 32) != 0) {
            z8 = websitePublicationSnapshot.enterprise;
        }
        if ((i3 & 64) != 0) {
            str3 = websitePublicationSnapshot.organizationName;
        }
        if ((i3 & 128) != 0) {
            websiteAccessMode2 = websitePublicationSnapshot.accessMode;
        }
        if ((i3 & 256) != 0) {
            list4 = websitePublicationSnapshot.accessOptions;
        }
        if ((i3 & 512) != 0) {
            list5 = websitePublicationSnapshot.members;
        }
        if ((i3 & 1024) != 0) {
            list6 = websitePublicationSnapshot.selectedMembers;
        }
        if ((i3 & 2048) != 0) {
            str4 = websitePublicationSnapshot.memberQuery;
        }
        if ((i3 & 4096) != 0) {
            z9 = websitePublicationSnapshot.membersLoading;
        }
        if ((i3 & 8192) != 0) {
            websiteMembersPresentation2 = websitePublicationSnapshot.membersPresentation;
        }
        if ((i3 & 16384) != 0) {
            websiteFailure4 = websitePublicationSnapshot.membersFailure;
        }
        // The char literal is widened to int for the & test; this bit selects membersHasMore.
        if ((i3 & '耀') != 0) {
            z10 = websitePublicationSnapshot.membersHasMore;
        }
        if ((i3 & 65536) != 0) {
            i4 = websitePublicationSnapshot.selectedCount;
        }
        if ((i3 & 131072) != 0) {
            i5 = websitePublicationSnapshot.invitedMemberCount;
        }
        if ((i3 & 262144) != 0) {
            z11 = websitePublicationSnapshot.canSubmit;
        }
        if ((i3 & 524288) != 0) {
            z6 = websitePublicationSnapshot.canFinishStep;
        }
        if ((i3 & 1048576) != 0) {
            websitePublicationBlocker = websitePublicationSnapshot.blocker;
        }
        // The merged values go through the instance copy, so its null checks apply after masking.
        // A null argument whose bit is set has already been replaced by the snapshot's value and
        // does not throw.
        return websitePublicationSnapshot.copy(websitePublicationPresentation2,
                j2,
                websitePublicationStep2,
                z7,
                websiteFailure3,
                z8,
                str3,
                websiteAccessMode2,
                list4,
                list5,
                list6,
                str4,
                z9,
                websiteMembersPresentation2,
                websiteFailure4,
                z10,
                i4,
                i5,
                z11,
                z6,
                websitePublicationBlocker);
    }

    /**
     * The same instance is equal at once. Null and other types are not equal. Fields are then
     * compared in declaration order, returning false at the first difference.
     */
    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof WebsitePublicationSnapshot)) {
            return false;
        }
        WebsitePublicationSnapshot websitePublicationSnapshot = (WebsitePublicationSnapshot) object;
        if (!Intrinsics.areEqual(this.presentation, websitePublicationSnapshot.presentation)) {
            return false;
        }
        // Primitive fields such as this one are compared by value with !=.
        if (this.editingId != websitePublicationSnapshot.editingId) {
            return false;
        }
        // step, failure, accessMode, membersFailure and blocker are compared by reference. The
        // other object fields go through Intrinsics.areEqual, which compares with equals and
        // treats two nulls as equal.
        if (this.step != websitePublicationSnapshot.step) {
            return false;
        }
        if (this.loading != websitePublicationSnapshot.loading) {
            return false;
        }
        if (this.failure != websitePublicationSnapshot.failure) {
            return false;
        }
        if (this.enterprise != websitePublicationSnapshot.enterprise) {
            return false;
        }
        if (!Intrinsics.areEqual(this.organizationName, websitePublicationSnapshot.organizationName)) {
            return false;
        }
        if (this.accessMode != websitePublicationSnapshot.accessMode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessOptions, websitePublicationSnapshot.accessOptions)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.members, websitePublicationSnapshot.members)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.selectedMembers, websitePublicationSnapshot.selectedMembers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.memberQuery, websitePublicationSnapshot.memberQuery)) {
            return false;
        }
        if (this.membersLoading != websitePublicationSnapshot.membersLoading) {
            return false;
        }
        if (!Intrinsics.areEqual(this.membersPresentation, websitePublicationSnapshot.membersPresentation)) {
            return false;
        }
        if (this.membersFailure != websitePublicationSnapshot.membersFailure) {
            return false;
        }
        if (this.membersHasMore != websitePublicationSnapshot.membersHasMore) {
            return false;
        }
        if (this.selectedCount != websitePublicationSnapshot.selectedCount) {
            return false;
        }
        if (this.invitedMemberCount != websitePublicationSnapshot.invitedMemberCount) {
            return false;
        }
        if (this.canSubmit != websitePublicationSnapshot.canSubmit) {
            return false;
        }
        if (this.canFinishStep != websitePublicationSnapshot.canFinishStep) {
            return false;
        }
        if (this.blocker != websitePublicationSnapshot.blocker) {
            return false;
        }
        return true;
    }

    /**
     * Folds every field into a running int with the factor 31, in declaration order. Snapshots
     * that are equal get equal hashes, because the fields equals compares by reference are the
     * same objects in both and so hash alike.
     */
    @Override
    public int hashCode() {
        // presentation, step and membersPresentation are non-null, so their hashCode is called
        // directly. Each nullable field adds 0 when null.
        int hashCode = this.presentation.hashCode() * 31;
        int hashCode2 = HashUtils3.combineHash(this.editingId, hashCode, 31);
        int hashCode3 = (this.step.hashCode() + hashCode2) * 31;
        // The hash of failure, or 0 when it is null, is added after the loading step, and the sum
        // is multiplied by 31.
        int hashCode4 = (BooleanHashCombiner.combine(this.loading, hashCode3, 31) + (this.failure == null ? 0 : this.failure.hashCode())) * 31;
        int combine2 = BooleanHashCombiner.combine(this.enterprise, hashCode4, 31);
        int hashCode5 = (combine2 + (this.organizationName == null ? 0 : this.organizationName.hashCode())) * 31;
        int hashCode6 = (hashCode5 + (this.accessMode == null ? 0 : this.accessMode.hashCode())) * 31;
        // List fields are passed whole to the helper, so their hash depends on the current list
        // contents.
        int combineHash = HashCodes.combineHash(this.accessOptions, hashCode6, 31);
        int combineHash2 = HashCodes.combineHash(this.members, combineHash, 31);
        int combineHash3 = HashCodes.combineHash(this.selectedMembers, combineHash2, 31);
        int combine3 = HashCombiner.combine(this.memberQuery, combineHash3, 31);
        int combine4 = BooleanHashCombiner.combine(this.membersLoading, combine3, 31);
        int hashCode7 = (this.membersPresentation.hashCode() + combine4) * 31;
        int hashCode8 = (hashCode7 + (this.membersFailure == null ? 0 : this.membersFailure.hashCode())) * 31;
        int combine5 = BooleanHashCombiner.combine(this.membersHasMore, hashCode8, 31);
        int combineHashes = HashUtils6.combineHashes(this.selectedCount, combine5, 31);
        int combineHashes2 = HashUtils6.combineHashes(this.invitedMemberCount, combineHashes, 31);
        int combine6 = BooleanHashCombiner.combine(this.canSubmit, combineHashes2, 31);
        int combine7 = BooleanHashCombiner.combine(this.canFinishStep, combine6, 31);
        // blocker is added last, with no final multiplication by 31.
        return combine7 + (this.blocker == null ? 0 : this.blocker.hashCode());
    }

    /**
     * Prints WebsitePublicationSnapshot( followed by every field as name=value in declaration
     * order, then a closing parenthesis. Lists and nested objects print through their own
     * toString.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("WebsitePublicationSnapshot(presentation=");
        sb.append(this.presentation);
        sb.append(", editingId=");
        // Given the value, radix 10, the builder and the next label. The following line appends
        // step with no label, so ", step=" must be written by this call.
        LongAppender.append(this.editingId, 10, sb, ", step=");
        sb.append(this.step);
        sb.append(", loading=");
        sb.append(this.loading);
        sb.append(", failure=");
        sb.append(this.failure);
        sb.append(", enterprise=");
        sb.append(this.enterprise);
        sb.append(", organizationName=");
        sb.append(this.organizationName);
        sb.append(", accessMode=");
        sb.append(this.accessMode);
        sb.append(", accessOptions=");
        sb.append(this.accessOptions);
        sb.append(", members=");
        sb.append(this.members);
        sb.append(", selectedMembers=");
        sb.append(this.selectedMembers);
        sb.append(", memberQuery=");
        sb.append(this.memberQuery);
        sb.append(", membersLoading=");
        sb.append(this.membersLoading);
        sb.append(", membersPresentation=");
        sb.append(this.membersPresentation);
        sb.append(", membersFailure=");
        sb.append(this.membersFailure);
        sb.append(", membersHasMore=");
        sb.append(this.membersHasMore);
        sb.append(", selectedCount=");
        // As with editingId, the next label is passed in here because the following lines do not
        // append it.
        IntAppender.append(this.selectedCount, sb, ", invitedMemberCount=");
        IntAppender.append(this.invitedMemberCount, sb, ", canSubmit=");
        sb.append(this.canSubmit);
        sb.append(", canFinishStep=");
        sb.append(this.canFinishStep);
        sb.append(", blocker=");
        sb.append(this.blocker);
        // Closes the parenthesis opened in the builder's starting text.
        sb.append(')');
        return sb.toString();
    }

    /**
     * Takes the same values plus a DefaultConstructorMarker it never reads, and hands the rest to
     * the main constructor, so the same null checks apply. The raw List parameters are passed on
     * unchecked.
     */
    public WebsitePublicationSnapshot(WebsitePublicationPresentation websitePublicationPresentation,
                                      long j, WebsitePublicationStep websitePublicationStep,
                                      boolean z, WebsiteFailure websiteFailure, boolean z2,
                                      String str, WebsiteAccessMode websiteAccessMode,
                                      List list, List list2, List list3, String str2,
                                      boolean z3,
                                      WebsiteMembersPresentation websiteMembersPresentation,
                                      WebsiteFailure websiteFailure2, boolean z4, int i,
                                      int i2, boolean z5, boolean z6,
                                      WebsitePublicationBlocker websitePublicationBlocker,
                                      DefaultConstructorMarker defaultConstructorMarker) {
        this(websitePublicationPresentation,
                j,
                websitePublicationStep,
                z,
                websiteFailure,
                z2,
                str,
                websiteAccessMode,
                list,
                list2,
                list3,
                str2,
                z3,
                websiteMembersPresentation,
                websiteFailure2,
                z4,
                i,
                i2,
                z5,
                z6,
                websitePublicationBlocker);
    }

    /**
     * A marker type with no state; all three constructors ignore their argument or take none.
     */
    public static final class ConstructorMarker {
        public ConstructorMarker() {
        }

        public ConstructorMarker(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public ConstructorMarker(int i) {
        }
    }
}
