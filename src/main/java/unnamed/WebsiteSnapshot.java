/*
 * Holds one mutable state record of 33 fields: three lists, publication, deletion, preview and
 * access state, permission and busy flags, and four long values. equals, hashCode and toString
 * cover every field in declaration order, the same order used by the constructor, copy and
 * component1 to component33. copy re-checks the seven non-null references and always allocates a
 * new instance; copy$default builds on it by taking each field either from an existing snapshot or
 * from its argument, chosen by bit masks. Getters and setters reach the same public fields by
 * name, and setters for non-null fields reject null.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.WebsiteAssociation;
import com.alibaba.dalrinia.core.WebsiteFailure;
import com.alibaba.dalrinia.core.WebsitePreviewPhase;
import com.alibaba.dalrinia.core.WebsitePublicationAction;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is public and non-final, so any holder of a reference can change it; writing a
 * non-null field directly skips the getClass check that the constructor and setters perform.
 */
public final class WebsiteSnapshot {
    /**
     * Built with the int constructor, whose argument is ignored; Companion declares no members, so
     * this instance carries no state.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * First field: component1, bit 1 in copy$default, and the starting value of hashCode.
     */
    public long noticeObservationId;
    @NonNull
    public List<WebsiteNotice> notices;
    @NonNull
    public List<WebsiteOperationRecovery> recoveries;
    @NonNull
    public List<WebsiteMenuItem> menuItems;
    @NonNull
    public WebsitePublicationAction publicationAction;
    /**
     * publicationBusy and publicationPending are independent booleans; nothing in this class ties
     * them to publicationAction or publicationOperation.
     */
    public boolean publicationBusy;
    public boolean canDelete;
    /**
     * Both deletion fields are compared with Intrinsics.areEqual in equals and are read through
     * getConfirmation and getOperation.
     */
    @Nullable
    public DeletionConfirmation deletionConfirmation;
    @Nullable
    public DeletionOperation deletionOperation;
    /**
     * revision, previewGeneration and openingGeneration are plain longs; equals compares them by
     * value and copy$default carries them like any other field.
     */
    public long revision;
    @NonNull
    public String sessionId;
    @Nullable
    public String anchorItemId;
    @NonNull
    public WebsiteAssociation association;
    /**
     * card, access, rename, password and publication are optional and can be replaced or cleared
     * through their setters at any time.
     */
    @Nullable
    public Card card;
    public boolean refreshing;
    /**
     * failure may be null; equals compares it by identity and hashCode uses 0 for null.
     */
    @Nullable
    public WebsiteFailure failure;
    public long previewGeneration;
    @NonNull
    public WebsitePreviewPhase previewPhase;
    /**
     * The flags from canRefresh to canManageAccess are consecutive fields 19 to 24, selected by
     * bits 262144 to 8388608 of mask in copy$default.
     */
    public boolean canRefresh;
    public boolean canAuthorize;
    public boolean canShare;
    public boolean showShare;
    public boolean canRename;
    public boolean canManageAccess;
    @Nullable
    public Access access;
    @Nullable
    public WebsiteRenameResult rename;
    /**
     * canSetPassword, canOpenPublication and publicationPending sit between optional fields, at
     * bits 67108864, 268435456 and 1073741824 of mask.
     */
    public boolean canSetPassword;
    @Nullable
    public WebsitePasswordSnapshot password;
    public boolean canOpenPublication;
    @Nullable
    public WebsitePublicationSnapshot publication;
    public boolean publicationPending;
    /**
     * openingGeneration is the 32nd field, selected in copy$default by the sign bit
     * Integer.MIN_VALUE of mask.
     */
    public long openingGeneration;
    /**
     * As the 33rd field, publicationOperation falls outside the 32 bits of mask and is selected by
     * bit 1 of mask2 in copy$default.
     */
    @Nullable
    public WebsitePublicationOperationSnapshot publicationOperation;

    /**
     * All three constructors are empty, so which one creates an instance makes no difference to
     * it.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int ignored) {}
    }

    /**
     * Parameters follow field declaration order; reordering them would also require changing copy,
     * copy$default, the marker overload and the componentN numbering, which all rely on that
     * order. Both copy and the marker overload end up here, so this is where every instance gets
     * its fields.
     */
    public WebsiteSnapshot(long noticeObservationId, List<WebsiteNotice> notices, List<WebsiteOperationRecovery> recoveries, List<WebsiteMenuItem> menuItems,
            WebsitePublicationAction publicationAction, boolean publicationBusy, boolean canDelete, DeletionConfirmation deletionConfirmation,
            DeletionOperation deletionOperation, long revision, String sessionId, String anchorItemId,
            WebsiteAssociation association, Card card, boolean refreshing, WebsiteFailure failure, long previewGeneration,
            WebsitePreviewPhase previewPhase, boolean canRefresh, boolean canAuthorize, boolean canShare, boolean showShare, boolean canRename,
            boolean canManageAccess, Access access, WebsiteRenameResult rename, boolean canSetPassword, WebsitePasswordSnapshot password,
            boolean canOpenPublication, WebsitePublicationSnapshot publication, boolean publicationPending, long openingGeneration, WebsitePublicationOperationSnapshot publicationOperation) {
        // Calling getClass on null throws NullPointerException, so a null required argument aborts
        // construction before any field is assigned.
        notices.getClass();
        recoveries.getClass();
        menuItems.getClass();
        publicationAction.getClass();
        sessionId.getClass();
        association.getClass();
        previewPhase.getClass();
        this.noticeObservationId = noticeObservationId;
        // The three lists are stored by reference, not copied, so later changes to a caller's list
        // are visible through this snapshot and alter its equals and hashCode results.
        this.notices = notices;
        this.recoveries = recoveries;
        this.menuItems = menuItems;
        this.publicationAction = publicationAction;
        this.publicationBusy = publicationBusy;
        this.canDelete = canDelete;
        this.deletionConfirmation = deletionConfirmation;
        this.deletionOperation = deletionOperation;
        this.revision = revision;
        this.sessionId = sessionId;
        this.anchorItemId = anchorItemId;
        this.association = association;
        this.card = card;
        this.refreshing = refreshing;
        this.failure = failure;
        this.previewGeneration = previewGeneration;
        this.previewPhase = previewPhase;
        this.canRefresh = canRefresh;
        this.canAuthorize = canAuthorize;
        this.canShare = canShare;
        this.showShare = showShare;
        this.canRename = canRename;
        this.canManageAccess = canManageAccess;
        this.access = access;
        this.rename = rename;
        this.canSetPassword = canSetPassword;
        this.password = password;
        this.canOpenPublication = canOpenPublication;
        this.publication = publication;
        this.publicationPending = publicationPending;
        this.openingGeneration = openingGeneration;
        this.publicationOperation = publicationOperation;
    }

    /**
     * Returns a copy where each field comes from snapshot when its bit in mask is set and from the
     * matching argument when it is clear. Bit k, value 1 << k, selects field k+1 in declaration
     * order, and mask2 bit 1 selects publicationOperation; unused is never read. Example: mask = 2
     * | 512 = 514 with mask2 = 0 keeps notices and revision from snapshot and takes the other 31
     * fields from the arguments. With mask = -1 and mask2 = 1 every bit is set, so the result
     * equals snapshot.
     */
    public static WebsiteSnapshot copy$default(WebsiteSnapshot snapshot, long noticeObservationId, List notices, List recoveries, List menuItems, WebsitePublicationAction publicationAction, boolean publicationBusy, boolean canDelete, DeletionConfirmation deletionConfirmation,
            DeletionOperation deletionOperation, long revision, String sessionId, String anchorItemId, WebsiteAssociation association, Card card, boolean refreshing, WebsiteFailure failure,
            long previewGeneration, WebsitePreviewPhase previewPhase, boolean canRefresh, boolean canAuthorize, boolean canShare, boolean showShare, boolean canRename, boolean canManageAccess, Access access, WebsiteRenameResult rename,
            boolean canSetPassword, WebsitePasswordSnapshot password, boolean canOpenPublication, WebsitePublicationSnapshot publication, boolean publicationPending, long openingGeneration, WebsitePublicationOperationSnapshot publicationOperation,
            int mask, int mask2, Object unused) {
        // noticeObservationId is bit value 1; each following field doubles the bit value.
        long newNoticeObservationId = (mask & 1) != 0 ? snapshot.noticeObservationId : noticeObservationId;
        List newNotices = (mask & 2) != 0 ? snapshot.notices : notices;
        List newRecoveries = (mask & 4) != 0 ? snapshot.recoveries : recoveries;
        List newMenuItems = (mask & 8) != 0 ? snapshot.menuItems : menuItems;
        WebsitePublicationAction newPublicationAction = (mask & 16) != 0 ? snapshot.publicationAction : publicationAction;
        boolean newPublicationBusy = (mask & 32) != 0 ? snapshot.publicationBusy : publicationBusy;
        boolean newCanDelete = (mask & 64) != 0 ? snapshot.canDelete : canDelete;
        DeletionConfirmation newDeletionConfirmation = (mask & 128) != 0 ? snapshot.deletionConfirmation : deletionConfirmation;
        DeletionOperation newDeletionOperation = (mask & 256) != 0 ? snapshot.deletionOperation : deletionOperation;
        // revision is field 10, so bit 512 (1 << 9) selects it.
        long newRevision = (mask & 512) != 0 ? snapshot.revision : revision;
        String newSessionId = (mask & 1024) != 0 ? snapshot.sessionId : sessionId;
        String newAnchorItemId = (mask & 2048) != 0 ? snapshot.anchorItemId : anchorItemId;
        WebsiteAssociation newAssociation = (mask & 4096) != 0 ? snapshot.association : association;
        Card newCard = (mask & 8192) != 0 ? snapshot.card : card;
        boolean newRefreshing = (mask & 16384) != 0 ? snapshot.refreshing : refreshing;
        WebsiteFailure newFailure = (mask & 32768) != 0 ? snapshot.failure : failure;
        // previewGeneration is field 17, bit 65536; the next field, previewPhase, is required, so
        // a null argument with bit 131072 clear fails later in copy.
        long newPreviewGeneration = (mask & 65536) != 0 ? snapshot.previewGeneration : previewGeneration;
        // Writing the constant on the left of & changes nothing: a set bit still selects
        // snapshot's value.
        WebsitePreviewPhase newPreviewPhase = (131072 & mask) != 0 ? snapshot.previewPhase : previewPhase;
        boolean newCanRefresh = (262144 & mask) != 0 ? snapshot.canRefresh : canRefresh;
        boolean newCanAuthorize = (524288 & mask) != 0 ? snapshot.canAuthorize : canAuthorize;
        boolean newCanShare = (1048576 & mask) != 0 ? snapshot.canShare : canShare;
        boolean newShowShare = (2097152 & mask) != 0 ? snapshot.showShare : showShare;
        boolean newCanRename = (4194304 & mask) != 0 ? snapshot.canRename : canRename;
        boolean newCanManageAccess = (8388608 & mask) != 0 ? snapshot.canManageAccess : canManageAccess;
        // Fields 25 to 33 are resolved inline in the argument list. The result goes through copy,
        // so if a required argument is null and its bit is clear, NullPointerException is thrown;
        // with the bit set, snapshot's non-null value is used and the argument is ignored.
        return snapshot.copy(newNoticeObservationId, newNotices, newRecoveries, newMenuItems, newPublicationAction, newPublicationBusy, newCanDelete, newDeletionConfirmation, newDeletionOperation, newRevision, newSessionId, newAnchorItemId, newAssociation, newCard, newRefreshing, newFailure, newPreviewGeneration, newPreviewPhase, newCanRefresh, newCanAuthorize, newCanShare, newShowShare, newCanRename, newCanManageAccess, (16777216 & mask) != 0 ? snapshot.access : access, (33554432 & mask) != 0 ? snapshot.rename : rename, (67108864 & mask) != 0 ? snapshot.canSetPassword : canSetPassword, (134217728 & mask) != 0 ? snapshot.password : password, (268435456 & mask) != 0 ? snapshot.canOpenPublication : canOpenPublication, (536870912 & mask) != 0 ? snapshot.publication : publication, (1073741824 & mask) != 0 ? snapshot.publicationPending : publicationPending, (mask & Integer.MIN_VALUE) != 0 ? snapshot.openingGeneration : openingGeneration, (mask2 & 1) != 0 ? snapshot.publicationOperation : publicationOperation);
    }

    /**
     * component1 to component33 return the fields in constructor parameter order, so position N
     * here matches parameter N of the constructor and of copy.
     */
    public final long component1() {
        return this.noticeObservationId;
    }

    @NonNull
    public final List<WebsiteNotice> component2() {
        return this.notices;
    }

    @NonNull
    public final List<WebsiteOperationRecovery> component3() {
        return this.recoveries;
    }

    @NonNull
    public final List<WebsiteMenuItem> component4() {
        return this.menuItems;
    }

    @NonNull
    public final WebsitePublicationAction component5() {
        return this.publicationAction;
    }

    public final boolean component6() {
        return this.publicationBusy;
    }

    public final boolean component7() {
        return this.canDelete;
    }

    @Nullable
    public final DeletionConfirmation component8() {
        return this.deletionConfirmation;
    }

    @Nullable
    public final DeletionOperation component9() {
        return this.deletionOperation;
    }

    public final long component10() {
        return this.revision;
    }

    @NonNull
    public final String component11() {
        return this.sessionId;
    }

    @Nullable
    public final String component12() {
        return this.anchorItemId;
    }

    @NonNull
    public final WebsiteAssociation component13() {
        return this.association;
    }

    @Nullable
    public final Card component14() {
        return this.card;
    }

    public final boolean component15() {
        return this.refreshing;
    }

    @Nullable
    public final WebsiteFailure component16() {
        return this.failure;
    }

    public final long component17() {
        return this.previewGeneration;
    }

    /**
     * component18 is previewPhase, field 18 and bit 131072 in copy$default; each componentN pairs
     * with bit 1 << (N-1) that way, except component33, which pairs with mask2 bit 1.
     */
    @NonNull
    public final WebsitePreviewPhase component18() {
        return this.previewPhase;
    }

    public final boolean component19() {
        return this.canRefresh;
    }

    public final boolean component20() {
        return this.canAuthorize;
    }

    public final boolean component21() {
        return this.canShare;
    }

    public final boolean component22() {
        return this.showShare;
    }

    public final boolean component23() {
        return this.canRename;
    }

    public final boolean component24() {
        return this.canManageAccess;
    }

    @Nullable
    public final Access component25() {
        return this.access;
    }

    @Nullable
    public final WebsiteRenameResult component26() {
        return this.rename;
    }

    public final boolean component27() {
        return this.canSetPassword;
    }

    @Nullable
    public final WebsitePasswordSnapshot component28() {
        return this.password;
    }

    public final boolean component29() {
        return this.canOpenPublication;
    }

    @Nullable
    public final WebsitePublicationSnapshot component30() {
        return this.publication;
    }

    public final boolean component31() {
        return this.publicationPending;
    }

    public final long component32() {
        return this.openingGeneration;
    }

    @Nullable
    public final WebsitePublicationOperationSnapshot component33() {
        return this.publicationOperation;
    }

    /**
     * Reads none of this instance's fields: every value comes from the arguments, and a new
     * WebsiteSnapshot is returned even when all of them equal the current ones.
     */
    @NonNull
    public final WebsiteSnapshot copy(long noticeObservationId, @NonNull List<WebsiteNotice> notices, @NonNull List<WebsiteOperationRecovery> recoveries, @NonNull List<WebsiteMenuItem> menuItems,
            @NonNull WebsitePublicationAction publicationAction, boolean publicationBusy, boolean canDelete, @Nullable DeletionConfirmation deletionConfirmation,
            @Nullable DeletionOperation deletionOperation, long revision, @NonNull String sessionId, @Nullable String anchorItemId, @NonNull WebsiteAssociation association,
            @Nullable Card card, boolean refreshing, @Nullable WebsiteFailure failure, long previewGeneration, @NonNull WebsitePreviewPhase previewPhase, boolean canRefresh, boolean canAuthorize,
            boolean canShare, boolean showShare, boolean canRename, boolean canManageAccess, @Nullable Access access, @Nullable WebsiteRenameResult rename, boolean canSetPassword, @Nullable WebsitePasswordSnapshot password,
            boolean canOpenPublication, @Nullable WebsitePublicationSnapshot publication, boolean publicationPending, long openingGeneration, @Nullable WebsitePublicationOperationSnapshot publicationOperation) {
        // These checks run before allocation; the constructor repeats them, so a null still fails
        // if copy is bypassed.
        notices.getClass();
        recoveries.getClass();
        menuItems.getClass();
        publicationAction.getClass();
        sessionId.getClass();
        association.getClass();
        previewPhase.getClass();
        return new WebsiteSnapshot(noticeObservationId, notices, recoveries, menuItems, publicationAction, publicationBusy, canDelete, deletionConfirmation, deletionOperation, revision, sessionId, anchorItemId, association, card, refreshing, failure, previewGeneration, previewPhase, canRefresh, canAuthorize, canShare, showShare, canRename, canManageAccess, access, rename, canSetPassword, password, canOpenPublication, publication, publicationPending, openingGeneration, publicationOperation);
    }

    @Nullable
    public final Access getAccess() {
        return this.access;
    }

    @Nullable
    public final String getAnchorItemId() {
        return this.anchorItemId;
    }

    /**
     * Non-null as long as the field was set through the constructor, copy or setAssociation.
     */
    @NonNull
    public final WebsiteAssociation getAssociation() {
        return this.association;
    }

    public final boolean getCanAuthorize() {
        return this.canAuthorize;
    }

    /**
     * Named isDeletable but returns canDelete; its setter is setCanDelete.
     */
    public final boolean isDeletable() {
        return this.canDelete;
    }

    public final boolean getCanManageAccess() {
        return this.canManageAccess;
    }

    public final boolean getCanOpenPublication() {
        return this.canOpenPublication;
    }

    public final boolean getCanRefresh() {
        return this.canRefresh;
    }

    public final boolean getCanRename() {
        return this.canRename;
    }

    public final boolean getCanSetPassword() {
        return this.canSetPassword;
    }

    public final boolean getCanShare() {
        return this.canShare;
    }

    @Nullable
    public final Card getCard() {
        return this.card;
    }

    /**
     * Returns deletionConfirmation; the name omits the deletion prefix, as getOperation does for
     * deletionOperation.
     */
    @Nullable
    public final DeletionConfirmation getConfirmation() {
        return this.deletionConfirmation;
    }

    @Nullable
    public final DeletionOperation getOperation() {
        return this.deletionOperation;
    }

    @Nullable
    public final WebsiteFailure getFailure() {
        return this.failure;
    }

    /**
     * Returns menuItems, the field that setMenuItems replaces.
     */
    @NonNull
    public final List<WebsiteMenuItem> getItems() {
        return this.menuItems;
    }

    public final long getNoticeObservationId() {
        return this.noticeObservationId;
    }

    /**
     * Returns the stored list itself, not a copy; the same holds for getItems and getRecoveries,
     * so changing the returned list changes this snapshot.
     */
    @NonNull
    public final List<WebsiteNotice> getNotices() {
        return this.notices;
    }

    public final long getOpeningGeneration() {
        return this.openingGeneration;
    }

    @Nullable
    public final WebsitePasswordSnapshot getPassword() {
        return this.password;
    }

    public final long getPreviewGeneration() {
        return this.previewGeneration;
    }

    @NonNull
    public final WebsitePreviewPhase getPreviewPhase() {
        return this.previewPhase;
    }

    @Nullable
    public final WebsitePublicationSnapshot getPublication() {
        return this.publication;
    }

    @NonNull
    public final WebsitePublicationAction getPublicationAction() {
        return this.publicationAction;
    }

    public final boolean getPublicationBusy() {
        return this.publicationBusy;
    }

    @Nullable
    public final WebsitePublicationOperationSnapshot getPublicationOperation() {
        return this.publicationOperation;
    }

    public final boolean getPublicationPending() {
        return this.publicationPending;
    }

    @NonNull
    public final List<WebsiteOperationRecovery> getRecoveries() {
        return this.recoveries;
    }

    public final boolean getRefreshing() {
        return this.refreshing;
    }

    @Nullable
    public final WebsiteRenameResult getRename() {
        return this.rename;
    }

    public final long getRevision() {
        return this.revision;
    }

    @NonNull
    public final String getSessionId() {
        return this.sessionId;
    }

    public final boolean getShowShare() {
        return this.showShare;
    }

    /**
     * Compares all 33 fields in declaration order. Primitives are compared by value.
     * publicationAction, association, failure and previewPhase are compared with ==, so two
     * distinct but equal-looking instances of those types count as different. The remaining
     * references go through Intrinsics.areEqual.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // instanceof is false for null and for other types, so equals(null) returns false.
        if (!(obj instanceof WebsiteSnapshot)) {
            return false;
        }
        WebsiteSnapshot websiteSnapshot = (WebsiteSnapshot) obj;
        // && stops at the first mismatch, so fields are compared in declaration order and later
        // ones are skipped once one differs.
        return this.noticeObservationId == websiteSnapshot.noticeObservationId && Intrinsics.areEqual(this.notices, websiteSnapshot.notices) && Intrinsics.areEqual(this.recoveries, websiteSnapshot.recoveries) && Intrinsics.areEqual(this.menuItems, websiteSnapshot.menuItems) && this.publicationAction == websiteSnapshot.publicationAction && this.publicationBusy == websiteSnapshot.publicationBusy && this.canDelete == websiteSnapshot.canDelete && Intrinsics.areEqual(this.deletionConfirmation, websiteSnapshot.deletionConfirmation) && Intrinsics.areEqual(this.deletionOperation, websiteSnapshot.deletionOperation) && this.revision == websiteSnapshot.revision && Intrinsics.areEqual(this.sessionId, websiteSnapshot.sessionId) && Intrinsics.areEqual(this.anchorItemId, websiteSnapshot.anchorItemId) && this.association == websiteSnapshot.association && Intrinsics.areEqual(this.card, websiteSnapshot.card) && this.refreshing == websiteSnapshot.refreshing && this.failure == websiteSnapshot.failure && this.previewGeneration == websiteSnapshot.previewGeneration && this.previewPhase == websiteSnapshot.previewPhase && this.canRefresh == websiteSnapshot.canRefresh && this.canAuthorize == websiteSnapshot.canAuthorize && this.canShare == websiteSnapshot.canShare && this.showShare == websiteSnapshot.showShare && this.canRename == websiteSnapshot.canRename && this.canManageAccess == websiteSnapshot.canManageAccess && Intrinsics.areEqual(this.access, websiteSnapshot.access) && Intrinsics.areEqual(this.rename, websiteSnapshot.rename) && this.canSetPassword == websiteSnapshot.canSetPassword && Intrinsics.areEqual(this.password, websiteSnapshot.password) && this.canOpenPublication == websiteSnapshot.canOpenPublication && Intrinsics.areEqual(this.publication, websiteSnapshot.publication) && this.publicationPending == websiteSnapshot.publicationPending && this.openingGeneration == websiteSnapshot.openingGeneration && Intrinsics.areEqual(this.publicationOperation, websiteSnapshot.publicationOperation);
    }

    @Override
    public int hashCode() {
        // Starts from noticeObservationId and folds in each later field in declaration order;
        // every direct step adds the field's hash to the running value and multiplies by 31, and
        // the combiner helpers are passed the running value and 31 instead.
        int result = Long.hashCode(this.noticeObservationId) * 31;
        result = ListHashCombiner.combine(this.notices, result, 31);
        result = ListHashCombiner.combine(this.recoveries, result, 31);
        result = ListHashCombiner.combine(this.menuItems, result, 31);
        // publicationAction, association and previewPhase are required non-null, so their hashCode
        // is called without a null check.
        result = (this.publicationAction.hashCode() + result) * 31;
        result = BooleanHashCombiner.combine(this.publicationBusy, result, 31);
        result = BooleanHashCombiner.combine(this.canDelete, result, 31);
        // A null optional reference adds 0: with result = 10 and deletionConfirmation null, this
        // gives (10 + 0) * 31 = 310. Overflow wraps around, as int arithmetic does in Java.
        result = (result + (this.deletionConfirmation == null ? 0 : this.deletionConfirmation.hashCode())) * 31;
        result = (result + (this.deletionOperation == null ? 0 : this.deletionOperation.hashCode())) * 31;
        // revision, previewGeneration and openingGeneration go through LongHashCombiner;
        // Long.hashCode is used only for the first field.
        result = LongHashCombiner.combine(this.revision, result, 31);
        // sessionId is required and goes to StringHashCombiner, while the optional anchorItemId on
        // the next line needs its own null check.
        result = StringHashCombiner.combine(this.sessionId, result, 31);
        result = (result + (this.anchorItemId == null ? 0 : this.anchorItemId.hashCode())) * 31;
        result = (this.association.hashCode() + result) * 31;
        result = (result + (this.card == null ? 0 : this.card.hashCode())) * 31;
        result = BooleanHashCombiner.combine(this.refreshing, result, 31);
        result = (result + (this.failure == null ? 0 : this.failure.hashCode())) * 31;
        result = LongHashCombiner.combine(this.previewGeneration, result, 31);
        result = (this.previewPhase.hashCode() + result) * 31;
        result = BooleanHashCombiner.combine(this.canRefresh, result, 31);
        result = BooleanHashCombiner.combine(this.canAuthorize, result, 31);
        result = BooleanHashCombiner.combine(this.canShare, result, 31);
        result = BooleanHashCombiner.combine(this.showShare, result, 31);
        result = BooleanHashCombiner.combine(this.canRename, result, 31);
        result = BooleanHashCombiner.combine(this.canManageAccess, result, 31);
        result = (result + (this.access == null ? 0 : this.access.hashCode())) * 31;
        result = (result + (this.rename == null ? 0 : this.rename.hashCode())) * 31;
        result = BooleanHashCombiner.combine(this.canSetPassword, result, 31);
        result = (result + (this.password == null ? 0 : this.password.hashCode())) * 31;
        result = BooleanHashCombiner.combine(this.canOpenPublication, result, 31);
        result = (result + (this.publication == null ? 0 : this.publication.hashCode())) * 31;
        result = BooleanHashCombiner.combine(this.publicationPending, result, 31);
        result = LongHashCombiner.combine(this.openingGeneration, result, 31);
        // The last field is added without the trailing * 31, so publicationOperation contributes
        // its hash, or 0 when null, unscaled.
        return result + (this.publicationOperation != null ? this.publicationOperation.hashCode() : 0);
    }

    /**
     * Setters change this instance in place; because equals and hashCode read every field,
     * changing a snapshot already stored as a HashMap key or HashSet element leaves it filed under
     * its old hash.
     */
    public final void setAccess(@Nullable Access access) {
        this.access = access;
    }

    public final void setAnchorItemId(@Nullable String anchorItemId) {
        this.anchorItemId = anchorItemId;
    }

    /**
     * Like the other setters for non-null fields, this throws NullPointerException on null before
     * assigning, so the old value stays.
     */
    public final void setAssociation(@NonNull WebsiteAssociation association) {
        association.getClass();
        this.association = association;
    }

    public final void setCanAuthorize(boolean canAuthorize) {
        this.canAuthorize = canAuthorize;
    }

    /**
     * Writes the field read back by isDeletable.
     */
    public final void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public final void setCanManageAccess(boolean canManageAccess) {
        this.canManageAccess = canManageAccess;
    }

    public final void setCanOpenPublication(boolean canOpenPublication) {
        this.canOpenPublication = canOpenPublication;
    }

    public final void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public final void setCanRename(boolean canRename) {
        this.canRename = canRename;
    }

    public final void setCanSetPassword(boolean canSetPassword) {
        this.canSetPassword = canSetPassword;
    }

    public final void setCanShare(boolean canShare) {
        this.canShare = canShare;
    }

    public final void setCard(@Nullable Card card) {
        this.card = card;
    }

    public final void setDeletionConfirmation(@Nullable DeletionConfirmation deletionConfirmation) {
        this.deletionConfirmation = deletionConfirmation;
    }

    public final void setDeletionOperation(@Nullable DeletionOperation deletionOperation) {
        // Both deletion fields can be cleared independently; equals then needs the other snapshot
        // to hold null too, since Intrinsics.areEqual treats two nulls as equal.
        this.deletionOperation = deletionOperation;
    }

    public final void setFailure(@Nullable WebsiteFailure failure) {
        this.failure = failure;
    }

    public final void setMenuItems(@NonNull List<WebsiteMenuItem> menuItems) {
        menuItems.getClass();
        this.menuItems = menuItems;
    }

    public final void setNoticeObservationId(long noticeObservationId) {
        this.noticeObservationId = noticeObservationId;
    }

    public final void setNotices(@NonNull List<WebsiteNotice> notices) {
        notices.getClass();
        this.notices = notices;
    }

    public final void setOpeningGeneration(long openingGeneration) {
        this.openingGeneration = openingGeneration;
    }

    public final void setPassword(@Nullable WebsitePasswordSnapshot password) {
        this.password = password;
    }

    public final void setPreviewGeneration(long previewGeneration) {
        this.previewGeneration = previewGeneration;
    }

    public final void setPreviewPhase(@NonNull WebsitePreviewPhase previewPhase) {
        previewPhase.getClass();
        this.previewPhase = previewPhase;
    }

    public final void setPublication(@Nullable WebsitePublicationSnapshot publication) {
        this.publication = publication;
    }

    public final void setPublicationAction(@NonNull WebsitePublicationAction publicationAction) {
        publicationAction.getClass();
        this.publicationAction = publicationAction;
    }

    public final void setPublicationBusy(boolean publicationBusy) {
        this.publicationBusy = publicationBusy;
    }

    /**
     * Clearing publicationOperation with null is allowed; it then hashes as 0.
     */
    public final void setPublicationOperation(@Nullable WebsitePublicationOperationSnapshot publicationOperation) {
        this.publicationOperation = publicationOperation;
    }

    public final void setPublicationPending(boolean publicationPending) {
        this.publicationPending = publicationPending;
    }

    public final void setRecoveries(@NonNull List<WebsiteOperationRecovery> recoveries) {
        recoveries.getClass();
        this.recoveries = recoveries;
    }

    public final void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public final void setRename(@Nullable WebsiteRenameResult rename) {
        this.rename = rename;
    }

    /**
     * Any long is accepted; nothing here keeps revision, previewGeneration or openingGeneration
     * increasing.
     */
    public final void setRevision(long revision) {
        this.revision = revision;
    }

    public final void setSessionId(@NonNull String sessionId) {
        sessionId.getClass();
        this.sessionId = sessionId;
    }

    public final void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    /**
     * Prints WebsiteSnapshot(name=value, ...) with all fields in declaration order;
     * StringBuilder.append writes null references as null. The four long fields go through
     * StringBuilderAppender.appendLong, which also receives the label of the field after it, so
     * that label has no append call of its own.
     */
    @Override
    @NonNull
    public String toString() {
        // The opening label is already in the initial text, so the first field needs no separate
        // label append.
        StringBuilder builder = new StringBuilder("WebsiteSnapshot(noticeObservationId=");
        StringBuilderAppender.appendLong(this.noticeObservationId, 10, builder, ", notices=");
        // Lists print through their own toString, so element output depends on each element type.
        builder.append(this.notices);
        builder.append(", recoveries=");
        builder.append(this.recoveries);
        builder.append(", menuItems=");
        builder.append(this.menuItems);
        builder.append(", publicationAction=");
        builder.append(this.publicationAction);
        builder.append(", publicationBusy=");
        builder.append(this.publicationBusy);
        builder.append(", canDelete=");
        builder.append(this.canDelete);
        builder.append(", deletionConfirmation=");
        builder.append(this.deletionConfirmation);
        builder.append(", deletionOperation=");
        builder.append(this.deletionOperation);
        builder.append(", revision=");
        StringBuilderAppender.appendLong(this.revision, 10, builder, ", sessionId=");
        builder.append(this.sessionId);
        builder.append(", anchorItemId=");
        builder.append(this.anchorItemId);
        builder.append(", association=");
        builder.append(this.association);
        builder.append(", card=");
        builder.append(this.card);
        builder.append(", refreshing=");
        builder.append(this.refreshing);
        builder.append(", failure=");
        builder.append(this.failure);
        builder.append(", previewGeneration=");
        StringBuilderAppender.appendLong(this.previewGeneration, 10, builder, ", previewPhase=");
        builder.append(this.previewPhase);
        builder.append(", canRefresh=");
        builder.append(this.canRefresh);
        builder.append(", canAuthorize=");
        builder.append(this.canAuthorize);
        builder.append(", canShare=");
        builder.append(this.canShare);
        builder.append(", showShare=");
        builder.append(this.showShare);
        builder.append(", canRename=");
        builder.append(this.canRename);
        builder.append(", canManageAccess=");
        builder.append(this.canManageAccess);
        builder.append(", access=");
        builder.append(this.access);
        builder.append(", rename=");
        builder.append(this.rename);
        builder.append(", canSetPassword=");
        builder.append(this.canSetPassword);
        builder.append(", password=");
        builder.append(this.password);
        builder.append(", canOpenPublication=");
        builder.append(this.canOpenPublication);
        builder.append(", publication=");
        builder.append(this.publication);
        builder.append(", publicationPending=");
        builder.append(this.publicationPending);
        builder.append(", openingGeneration=");
        StringBuilderAppender.appendLong(this.openingGeneration, 10, builder, ", publicationOperation=");
        // The last value and the closing parenthesis are appended in one chain before the text is
        // returned.
        return builder.append(this.publicationOperation).append(')').toString();
    }

    /**
     * Overload with an extra trailing DefaultConstructorMarker argument, which is ignored. It delegates to the primary
     * constructor, so the same null checks apply.
     */
    public WebsiteSnapshot(long noticeObservationId, List notices, List recoveries, List menuItems, WebsitePublicationAction publicationAction, boolean publicationBusy, boolean canDelete,
            DeletionConfirmation deletionConfirmation, DeletionOperation deletionOperation, long revision, String sessionId, String anchorItemId, WebsiteAssociation association,
            Card card, boolean refreshing, WebsiteFailure failure, long previewGeneration, WebsitePreviewPhase previewPhase, boolean canRefresh, boolean canAuthorize, boolean canShare, boolean showShare, boolean canRename,
            boolean canManageAccess, Access access, WebsiteRenameResult rename, boolean canSetPassword, WebsitePasswordSnapshot password, boolean canOpenPublication, WebsitePublicationSnapshot publication, boolean publicationPending, long openingGeneration,
            WebsitePublicationOperationSnapshot publicationOperation, DefaultConstructorMarker marker) {
        this(noticeObservationId, notices, recoveries, menuItems, publicationAction, publicationBusy, canDelete, deletionConfirmation, deletionOperation, revision, sessionId, anchorItemId, association, card, refreshing, failure, previewGeneration, previewPhase, canRefresh, canAuthorize, canShare, showShare, canRename, canManageAccess, access, rename, canSetPassword, password, canOpenPublication, publication, publicationPending, openingGeneration, publicationOperation);
    }
}
