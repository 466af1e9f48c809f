/*
 * Holds one mutable record of 23 public fields: resourceId, origin and phase, then content or
 * failure, a connector list with its in-progress markers and notice, a set of boolean action
 * flags, two optional use references and a long revision. It follows the Kotlin data-class
 * pattern. Every field has a getter, a setter and a componentN accessor numbered by constructor
 * position. copy builds a new instance, and copy$default fills unset arguments from an existing
 * snapshot by bitmask. equals and hashCode read all 23 fields, so a setter call on any of them
 * changes both.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ExpertSuiteDetailPhaseFfi;
import com.alibaba.dalrinia.core.ExpertSuiteFailureFfi;
import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertSuiteDetailSnapshot {
    /**
     * resourceId is the first field equals compares and the first term of hashCode, which
     * dereferences it, so it must not be null when hashCode runs.
     */
    @NonNull
    public String resourceId;
    /**
     * origin and phase are compared by reference in equals but hashed through their own hashCode,
     * which also needs both to be non-null.
     */
    @NonNull
    public ExpertSuiteOriginFfi origin;
    @NonNull
    public ExpertSuiteDetailPhaseFfi phase;
    /**
     * content and failure are both nullable. Nothing in this class stops both from being set at
     * once or both from being left null.
     */
    @Nullable
    public ExpertSuiteDetail content;
    @Nullable
    public ExpertSuiteFailureFfi failure;
    /**
     * The list is held by reference. The constructors, copy and copy$default never duplicate it,
     * so a change to the list shows up in every snapshot that shares it and alters their equals
     * and hashCode.
     */
    @NonNull
    public List<ExpertSuiteConnectorRow> connectors;
    public boolean connectorsLoading;
    public boolean connectorsRefreshing;
    /**
     * disconnectingConnector and togglingConnector are nullable strings compared with
     * Intrinsics.areEqual, so two nulls count as equal.
     */
    @Nullable
    public String disconnectingConnector;
    @Nullable
    public String togglingConnector;
    @Nullable
    public ExpertSuiteActionNotice connectorNotice;
    /**
     * The eight flags from pendingInstall to enableToggleFailure are passed straight through by
     * the masked constructor, which has no default bit for any of them.
     */
    public boolean pendingInstall;
    public boolean pendingEnableToggle;
    public boolean pendingUninstall;
    public boolean confirmUninstall;
    public boolean enableDenied;
    public boolean uninstallFailure;
    public boolean installFailure;
    public boolean enableToggleFailure;
    /**
     * pendingUse and pendingSuiteUse share a type but are separate fields. The masked constructor
     * can reset each of them to null with its own bit.
     */
    @Nullable
    public ExpertSuiteUseReference pendingUse;
    public boolean useFailure;
    @Nullable
    public ExpertSuiteUseReference pendingSuiteUse;
    /**
     * revision takes part in equals and hashCode like every other field, so two snapshots that
     * differ only here are unequal.
     */
    public long revision;
    /**
     * DEFAULT is a Companion instance, not an ExpertSuiteDetailSnapshot filled with default
     * values.
     */
    @NonNull
    public static final Companion DEFAULT = new Companion(0);

    public ExpertSuiteDetailSnapshot(@NonNull String resourceId, @NonNull ExpertSuiteOriginFfi origin, @NonNull ExpertSuiteDetailPhaseFfi phase, @Nullable ExpertSuiteDetail content, @Nullable ExpertSuiteFailureFfi failure, @NonNull List<ExpertSuiteConnectorRow> connectors, boolean connectorsLoading, boolean connectorsRefreshing, @Nullable String disconnectingConnector, @Nullable String togglingConnector, @Nullable ExpertSuiteActionNotice connectorNotice, boolean pendingInstall, boolean pendingEnableToggle, boolean pendingUninstall, boolean confirmUninstall, boolean enableDenied, boolean uninstallFailure, boolean installFailure, boolean enableToggleFailure, @Nullable ExpertSuiteUseReference pendingUse, boolean useFailure, @Nullable ExpertSuiteUseReference pendingSuiteUse, long revision) {
        this.resourceId = resourceId;
        this.origin = origin;
        this.phase = phase;
        this.content = content;
        this.failure = failure;
        this.connectors = connectors;
        this.connectorsLoading = connectorsLoading;
        this.connectorsRefreshing = connectorsRefreshing;
        this.disconnectingConnector = disconnectingConnector;
        this.togglingConnector = togglingConnector;
        this.connectorNotice = connectorNotice;
        this.pendingInstall = pendingInstall;
        this.pendingEnableToggle = pendingEnableToggle;
        this.pendingUninstall = pendingUninstall;
        this.confirmUninstall = confirmUninstall;
        this.enableDenied = enableDenied;
        this.uninstallFailure = uninstallFailure;
        this.installFailure = installFailure;
        this.enableToggleFailure = enableToggleFailure;
        this.pendingUse = pendingUse;
        this.useFailure = useFailure;
        this.pendingSuiteUse = pendingSuiteUse;
        this.revision = revision;
    }

    /**
     * Masked constructor: a set bit replaces its argument with a default before delegating, and
     * only seven bits are read. Each bit is 1 << i for parameter i. 128 sets connectorsRefreshing
     * to false, and 256, 512 and 1024 set disconnectingConnector, togglingConnector and
     * connectorNotice to null. 524288 sets pendingUse to null, 1048576 sets useFailure to false
     * and 2097152 sets pendingSuiteUse to null. Example: mask 1152 (128 + 1024) gives
     * connectorsRefreshing false and connectorNotice null whatever was passed. Other bits such as
     * 1 or 4194304 are ignored, so resourceId and revision are always taken as passed. marker is
     * not read.
     */
    public ExpertSuiteDetailSnapshot(String resourceId, ExpertSuiteOriginFfi origin, ExpertSuiteDetailPhaseFfi phase, ExpertSuiteDetail content, ExpertSuiteFailureFfi failure, List connectors, boolean connectorsLoading, boolean connectorsRefreshing, String disconnectingConnector, String togglingConnector, ExpertSuiteActionNotice connectorNotice, boolean pendingInstall, boolean pendingEnableToggle, boolean pendingUninstall, boolean confirmUninstall, boolean enableDenied, boolean uninstallFailure, boolean installFailure, boolean enableToggleFailure, ExpertSuiteUseReference pendingUse, boolean useFailure, ExpertSuiteUseReference pendingSuiteUse, long revision, int mask, DefaultConstructorMarker marker) {
        this(resourceId, origin, phase, content, failure, connectors, connectorsLoading, (mask & 128) != 0 ? false : connectorsRefreshing, (mask & 256) != 0 ? null : disconnectingConnector, (mask & 512) != 0 ? null : togglingConnector, (mask & 1024) != 0 ? null : connectorNotice, pendingInstall, pendingEnableToggle, pendingUninstall, confirmUninstall, enableDenied, uninstallFailure, installFailure, enableToggleFailure, (mask & 524288) != 0 ? null : pendingUse, (mask & 1048576) != 0 ? false : useFailure, (mask & 2097152) != 0 ? null : pendingSuiteUse, revision);
    }

    /**
     * Behaves exactly like the primary constructor. The marker argument is not read and only
     * selects this overload.
     */
    public ExpertSuiteDetailSnapshot(String resourceId, ExpertSuiteOriginFfi origin, ExpertSuiteDetailPhaseFfi phase, ExpertSuiteDetail content, ExpertSuiteFailureFfi failure, List connectors, boolean connectorsLoading, boolean connectorsRefreshing, String disconnectingConnector, String togglingConnector, ExpertSuiteActionNotice connectorNotice, boolean pendingInstall, boolean pendingEnableToggle, boolean pendingUninstall, boolean confirmUninstall, boolean enableDenied, boolean uninstallFailure, boolean installFailure, boolean enableToggleFailure, ExpertSuiteUseReference pendingUse, boolean useFailure, ExpertSuiteUseReference pendingSuiteUse, long revision, DefaultConstructorMarker marker) {
        this(resourceId, origin, phase, content, failure, connectors, connectorsLoading, connectorsRefreshing, disconnectingConnector, togglingConnector, connectorNotice, pendingInstall, pendingEnableToggle, pendingUninstall, confirmUninstall, enableDenied, uninstallFailure, installFailure, enableToggleFailure, pendingUse, useFailure, pendingSuiteUse, revision);
    }

    /**
     * Each getter and setter reads or writes its public field directly, with no validation or
     * notification. Setting any field leaves revision as it was.
     */
    @NonNull
    public final String getResourceId() {
        return this.resourceId;
    }

    public final void setResourceId(@NonNull String resourceId) {
        this.resourceId = resourceId;
    }

    @NonNull
    public final ExpertSuiteOriginFfi getOrigin() {
        return this.origin;
    }

    public final void setOrigin(@NonNull ExpertSuiteOriginFfi expertSuiteOriginFfi) {
        this.origin = expertSuiteOriginFfi;
    }

    @NonNull
    public final ExpertSuiteDetailPhaseFfi getPhase() {
        return this.phase;
    }

    public final void setPhase(@NonNull ExpertSuiteDetailPhaseFfi expertSuiteDetailPhaseFfi) {
        this.phase = expertSuiteDetailPhaseFfi;
    }

    @Nullable
    public final ExpertSuiteDetail getContent() {
        return this.content;
    }

    public final void setContent(@Nullable ExpertSuiteDetail expertSuiteDetail) {
        this.content = expertSuiteDetail;
    }

    @Nullable
    public final ExpertSuiteFailureFfi getFailure() {
        return this.failure;
    }

    public final void setFailure(@Nullable ExpertSuiteFailureFfi expertSuiteFailureFfi) {
        this.failure = expertSuiteFailureFfi;
    }

    @NonNull
    public final List<ExpertSuiteConnectorRow> getConnectors() {
        return this.connectors;
    }

    /**
     * The list is stored as given, not copied, so the caller keeps a live reference to the
     * snapshot's connectors.
     */
    public final void setConnectors(@NonNull List<ExpertSuiteConnectorRow> list) {
        this.connectors = list;
    }

    public final boolean getConnectorsLoading() {
        return this.connectorsLoading;
    }

    public final void setConnectorsLoading(boolean connectorsLoading) {
        this.connectorsLoading = connectorsLoading;
    }

    public final boolean getConnectorsRefreshing() {
        return this.connectorsRefreshing;
    }

    public final void setConnectorsRefreshing(boolean connectorsRefreshing) {
        this.connectorsRefreshing = connectorsRefreshing;
    }

    @Nullable
    public final String getDisconnectingConnector() {
        return this.disconnectingConnector;
    }

    public final void setDisconnectingConnector(@Nullable String disconnectingConnector) {
        this.disconnectingConnector = disconnectingConnector;
    }

    @Nullable
    public final String getTogglingConnector() {
        return this.togglingConnector;
    }

    public final void setTogglingConnector(@Nullable String togglingConnector) {
        this.togglingConnector = togglingConnector;
    }

    @Nullable
    public final ExpertSuiteActionNotice getConnectorNotice() {
        return this.connectorNotice;
    }

    public final void setConnectorNotice(@Nullable ExpertSuiteActionNotice expertSuiteActionNotice) {
        this.connectorNotice = expertSuiteActionNotice;
    }

    public final boolean getPendingInstall() {
        return this.pendingInstall;
    }

    public final void setPendingInstall(boolean pendingInstall) {
        this.pendingInstall = pendingInstall;
    }

    public final boolean getPendingEnableToggle() {
        return this.pendingEnableToggle;
    }

    public final void setPendingEnableToggle(boolean pendingEnableToggle) {
        this.pendingEnableToggle = pendingEnableToggle;
    }

    public final boolean getPendingUninstall() {
        return this.pendingUninstall;
    }

    public final void setPendingUninstall(boolean pendingUninstall) {
        this.pendingUninstall = pendingUninstall;
    }

    public final boolean isConfirmUninstall() {
        return this.confirmUninstall;
    }

    public final void setConfirmUninstall(boolean confirmUninstall) {
        this.confirmUninstall = confirmUninstall;
    }

    public final boolean getEnableDenied() {
        return this.enableDenied;
    }

    public final void setEnableDenied(boolean enableDenied) {
        this.enableDenied = enableDenied;
    }

    public final boolean getUninstallFailure() {
        return this.uninstallFailure;
    }

    public final void setUninstallFailure(boolean uninstallFailure) {
        this.uninstallFailure = uninstallFailure;
    }

    public final boolean getInstallFailure() {
        return this.installFailure;
    }

    public final void setInstallFailure(boolean installFailure) {
        this.installFailure = installFailure;
    }

    public final boolean getEnableToggleFailure() {
        return this.enableToggleFailure;
    }

    public final void setEnableToggleFailure(boolean enableToggleFailure) {
        this.enableToggleFailure = enableToggleFailure;
    }

    @Nullable
    public final ExpertSuiteUseReference getPendingUse() {
        return this.pendingUse;
    }

    public final void setPendingUse(@Nullable ExpertSuiteUseReference expertSuiteUseReference) {
        this.pendingUse = expertSuiteUseReference;
    }

    public final boolean getUseFailure() {
        return this.useFailure;
    }

    public final void setUseFailure(boolean useFailure) {
        this.useFailure = useFailure;
    }

    @Nullable
    public final ExpertSuiteUseReference getPendingSuiteUse() {
        return this.pendingSuiteUse;
    }

    public final void setPendingSuiteUse(@Nullable ExpertSuiteUseReference expertSuiteUseReference) {
        this.pendingSuiteUse = expertSuiteUseReference;
    }

    public final long getRevision() {
        return this.revision;
    }

    /**
     * revision is a plain long. This class never increases it or checks its order.
     */
    public final void setRevision(long revision) {
        this.revision = revision;
    }

    /**
     * componentN accessors are numbered by constructor parameter position, not by their order in
     * this file. component8 is the eighth parameter, connectorsRefreshing, and component23 is
     * revision.
     */
    public final boolean component8() {
        return this.connectorsRefreshing;
    }

    @Nullable
    public final String component9() {
        return this.disconnectingConnector;
    }

    public final boolean component13() {
        return this.pendingEnableToggle;
    }

    public final boolean component14() {
        return this.pendingUninstall;
    }

    public final boolean component15() {
        return this.confirmUninstall;
    }

    public final boolean component16() {
        return this.enableDenied;
    }

    public final boolean component17() {
        return this.uninstallFailure;
    }

    public final boolean component18() {
        return this.installFailure;
    }

    public final boolean component19() {
        return this.enableToggleFailure;
    }

    /**
     * component1 returns resourceId, the first constructor parameter and the first field equals
     * compares.
     */
    @NonNull
    public final String component1() {
        return this.resourceId;
    }

    @Nullable
    public final String component10() {
        return this.togglingConnector;
    }

    @Nullable
    public final ExpertSuiteActionNotice component11() {
        return this.connectorNotice;
    }

    public final boolean component12() {
        return this.pendingInstall;
    }

    @NonNull
    public final ExpertSuiteOriginFfi component2() {
        return this.origin;
    }

    @NonNull
    public final ExpertSuiteDetailPhaseFfi component3() {
        return this.phase;
    }

    @Nullable
    public final ExpertSuiteDetail component4() {
        return this.content;
    }

    @Nullable
    public final ExpertSuiteFailureFfi component5() {
        return this.failure;
    }

    @Nullable
    public final ExpertSuiteUseReference component20() {
        return this.pendingUse;
    }

    @NonNull
    public final List<ExpertSuiteConnectorRow> component6() {
        return this.connectors;
    }

    public final boolean component7() {
        return this.connectorsLoading;
    }

    public final boolean component21() {
        return this.useFailure;
    }

    @Nullable
    public final ExpertSuiteUseReference component22() {
        return this.pendingSuiteUse;
    }

    public final long component23() {
        return this.revision;
    }

    /**
     * Builds a fresh snapshot from exactly the given arguments without reading this one. The
     * connectors list and the other object values are shared by reference, not duplicated.
     */
    @NonNull
    public final ExpertSuiteDetailSnapshot copy(@NonNull String resourceId, @NonNull ExpertSuiteOriginFfi origin, @NonNull ExpertSuiteDetailPhaseFfi phase, @Nullable ExpertSuiteDetail content, @Nullable ExpertSuiteFailureFfi failure, @NonNull List<ExpertSuiteConnectorRow> connectors, boolean connectorsLoading, boolean connectorsRefreshing, @Nullable String disconnectingConnector, @Nullable String togglingConnector, @Nullable ExpertSuiteActionNotice connectorNotice, boolean pendingInstall, boolean pendingEnableToggle, boolean pendingUninstall, boolean confirmUninstall, boolean enableDenied, boolean uninstallFailure, boolean installFailure, boolean enableToggleFailure, @Nullable ExpertSuiteUseReference pendingUse, boolean useFailure, @Nullable ExpertSuiteUseReference pendingSuiteUse, long revision) {
        return new ExpertSuiteDetailSnapshot(resourceId, origin, phase, content, failure, connectors, connectorsLoading, connectorsRefreshing, disconnectingConnector, togglingConnector, connectorNotice, pendingInstall, pendingEnableToggle, pendingUninstall, confirmUninstall, enableDenied, uninstallFailure, installFailure, enableToggleFailure, pendingUse, useFailure, pendingSuiteUse, revision);
    }

    /**
     * Fills unspecified copy arguments from snapshot: when bit 1 << i is set for parameter i,
     * snapshot's value is kept and the argument is ignored. The bits run from 1 (resourceId) to
     * 4194304 (revision). Example: mask 4194303, every bit except the top one, keeps all fields
     * and takes only the revision argument, so passing the old revision + 1 yields the same state
     * at the next revision. marker is not read.
     */
    public static ExpertSuiteDetailSnapshot copy$default(ExpertSuiteDetailSnapshot snapshot, String resourceId, ExpertSuiteOriginFfi origin, ExpertSuiteDetailPhaseFfi phase, ExpertSuiteDetail content, ExpertSuiteFailureFfi failure, List connectors, boolean connectorsLoading, boolean connectorsRefreshing, String disconnectingConnector, String togglingConnector, ExpertSuiteActionNotice connectorNotice, boolean pendingInstall, boolean pendingEnableToggle, boolean pendingUninstall, boolean confirmUninstall, boolean enableDenied, boolean uninstallFailure, boolean installFailure, boolean enableToggleFailure, ExpertSuiteUseReference pendingUse, boolean useFailure, ExpertSuiteUseReference pendingSuiteUse, long revision, int mask, Object marker) {
        String newResourceId;
        ExpertSuiteOriginFfi newOrigin;
        ExpertSuiteDetailPhaseFfi newPhase;
        ExpertSuiteDetail newContent;
        ExpertSuiteFailureFfi newFailure;
        List newConnectors;
        boolean newConnectorsLoading;
        boolean newConnectorsRefreshing;
        String newDisconnectingConnector;
        String newTogglingConnector;
        ExpertSuiteActionNotice newConnectorNotice;
        boolean newPendingInstall;
        boolean newPendingEnableToggle;
        boolean newPendingUninstall;
        boolean newConfirmUninstall;
        boolean newEnableDenied;
        boolean newUninstallFailure;
        boolean newInstallFailure;
        boolean newEnableToggleFailure;
        ExpertSuiteUseReference newPendingUse;
        boolean newUseFailure;
        ExpertSuiteUseReference newPendingSuiteUse;
        long newRevision;
        // Each block tests one bit in parameter order and picks snapshot's field when the bit is
        // set, otherwise the argument. Unlike the masked constructor, every one of the 23 fields
        // has a bit here.
        if ((mask & 1) != 0) {
            newResourceId = snapshot.resourceId;
        } else {
            newResourceId = resourceId;
        }
        if ((mask & 2) != 0) {
            newOrigin = snapshot.origin;
        } else {
            newOrigin = origin;
        }
        if ((mask & 4) != 0) {
            newPhase = snapshot.phase;
        } else {
            newPhase = phase;
        }
        if ((mask & 8) != 0) {
            newContent = snapshot.content;
        } else {
            newContent = content;
        }
        if ((mask & 16) != 0) {
            newFailure = snapshot.failure;
        } else {
            newFailure = failure;
        }
        if ((mask & 32) != 0) {
            newConnectors = snapshot.connectors;
        } else {
            newConnectors = connectors;
        }
        if ((mask & 64) != 0) {
            newConnectorsLoading = snapshot.connectorsLoading;
        } else {
            newConnectorsLoading = connectorsLoading;
        }
        if ((mask & 128) != 0) {
            newConnectorsRefreshing = snapshot.connectorsRefreshing;
        } else {
            newConnectorsRefreshing = connectorsRefreshing;
        }
        if ((mask & 256) != 0) {
            newDisconnectingConnector = snapshot.disconnectingConnector;
        } else {
            newDisconnectingConnector = disconnectingConnector;
        }
        if ((mask & 512) != 0) {
            newTogglingConnector = snapshot.togglingConnector;
        } else {
            newTogglingConnector = togglingConnector;
        }
        if ((mask & 1024) != 0) {
            newConnectorNotice = snapshot.connectorNotice;
        } else {
            newConnectorNotice = connectorNotice;
        }
        if ((mask & 2048) != 0) {
            newPendingInstall = snapshot.pendingInstall;
        } else {
            newPendingInstall = pendingInstall;
        }
        if ((mask & 4096) != 0) {
            newPendingEnableToggle = snapshot.pendingEnableToggle;
        } else {
            newPendingEnableToggle = pendingEnableToggle;
        }
        if ((mask & 8192) != 0) {
            newPendingUninstall = snapshot.pendingUninstall;
        } else {
            newPendingUninstall = pendingUninstall;
        }
        if ((mask & 16384) != 0) {
            newConfirmUninstall = snapshot.confirmUninstall;
        } else {
            newConfirmUninstall = confirmUninstall;
        }
        if ((mask & 32768) != 0) {
            newEnableDenied = snapshot.enableDenied;
        } else {
            newEnableDenied = enableDenied;
        }
        if ((mask & 65536) != 0) {
            newUninstallFailure = snapshot.uninstallFailure;
        } else {
            newUninstallFailure = uninstallFailure;
        }
        if ((mask & 131072) != 0) {
            newInstallFailure = snapshot.installFailure;
        } else {
            newInstallFailure = installFailure;
        }
        if ((mask & 262144) != 0) {
            newEnableToggleFailure = snapshot.enableToggleFailure;
        } else {
            newEnableToggleFailure = enableToggleFailure;
        }
        if ((mask & 524288) != 0) {
            newPendingUse = snapshot.pendingUse;
        } else {
            newPendingUse = pendingUse;
        }
        if ((mask & 1048576) != 0) {
            newUseFailure = snapshot.useFailure;
        } else {
            newUseFailure = useFailure;
        }
        if ((mask & 2097152) != 0) {
            newPendingSuiteUse = snapshot.pendingSuiteUse;
        } else {
            newPendingSuiteUse = pendingSuiteUse;
        }
        // The top bit, 4194304 (1 << 22), belongs to revision, the 23rd parameter.
        if ((mask & 4194304) != 0) {
            newRevision = snapshot.revision;
        } else {
            newRevision = revision;
        }
        // Delegates to copy on snapshot, which creates the new instance. snapshot itself is not
        // modified.
        return snapshot.copy(newResourceId, newOrigin, newPhase, newContent, newFailure, newConnectors, newConnectorsLoading, newConnectorsRefreshing, newDisconnectingConnector, newTogglingConnector, newConnectorNotice, newPendingInstall, newPendingEnableToggle, newPendingUninstall, newConfirmUninstall, newEnableDenied, newUninstallFailure, newInstallFailure, newEnableToggleFailure, newPendingUse, newUseFailure, newPendingSuiteUse, newRevision);
    }

    /**
     * Fields are checked in declaration order, and the first mismatch returns false. content,
     * connectors, connectorNotice and the two use references are compared through their own
     * equals.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertSuiteDetailSnapshot)) {
            return false;
        }
        ExpertSuiteDetailSnapshot expertSuiteDetailSnapshot = (ExpertSuiteDetailSnapshot) other;
        // Intrinsics.areEqual is null-safe: two nulls are equal, while a null and a value are not.
        if (!Intrinsics.areEqual(this.resourceId, expertSuiteDetailSnapshot.resourceId)) {
            return false;
        }
        // origin, phase and failure are compared by reference. The object-valued fields go through
        // Intrinsics.areEqual, and the booleans and revision through ==.
        if (this.origin != expertSuiteDetailSnapshot.origin) {
            return false;
        }
        if (this.phase != expertSuiteDetailSnapshot.phase) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, expertSuiteDetailSnapshot.content)) {
            return false;
        }
        if (this.failure != expertSuiteDetailSnapshot.failure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.connectors, expertSuiteDetailSnapshot.connectors)) {
            return false;
        }
        if (this.connectorsLoading != expertSuiteDetailSnapshot.connectorsLoading) {
            return false;
        }
        if (this.connectorsRefreshing != expertSuiteDetailSnapshot.connectorsRefreshing) {
            return false;
        }
        if (!Intrinsics.areEqual(this.disconnectingConnector, expertSuiteDetailSnapshot.disconnectingConnector)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.togglingConnector, expertSuiteDetailSnapshot.togglingConnector)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.connectorNotice, expertSuiteDetailSnapshot.connectorNotice)) {
            return false;
        }
        if (this.pendingInstall != expertSuiteDetailSnapshot.pendingInstall) {
            return false;
        }
        if (this.pendingEnableToggle != expertSuiteDetailSnapshot.pendingEnableToggle) {
            return false;
        }
        if (this.pendingUninstall != expertSuiteDetailSnapshot.pendingUninstall) {
            return false;
        }
        if (this.confirmUninstall != expertSuiteDetailSnapshot.confirmUninstall) {
            return false;
        }
        if (this.enableDenied != expertSuiteDetailSnapshot.enableDenied) {
            return false;
        }
        if (this.uninstallFailure != expertSuiteDetailSnapshot.uninstallFailure) {
            return false;
        }
        if (this.installFailure != expertSuiteDetailSnapshot.installFailure) {
            return false;
        }
        if (this.enableToggleFailure != expertSuiteDetailSnapshot.enableToggleFailure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingUse, expertSuiteDetailSnapshot.pendingUse)) {
            return false;
        }
        if (this.useFailure != expertSuiteDetailSnapshot.useFailure) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pendingSuiteUse, expertSuiteDetailSnapshot.pendingSuiteUse)) {
            return false;
        }
        // Reaching this line means the other 22 fields all matched, so revision alone decides.
        return this.revision == expertSuiteDetailSnapshot.revision;
    }

    /**
     * Writes every field as name=value in declaration order, using each value's toString, so a
     * null field prints as null.
     */
    @Override
    @NonNull
    public String toString() {
        StringBuilder sb = new StringBuilder("ExpertSuiteDetailSnapshot(resourceId=");
        sb.append(this.resourceId);
        sb.append(", origin=");
        sb.append(this.origin);
        sb.append(", phase=");
        sb.append(this.phase);
        sb.append(", content=");
        sb.append(this.content);
        sb.append(", failure=");
        sb.append(this.failure);
        sb.append(", connectors=");
        sb.append(this.connectors);
        sb.append(", connectorsLoading=");
        sb.append(this.connectorsLoading);
        sb.append(", connectorsRefreshing=");
        sb.append(this.connectorsRefreshing);
        sb.append(", disconnectingConnector=");
        sb.append(this.disconnectingConnector);
        sb.append(", togglingConnector=");
        sb.append(this.togglingConnector);
        sb.append(", connectorNotice=");
        sb.append(this.connectorNotice);
        sb.append(", pendingInstall=");
        sb.append(this.pendingInstall);
        sb.append(", pendingEnableToggle=");
        sb.append(this.pendingEnableToggle);
        sb.append(", pendingUninstall=");
        sb.append(this.pendingUninstall);
        sb.append(", confirmUninstall=");
        sb.append(this.confirmUninstall);
        sb.append(", enableDenied=");
        sb.append(this.enableDenied);
        sb.append(", uninstallFailure=");
        sb.append(this.uninstallFailure);
        sb.append(", installFailure=");
        sb.append(this.installFailure);
        sb.append(", enableToggleFailure=");
        sb.append(this.enableToggleFailure);
        sb.append(", pendingUse=");
        sb.append(this.pendingUse);
        sb.append(", useFailure=");
        sb.append(this.useFailure);
        sb.append(", pendingSuiteUse=");
        sb.append(this.pendingSuiteUse);
        sb.append(", revision=");
        // The revision value and the closing ')' are appended through StringAppendUtil2 rather
        // than by sb directly.
        return StringAppendUtil2.appendFormatted(this.revision, 10, sb, ')');
    }

    /**
     * Folds in every field in the same order as equals, multiplying by 31 at each step. Each
     * nullable object adds 0 when it is null, while resourceId, origin and phase are dereferenced
     * directly. The list and boolean steps are handed to ListHashing and BooleanHashing with the
     * running total and 31.
     */
    @Override
    public int hashCode() {
        // Example: with hashes r, o and p for resourceId, origin and phase, this gives ((r * 31 +
        // o) * 31 + p) * 31. Later steps keep folding the same way, and int overflow simply wraps.
        int hashCode = ((((this.resourceId.hashCode() * 31) + this.origin.hashCode()) * 31) + this.phase.hashCode()) * 31;
        ExpertSuiteDetail expertSuiteDetail = this.content;
        int hashCode2 = (hashCode + (expertSuiteDetail == null ? 0 : expertSuiteDetail.hashCode())) * 31;
        ExpertSuiteFailureFfi expertSuiteFailureFfi = this.failure;
        int hashCode3 = (hashCode2 + (expertSuiteFailureFfi == null ? 0 : expertSuiteFailureFfi.hashCode())) * 31;
        // ListHashing receives the running total, already multiplied by 31, together with the
        // connectors list.
        int hashCode4 = ListHashing.accumulate(this.connectors, hashCode3, 31);
        int hashCode5 = BooleanHashing.accumulate(this.connectorsLoading, hashCode4, 31);
        int hashCode6 = BooleanHashing.accumulate(this.connectorsRefreshing, hashCode5, 31);
        String disconnecting = this.disconnectingConnector;
        int hashCode7 = (hashCode6 + (disconnecting == null ? 0 : disconnecting.hashCode())) * 31;
        String toggling = this.togglingConnector;
        int hashCode8 = (hashCode7 + (toggling == null ? 0 : toggling.hashCode())) * 31;
        ExpertSuiteActionNotice expertSuiteActionNotice = this.connectorNotice;
        int hashCode9 = (hashCode8 + (expertSuiteActionNotice == null ? 0 : expertSuiteActionNotice.hashCode())) * 31;
        int hashCode10 = BooleanHashing.accumulate(this.pendingInstall, hashCode9, 31);
        int hashCode11 = BooleanHashing.accumulate(this.pendingEnableToggle, hashCode10, 31);
        int hashCode12 = BooleanHashing.accumulate(this.pendingUninstall, hashCode11, 31);
        int hashCode13 = BooleanHashing.accumulate(this.confirmUninstall, hashCode12, 31);
        int hashCode14 = BooleanHashing.accumulate(this.enableDenied, hashCode13, 31);
        int hashCode15 = BooleanHashing.accumulate(this.uninstallFailure, hashCode14, 31);
        int hashCode16 = BooleanHashing.accumulate(this.installFailure, hashCode15, 31);
        int hashCode17 = BooleanHashing.accumulate(this.enableToggleFailure, hashCode16, 31);
        ExpertSuiteUseReference expertSuiteUseReference = this.pendingUse;
        int hashCode18 = (hashCode17 + (expertSuiteUseReference == null ? 0 : expertSuiteUseReference.hashCode())) * 31;
        int hashCode19 = BooleanHashing.accumulate(this.useFailure, hashCode18, 31);
        ExpertSuiteUseReference expertSuiteUseReference2 = this.pendingSuiteUse;
        // The null test is written the other way round here but still adds 0 for a null
        // pendingSuiteUse.
        int hashCode20 = (hashCode19 + (expertSuiteUseReference2 != null ? expertSuiteUseReference2.hashCode() : 0)) * 31;
        // Long.hashCode XORs the high and low 32 bits, so revision 1 adds 1 and revision 1L << 32
        // also adds 1. It is added last, with no further multiply.
        return Long.hashCode(this.revision) + hashCode20;
    }

    /**
     * The no-arg, DefaultConstructorMarker and int constructors all build the same empty object. Their arguments are
     * not read.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int unused) {
        }
    }
}
