/*
 * Immutable state for a connector's detail view: identity, display text, icon, phase, status, auth
 * kind, progress flags, connection action, setup and operation. component1 to component16 return
 * the fields in constructor order. copy builds a new instance from all sixteen values. equals,
 * hashCode and toString each cover all sixteen fields. Two helpers apply masks. The mask
 * constructor fills defaults for the last seven parameters. copyWithDefaults keeps selected fields
 * from an existing instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorAuthKindDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorConnectionActionDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailOperationDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailSetupDisplay;
import cn.dalrinia.mobile.android.biz.connector.contract.ConnectorDetailStatusDisplay;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectorDetailDisplay {

    @NonNull
    public final String description;

    /**
     * The only nullable field. hashCode counts a null here as 0, and toString prints it as "null".
     */
    @Nullable
    public final String iconUrl;

    @NonNull
    public final String id;
    public final boolean busy;
    public final boolean canRetryConnect;
    public final boolean canUninstall;
    public final boolean connecting;

    /**
     * Defaults to HIDDEN when the mask constructor gets bit 512.
     */
    @NonNull
    public final ConnectorConnectionActionDisplay connectionAction;
    public final boolean disconnecting;

    @NonNull
    public final ConnectorAuthKindDisplay authKind;

    /**
     * Compared in equals through Intrinsics.areEqual, not by reference.
     */
    @NonNull
    public final ConnectorState phase;
    public final boolean systemIntegration;

    @NonNull
    public final String name;

    @NonNull
    public final ConnectorDetailOperationDisplay operation;

    @NonNull
    public final ConnectorDetailSetupDisplay setup;

    @NonNull
    public final ConnectorDetailStatusDisplay status;

    // Bits 0x200 and above of the mask select the default value for the matching parameter.
    public ConnectorDetailDisplay(String id, String name, String description, String iconUrl, ConnectorState phase, ConnectorDetailStatusDisplay status, ConnectorAuthKindDisplay authKind, boolean busy, boolean connecting, ConnectorConnectionActionDisplay connectionAction, boolean disconnecting, boolean canRetryConnect, ConnectorDetailSetupDisplay setup, ConnectorDetailOperationDisplay operation, boolean systemIntegration, boolean canUninstall, int mask, DefaultConstructorMarker marker) {
        // Bits below 512 have no effect here, so the first nine arguments are always used as
        // given. Example: mask 4608 (512 | 4096) sets connectionAction to HIDDEN and setup to
        // READY, and the other defaultable arguments pass through.
        this(id, name, description, iconUrl, phase, status, authKind, busy, connecting, (mask & 512) != 0 ? ConnectorConnectionActionDisplay.HIDDEN : connectionAction, (mask & 1024) != 0 ? false : disconnecting, (mask & 2048) != 0 ? false : canRetryConnect, (mask & 4096) != 0 ? ConnectorDetailSetupDisplay.READY : setup, (mask & 8192) != 0 ? ConnectorDetailOperationDisplay.IDLE : operation, (mask & 16384) != 0 ? false : systemIntegration, (mask & 32768) != 0 ? false : canUninstall);
    }

    // Each set bit of the mask keeps the current value of the matching field.
    public static ConnectorDetailDisplay copyWithDefaults(ConnectorDetailDisplay source, String id, String name, String description, String iconUrl, ConnectorState phase, ConnectorDetailStatusDisplay status, ConnectorAuthKindDisplay authKind, boolean busy, boolean connecting, ConnectorConnectionActionDisplay connectionAction, boolean disconnecting, boolean canRetryConnect, ConnectorDetailSetupDisplay setup, ConnectorDetailOperationDisplay operation, boolean systemIntegration, boolean canUninstall, int mask, Object unused) {
        // The bits follow field order, from 1 for id up to 32768 for canUninstall. Example: mask 3
        // keeps id and name from source and takes the other fourteen from the arguments. The last
        // parameter is ignored.
        return source.copy((mask & 1) != 0 ? source.id : id, (mask & 2) != 0 ? source.name : name, (mask & 4) != 0 ? source.description : description, (mask & 8) != 0 ? source.iconUrl : iconUrl, (mask & 16) != 0 ? source.phase : phase, (mask & 32) != 0 ? source.status : status, (mask & 64) != 0 ? source.authKind : authKind, (mask & 128) != 0 ? source.busy : busy, (mask & 256) != 0 ? source.connecting : connecting, (mask & 512) != 0 ? source.connectionAction : connectionAction, (mask & 1024) != 0 ? source.disconnecting : disconnecting, (mask & 2048) != 0 ? source.canRetryConnect : canRetryConnect, (mask & 4096) != 0 ? source.setup : setup, (mask & 8192) != 0 ? source.operation : operation, (mask & 16384) != 0 ? source.systemIntegration : systemIntegration, (mask & 32768) != 0 ? source.canUninstall : canUninstall);
    }

    @Nullable
    public final String getIconUrl() {
        return this.iconUrl;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final ConnectorDetailOperationDisplay getOperation() {
        return this.operation;
    }

    @NonNull
    public final ConnectorState getPhase() {
        return this.phase;
    }

    @NonNull
    public final ConnectorDetailSetupDisplay getSetup() {
        return this.setup;
    }

    @NonNull
    public final ConnectorDetailStatusDisplay getStatus() {
        return this.status;
    }

    public final boolean isSystemIntegration() {
        return this.systemIntegration;
    }

    /**
     * The componentN numbers match the parameter positions of copy and the constructor, so
     * destructuring by position lines up with them.
     */
    @NonNull
    public final String component1() {
        return this.id;
    }

    @NonNull
    public final ConnectorConnectionActionDisplay component10() {
        return this.connectionAction;
    }

    public final boolean component11() {
        return this.disconnecting;
    }

    public final boolean component12() {
        return this.canRetryConnect;
    }

    @NonNull
    public final ConnectorDetailSetupDisplay component13() {
        return this.setup;
    }

    @NonNull
    public final ConnectorDetailOperationDisplay component14() {
        return this.operation;
    }

    public final boolean component15() {
        return this.systemIntegration;
    }

    public final boolean component16() {
        return this.canUninstall;
    }

    @NonNull
    public final String component2() {
        return this.name;
    }

    @NonNull
    public final String component3() {
        return this.description;
    }

    @Nullable
    public final String component4() {
        return this.iconUrl;
    }

    @NonNull
    public final ConnectorState component5() {
        return this.phase;
    }

    @NonNull
    public final ConnectorDetailStatusDisplay component6() {
        return this.status;
    }

    @NonNull
    public final ConnectorAuthKindDisplay component7() {
        return this.authKind;
    }

    public final boolean component8() {
        return this.busy;
    }

    public final boolean component9() {
        return this.connecting;
    }

    /**
     * Applies no defaults: all sixteen values are stored as passed. Use copyWithDefaults to change
     * only some fields.
     */
    @NonNull
    public final ConnectorDetailDisplay copy(@NonNull String id, @NonNull String name, @NonNull String description, @Nullable String iconUrl, @NonNull ConnectorState phase, @NonNull ConnectorDetailStatusDisplay status, @NonNull ConnectorAuthKindDisplay authKind, boolean busy, boolean connecting, @NonNull ConnectorConnectionActionDisplay connectionAction, boolean disconnecting, boolean canRetryConnect, @NonNull ConnectorDetailSetupDisplay setup, @NonNull ConnectorDetailOperationDisplay operation, boolean systemIntegration, boolean canUninstall) {
        return new ConnectorDetailDisplay(id, name, description, iconUrl, phase, status, authKind, busy, connecting, connectionAction, disconnecting, canRetryConnect, setup, operation, systemIntegration, canUninstall);
    }

    /**
     * Boolean flags are compared directly, so two displays that differ only in, say, busy are
     * unequal. Equal instances also hash the same, because hashCode folds in these same sixteen
     * fields.
     */
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConnectorDetailDisplay)) {
            return false;
        }
        ConnectorDetailDisplay connectorDetailDisplay = (ConnectorDetailDisplay) other;
        // status, authKind, connectionAction, setup and operation are compared by reference. The
        // first five fields go through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.id, connectorDetailDisplay.id) || !Intrinsics.areEqual(this.name, connectorDetailDisplay.name) || !Intrinsics.areEqual(this.description, connectorDetailDisplay.description) || !Intrinsics.areEqual(this.iconUrl, connectorDetailDisplay.iconUrl) || !Intrinsics.areEqual(this.phase, connectorDetailDisplay.phase) || this.status != connectorDetailDisplay.status || this.authKind != connectorDetailDisplay.authKind || this.busy != connectorDetailDisplay.busy || this.connecting != connectorDetailDisplay.connecting || this.connectionAction != connectorDetailDisplay.connectionAction || this.disconnecting != connectorDetailDisplay.disconnecting || this.canRetryConnect != connectorDetailDisplay.canRetryConnect || this.setup != connectorDetailDisplay.setup || this.operation != connectorDetailDisplay.operation || this.systemIntegration != connectorDetailDisplay.systemIntegration || this.canUninstall != connectorDetailDisplay.canUninstall) {
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order as hash*31 + fieldHash, letting int overflow wrap. A
     * null iconUrl adds 0, and booleans go through Boolean.hashCode. Any other field that is null
     * throws NullPointerException here.
     */
    public final int hashCode() {
        int iHashCode = ((((((((this.id.hashCode() * 31) + this.name.hashCode()) * 31) + this.description.hashCode()) * 31) + (this.iconUrl == null ? 0 : this.iconUrl.hashCode())) * 31) + this.phase.hashCode()) * 31;
        return ((((((((((((((((((((iHashCode + this.status.hashCode()) * 31) + this.authKind.hashCode()) * 31) + Boolean.hashCode(this.busy)) * 31) + Boolean.hashCode(this.connecting)) * 31) + this.connectionAction.hashCode()) * 31) + Boolean.hashCode(this.disconnecting)) * 31) + Boolean.hashCode(this.canRetryConnect)) * 31) + this.setup.hashCode()) * 31) + this.operation.hashCode()) * 31) + Boolean.hashCode(this.systemIntegration)) * 31) + Boolean.hashCode(this.canUninstall);
    }

    @NonNull
    public final String getDescription() {
        return this.description;
    }

    @NonNull
    public final String toString() {
        // Lists the fields in declaration order, in the form ClassName(name=value, ...).
        return "ConnectorDetailDisplay(id=" + this.id + ", name=" + this.name + ", description=" + this.description + ", iconUrl=" + this.iconUrl + ", phase=" + this.phase + ", status=" + this.status + ", authKind=" + this.authKind + ", busy=" + this.busy + ", connecting=" + this.connecting + ", connectionAction=" + this.connectionAction + ", disconnecting=" + this.disconnecting + ", canRetryConnect=" + this.canRetryConnect + ", setup=" + this.setup + ", operation=" + this.operation + ", systemIntegration=" + this.systemIntegration + ", canUninstall=" + this.canUninstall + ')';
    }

    @NonNull
    public final ConnectorAuthKindDisplay getAuthKind() {
        return this.authKind;
    }

    public final boolean getBusy() {
        return this.busy;
    }

    public final boolean getConnecting() {
        return this.connecting;
    }

    @NonNull
    public final ConnectorConnectionActionDisplay getConnectionAction() {
        return this.connectionAction;
    }

    public final boolean getDisconnecting() {
        return this.disconnecting;
    }

    public final boolean getCanRetryConnect() {
        return this.canRetryConnect;
    }

    public final boolean getCanUninstall() {
        return this.canUninstall;
    }

    public ConnectorDetailDisplay(@NonNull String id, @NonNull String name, @NonNull String description, @Nullable String iconUrl, @NonNull ConnectorState phase, @NonNull ConnectorDetailStatusDisplay status, @NonNull ConnectorAuthKindDisplay authKind, boolean busy, boolean connecting, @NonNull ConnectorConnectionActionDisplay connectionAction, boolean disconnecting, boolean canRetryConnect, @NonNull ConnectorDetailSetupDisplay setup, @NonNull ConnectorDetailOperationDisplay operation, boolean systemIntegration, boolean canUninstall) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
        this.phase = phase;
        this.status = status;
        this.authKind = authKind;
        this.busy = busy;
        this.connecting = connecting;
        this.connectionAction = connectionAction;
        this.disconnecting = disconnecting;
        this.canRetryConnect = canRetryConnect;
        this.setup = setup;
        this.operation = operation;
        this.systemIntegration = systemIntegration;
        this.canUninstall = canUninstall;
    }
}
