/*
 * Captures one state of the remote search pane: the query, the phase, the result groups, several
 * texts, the retry, clear and close controls, a footer and the refresh status. A mask constructor
 * supplies defaults for the seven trailing parameters, and copy$default builds a changed copy from
 * a sixteen-bit mask. copy repeats the constructor's null checks. equals, hashCode and toString
 * each cover all sixteen fields in declaration order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteEmptyAppearance;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemotePanePhase;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable state for the remote search pane. Fields marked NonNull are checked on construction,
 * and the rest may be null.
 */
public final class RemoteSearchSnapshot {

    @NonNull
    public final String query;
    @NonNull
    public final RemotePanePhase phase;
    /**
     * The list is stored as given, not copied, and equals compares it through the list's own
     * equals.
     */
    @NonNull
    public final List<RemoteGroup> groups;
    @Nullable
    public final String resultCountText;
    @NonNull
    public final String emptyTitle;
    @Nullable
    public final String errorText;
    @NonNull
    public final RemoteControl retry;
    @NonNull
    public final RemoteControl clear;
    @NonNull
    public final RemoteControl close;
    @Nullable
    public final RemoteFooter footer;
    /**
     * Becomes false when the mask constructor sees bit 1024.
     */
    public final boolean refreshing;
    @Nullable
    public final String refreshError;
    @Nullable
    public final String placeholder;
    /**
     * In the mask constructor this is the one default that is an object rather than null or false:
     * RemoteEmptyAppearance.standard when bit 8192 is set.
     */
    @NonNull
    public final RemoteEmptyAppearance emptyAppearance;
    @Nullable
    public final String emptyDescription;
    @Nullable
    public final String deviceId;

    /**
     * In this constructor, bits 512 through 32768 of i each replace one trailing argument with its
     * default, in this order: footer null, refreshing false, refreshError null, placeholder null,
     * emptyAppearance standard, emptyDescription null, deviceId null. Example: i = 1536, which is
     * 512 + 1024, clears footer and refreshing and passes every other argument unchanged.
     */
    public RemoteSearchSnapshot(String str, RemotePanePhase remotePanePhase, List list, String str2, String str3, String str4, RemoteControl remoteControl, RemoteControl remoteControl2, RemoteControl remoteControl3, RemoteFooter remoteFooter, boolean z, String str5, String str6, RemoteEmptyAppearance remoteEmptyAppearance, String str7, String str8, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits below 512 are never read here, so the nine leading arguments always pass through,
        // and the null checks happen in the main constructor.
        this(str, remotePanePhase, list, str2, str3, str4, remoteControl, remoteControl2, remoteControl3, (i & 512) != 0 ? null : remoteFooter, (i & 1024) != 0 ? false : z, (i & 2048) != 0 ? null : str5, (i & 4096) != 0 ? null : str6, (i & 8192) != 0 ? RemoteEmptyAppearance.standard : remoteEmptyAppearance, (i & 16384) != 0 ? null : str7, (i & 32768) != 0 ? null : str8);
    }

    /**
     * Each mask bit from 1 to 32768, in field order, keeps this snapshot's field in place of the
     * passed argument. For example, mask 32767 with a new deviceId changes only deviceId, and mask
     * 0 uses every argument as passed.
     */
    public static /* synthetic */ RemoteSearchSnapshot copy$default(RemoteSearchSnapshot remoteSearchSnapshot, String str, RemotePanePhase remotePanePhase, List list, String str2, String str3, String str4, RemoteControl remoteControl, RemoteControl remoteControl2, RemoteControl remoteControl3, RemoteFooter remoteFooter, boolean z, String str5, String str6, RemoteEmptyAppearance remoteEmptyAppearance, String str7, String str8, int i, Object obj) {
        return remoteSearchSnapshot.copy((i & 1) != 0 ? remoteSearchSnapshot.query : str, (i & 2) != 0 ? remoteSearchSnapshot.phase : remotePanePhase, (i & 4) != 0 ? remoteSearchSnapshot.groups : list,
                (i & 8) != 0 ? remoteSearchSnapshot.resultCountText : str2, (i & 16) != 0 ? remoteSearchSnapshot.emptyTitle : str3, (i & 32) != 0 ? remoteSearchSnapshot.errorText : str4,
                (i & 64) != 0 ? remoteSearchSnapshot.retry : remoteControl, (i & 128) != 0 ? remoteSearchSnapshot.clear : remoteControl2, (i & 256) != 0 ? remoteSearchSnapshot.close : remoteControl3,
                (i & 512) != 0 ? remoteSearchSnapshot.footer : remoteFooter, (i & 1024) != 0 ? remoteSearchSnapshot.refreshing : z, (i & 2048) != 0 ? remoteSearchSnapshot.refreshError : str5,
                (i & 4096) != 0 ? remoteSearchSnapshot.placeholder : str6, (i & 8192) != 0 ? remoteSearchSnapshot.emptyAppearance : remoteEmptyAppearance,
                (i & 16384) != 0 ? remoteSearchSnapshot.emptyDescription : str7, (i & 32768) != 0 ? remoteSearchSnapshot.deviceId : str8);
    }

    @NonNull
    public final RemoteSearchSnapshot copy(@NonNull String query, @NonNull RemotePanePhase phase, @NonNull List<RemoteGroup> groups, @Nullable String resultCountText, @NonNull String emptyTitle, @Nullable String errorText, @NonNull RemoteControl retry, @NonNull RemoteControl clear, @NonNull RemoteControl close, @Nullable RemoteFooter footer, boolean refreshing, @Nullable String refreshError, @Nullable String placeholder, @NonNull RemoteEmptyAppearance emptyAppearance, @Nullable String emptyDescription, @Nullable String deviceId) {
        // Uses the same getClass() null checks as the constructor, so a null required argument
        // fails here, before construction.
        query.getClass();
        phase.getClass();
        groups.getClass();
        emptyTitle.getClass();
        retry.getClass();
        clear.getClass();
        close.getClass();
        emptyAppearance.getClass();
        return new RemoteSearchSnapshot(query, phase, groups, resultCountText, emptyTitle, errorText, retry, clear, close, footer, refreshing, refreshError, placeholder, emptyAppearance, emptyDescription, deviceId);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RemoteSearchSnapshot)) {
            return false;
        }
        RemoteSearchSnapshot remoteSearchSnapshot = (RemoteSearchSnapshot) other;
        // phase and emptyAppearance are compared with ==, by reference. The other object fields go
        // through Intrinsics.areEqual, which treats two nulls as equal and otherwise calls equals.
        // refreshing is compared as a primitive.
        return Intrinsics.areEqual(this.query, remoteSearchSnapshot.query) && this.phase == remoteSearchSnapshot.phase && Intrinsics.areEqual(this.groups, remoteSearchSnapshot.groups) && Intrinsics.areEqual(this.resultCountText, remoteSearchSnapshot.resultCountText) && Intrinsics.areEqual(this.emptyTitle, remoteSearchSnapshot.emptyTitle) && Intrinsics.areEqual(this.errorText, remoteSearchSnapshot.errorText) && Intrinsics.areEqual(this.retry, remoteSearchSnapshot.retry) && Intrinsics.areEqual(this.clear, remoteSearchSnapshot.clear) && Intrinsics.areEqual(this.close, remoteSearchSnapshot.close) && Intrinsics.areEqual(this.footer, remoteSearchSnapshot.footer) && this.refreshing == remoteSearchSnapshot.refreshing && Intrinsics.areEqual(this.refreshError, remoteSearchSnapshot.refreshError) && Intrinsics.areEqual(this.placeholder, remoteSearchSnapshot.placeholder) && this.emptyAppearance == remoteSearchSnapshot.emptyAppearance && Intrinsics.areEqual(this.emptyDescription, remoteSearchSnapshot.emptyDescription) && Intrinsics.areEqual(this.deviceId, remoteSearchSnapshot.deviceId);
    }

    @NonNull
    public final String getQuery() {
        return this.query;
    }

    @NonNull
    public final RemotePanePhase getPhase() {
        return this.phase;
    }

    @NonNull
    public final List<RemoteGroup> getGroups() {
        return this.groups;
    }

    @Nullable
    public final String getResultCountText() {
        return this.resultCountText;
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

    @NonNull
    public final RemoteControl getClear() {
        return this.clear;
    }

    @NonNull
    public final RemoteControl getClose() {
        return this.close;
    }

    @Nullable
    public final RemoteFooter getFooter() {
        return this.footer;
    }

    public final boolean getRefreshing() {
        return this.refreshing;
    }

    @Nullable
    public final String getRefreshError() {
        return this.refreshError;
    }

    @Nullable
    public final String getPlaceholder() {
        return this.placeholder;
    }

    @NonNull
    public final RemoteEmptyAppearance getEmptyAppearance() {
        return this.emptyAppearance;
    }

    @Nullable
    public final String getEmptyDescription() {
        return this.emptyDescription;
    }

    @Nullable
    public final String getDeviceId() {
        return this.deviceId;
    }

    /**
     * componentN returns the Nth declared field, from query at 1 to deviceId at 16, matching the
     * parameter order of copy and both constructors.
     */
    @NonNull
    public final String component1() {
        return this.query;
    }

    @NonNull
    public final RemotePanePhase component2() {
        return this.phase;
    }

    @NonNull
    public final List<RemoteGroup> component3() {
        return this.groups;
    }

    @Nullable
    public final String component4() {
        return this.resultCountText;
    }

    @NonNull
    public final String component5() {
        return this.emptyTitle;
    }

    @Nullable
    public final String component6() {
        return this.errorText;
    }

    @NonNull
    public final RemoteControl component7() {
        return this.retry;
    }

    @NonNull
    public final RemoteControl component8() {
        return this.clear;
    }

    @NonNull
    public final RemoteControl component9() {
        return this.close;
    }

    @Nullable
    public final RemoteFooter component10() {
        return this.footer;
    }

    public final boolean component11() {
        return this.refreshing;
    }

    @Nullable
    public final String component12() {
        return this.refreshError;
    }

    @Nullable
    public final String component13() {
        return this.placeholder;
    }

    @NonNull
    public final RemoteEmptyAppearance component14() {
        return this.emptyAppearance;
    }

    @Nullable
    public final String component15() {
        return this.emptyDescription;
    }

    @Nullable
    public final String component16() {
        return this.deviceId;
    }

    @Override
    public int hashCode() {
        // Each step adds the next field's hash to the running value and multiplies by 31, and a
        // null nullable field adds 0. Example for the first two fields: a query hash of 1 and a
        // phase hash of 2 give 31, then (2 + 31) * 31 = 1023, before groups are added.
        int queryHash = this.query.hashCode() * 31;
        int phaseHash = (this.phase.hashCode() + queryHash) * 31;
        // groups, emptyTitle and refreshing are folded in through helper combine calls that
        // receive the running value and the factor 31.
        int groupsHash = HashCombiner.combine(this.groups, phaseHash, 31);
        String resultCountText = this.resultCountText;
        int resultCountHash = (groupsHash + (resultCountText == null ? 0 : resultCountText.hashCode())) * 31;
        int emptyTitleHash = StringHashCombiner.combine(this.emptyTitle, resultCountHash, 31);
        String errorText = this.errorText;
        int errorTextHash = (emptyTitleHash + (errorText == null ? 0 : errorText.hashCode())) * 31;
        int retryHash = (this.retry.hashCode() + errorTextHash) * 31;
        int clearHash = (this.clear.hashCode() + retryHash) * 31;
        int closeHash = (this.close.hashCode() + clearHash) * 31;
        RemoteFooter footer = this.footer;
        int footerHash = (closeHash + (footer == null ? 0 : footer.hashCode())) * 31;
        int refreshingHash = BooleanHashCombiner.combine(this.refreshing, footerHash, 31);
        String refreshError = this.refreshError;
        int refreshErrorHash = (refreshingHash + (refreshError == null ? 0 : refreshError.hashCode())) * 31;
        String placeholder = this.placeholder;
        int placeholderHash = (refreshErrorHash + (placeholder == null ? 0 : placeholder.hashCode())) * 31;
        int appearanceHash = (this.emptyAppearance.hashCode() + placeholderHash) * 31;
        String emptyDescription = this.emptyDescription;
        int descriptionHash = (appearanceHash + (emptyDescription == null ? 0 : emptyDescription.hashCode())) * 31;
        String deviceId = this.deviceId;
        // The last deviceId term is added with no trailing multiplication, and int overflow wraps
        // silently.
        return descriptionHash + (deviceId != null ? deviceId.hashCode() : 0);
    }

    @Override
    @NonNull
    public String toString() {
        // Lists the fields in declaration order as name=value pairs. The deviceId value and the
        // closing ')' are passed to StringAppender.appendStringAndChar along with the builder.
        return StringAppender.appendStringAndChar(new StringBuilder("RemoteSearchSnapshot(query=").append(this.query).append(", phase=").append(this.phase).append(", groups=").append(this.groups).append(", resultCountText=").append(this.resultCountText).append(", emptyTitle=").append(this.emptyTitle).append(", errorText=").append(this.errorText).append(", retry=").append(this.retry).append(", clear=").append(this.clear).append(", close=").append(this.close).append(", footer=").append(this.footer).append(", refreshing=").append(this.refreshing).append(", refreshError=").append(this.refreshError).append(", placeholder=").append(this.placeholder).append(", emptyAppearance=").append(this.emptyAppearance).append(", emptyDescription=").append(this.emptyDescription).append(", deviceId="), this.deviceId, ')');
    }

    /**
     * Parameters map one to one onto fields in declaration order: z is refreshing, str is
     * refreshError, str2 is placeholder, str3 is emptyDescription and str4 is deviceId.
     */
    public RemoteSearchSnapshot(@NonNull String query, @NonNull RemotePanePhase phase, @NonNull List<RemoteGroup> groups, @Nullable String resultCountText, @NonNull String emptyTitle, @Nullable String errorText, @NonNull RemoteControl retry, @NonNull RemoteControl clear, @NonNull RemoteControl close, @Nullable RemoteFooter remoteFooter, boolean z, @Nullable String str, @Nullable String str2, @NonNull RemoteEmptyAppearance emptyAppearance, @Nullable String str3, @Nullable String str4) {
        // Each required argument is checked with getClass(), so a null one throws
        // NullPointerException before any field is assigned.
        query.getClass();
        phase.getClass();
        groups.getClass();
        emptyTitle.getClass();
        retry.getClass();
        clear.getClass();
        close.getClass();
        emptyAppearance.getClass();
        this.query = query;
        this.phase = phase;
        this.groups = groups;
        this.resultCountText = resultCountText;
        this.emptyTitle = emptyTitle;
        this.errorText = errorText;
        this.retry = retry;
        this.clear = clear;
        this.close = close;
        this.footer = remoteFooter;
        this.refreshing = z;
        this.refreshError = str;
        this.placeholder = str2;
        this.emptyAppearance = emptyAppearance;
        this.emptyDescription = str3;
        this.deviceId = str4;
    }
}
