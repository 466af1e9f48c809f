/*
 * Carries the state of one connector: its id and text, an icon link, a phase, a status, an
 * authentication kind, several progress and permission flags, a connection action, a setup and an
 * operation. It is a mutable value object. Every non-null field is checked on construction, in
 * copy and in each setter, while iconUrl alone may be null. copy$default chooses, bit by bit,
 * whether each of the sixteen positions comes from the source or from the argument, then rebuilds
 * through copy. equals, hashCode, toString and the componentN accessors all walk the fields in
 * constructor order, so a new field has to be added to each of them.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConnectorsAuthKind;
import com.alibaba.dalrinia.core.ConnectorsConnectionAction;
import com.alibaba.dalrinia.core.ConnectorsDetailOperation;
import com.alibaba.dalrinia.core.ConnectorsDetailSetup;
import com.alibaba.dalrinia.core.ConnectorsDetailStatus;
import com.alibaba.dalrinia.core.ConnectorsFailure;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectorsDetail {
    @NonNull
    public ConnectorsAuthKind authKind;
    /**
     * busy, connecting, canRetryConnect and disconnecting are independent booleans. Nothing in
     * this class keeps them consistent with each other or with status, so a caller that changes
     * one must update the others itself.
     */
    public boolean busy;
    public boolean canRetryConnect;
    public boolean canUninstall;
    @NonNull
    public ConnectorsConnectionAction connectionAction;
    /**
     * connectorId is the first position everywhere: component1, mask bit 1, the start of the hash
     * and the start of toString. It can still be reassigned through setConnectorId like any other
     * field.
     */
    @NonNull
    public String connectorId;
    public boolean connecting;
    public boolean disconnecting;
    /**
     * iconUrl is the only nullable reference field; a null iconUrl adds 0 to the hash and prints
     * as "null" in toString.
     */
    @Nullable
    public String iconUrl;
    /**
     * name and description are required to be non-null and may be reset through their setters,
     * which apply the same check.
     */
    @NonNull
    public String name;
    @NonNull
    public ConnectorsDetailOperation operation;
    /**
     * phase is typed ConnectorsFailure, and it is the only one of the typed fields that equals
     * compares through Equality.areEqual rather than by reference.
     */
    @NonNull
    public ConnectorsFailure phase;
    /**
     * setup and operation are the last two constructor arguments and mask bits 16384 and 32768 in
     * copy$default; equals compares both by reference.
     */
    @NonNull
    public ConnectorsDetailSetup setup;
    @NonNull
    public ConnectorsDetailStatus status;
    /**
     * systemIntegration and canUninstall are the second and third constructor arguments, and mask
     * bits 2 and 4.
     */
    public boolean systemIntegration;
    @NonNull
    public String description;
    /**
     * The Companion has no fields or methods beyond empty constructors; this static instance is
     * built with the int constructor.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * All nine null checks run before any assignment, so a null argument fails without leaving a
     * partly filled object; the booleans and iconUrl are taken as given.
     */
    public ConnectorsDetail(@NonNull String connectorId, boolean systemIntegration, boolean canUninstall, @NonNull String name, @NonNull String description, @Nullable String iconUrl, @NonNull ConnectorsFailure phase, @NonNull ConnectorsDetailStatus status, @NonNull ConnectorsAuthKind authKind, boolean busy, boolean connecting, boolean canRetryConnect, @NonNull ConnectorsConnectionAction connectionAction, boolean disconnecting, @NonNull ConnectorsDetailSetup setup, @NonNull ConnectorsDetailOperation operation) {
        Intrinsics.checkNotNullParameter(connectorId, "connectorId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(authKind, "authKind");
        Intrinsics.checkNotNullParameter(connectionAction, "connectionAction");
        Intrinsics.checkNotNullParameter(setup, "setup");
        Intrinsics.checkNotNullParameter(operation, "operation");
        this.connectorId = connectorId;
        this.systemIntegration = systemIntegration;
        this.canUninstall = canUninstall;
        this.name = name;
        this.description = description;
        this.iconUrl = iconUrl;
        this.phase = phase;
        this.status = status;
        this.authKind = authKind;
        this.busy = busy;
        this.connecting = connecting;
        this.canRetryConnect = canRetryConnect;
        this.connectionAction = connectionAction;
        this.disconnecting = disconnecting;
        this.setup = setup;
        this.operation = operation;
    }

    // Each set bit of mask keeps the source's value for that position.
    public static ConnectorsDetail copy$default(ConnectorsDetail source, String connectorId, boolean systemIntegration, boolean canUninstall, String name, String description, String iconUrl, ConnectorsFailure phase, ConnectorsDetailStatus status, ConnectorsAuthKind authKind, boolean busy, boolean connecting, boolean canRetryConnect, ConnectorsConnectionAction connectionAction, boolean disconnecting, ConnectorsDetailSetup setup, ConnectorsDetailOperation operation, int mask, Object marker) {
        // Bit values double from 1 for connectorId to 32768 for operation, in constructor order.
        // Example: to change only busy, pass mask 65023, which sets every one of the sixteen bits
        // except 512, so the other fifteen fields come from source.
        if ((mask & 1) != 0) {
            connectorId = source.connectorId;
        }
        if ((mask & 2) != 0) {
            systemIntegration = source.systemIntegration;
        }
        if ((mask & 4) != 0) {
            canUninstall = source.canUninstall;
        }
        if ((mask & 8) != 0) {
            name = source.name;
        }
        if ((mask & 16) != 0) {
            description = source.description;
        }
        if ((mask & 32) != 0) {
            iconUrl = source.iconUrl;
        }
        if ((mask & 64) != 0) {
            phase = source.phase;
        }
        if ((mask & 128) != 0) {
            status = source.status;
        }
        if ((mask & 256) != 0) {
            authKind = source.authKind;
        }
        if ((mask & 512) != 0) {
            busy = source.busy;
        }
        if ((mask & 1024) != 0) {
            connecting = source.connecting;
        }
        if ((mask & 2048) != 0) {
            canRetryConnect = source.canRetryConnect;
        }
        if ((mask & 4096) != 0) {
            connectionAction = source.connectionAction;
        }
        if ((mask & 8192) != 0) {
            disconnecting = source.disconnecting;
        }
        if ((mask & 16384) != 0) {
            setup = source.setup;
        }
        if ((mask & 32768) != 0) {
            operation = source.operation;
        }
        // The result goes through copy, so replaced values face the same null checks as in the
        // constructor.
        return source.copy(connectorId, systemIntegration, canUninstall, name, description, iconUrl, phase, status, authKind, busy, connecting, canRetryConnect, connectionAction, disconnecting, setup, operation);
    }

    /**
     * component numbers follow constructor position, not the order in which the accessors appear
     * here: component2 is systemIntegration and component16 is operation.
     */
    @NonNull
    public final String component1() {
        return this.connectorId;
    }

    public final boolean component10() {
        return this.busy;
    }

    public final boolean component11() {
        return this.connecting;
    }

    public final boolean component12() {
        return this.canRetryConnect;
    }

    @NonNull
    public final ConnectorsConnectionAction component13() {
        return this.connectionAction;
    }

    public final boolean component14() {
        return this.disconnecting;
    }

    @NonNull
    public final ConnectorsDetailSetup component15() {
        return this.setup;
    }

    @NonNull
    public final ConnectorsDetailOperation component16() {
        return this.operation;
    }

    public final boolean component2() {
        return this.systemIntegration;
    }

    public final boolean component3() {
        return this.canUninstall;
    }

    @NonNull
    public final String component4() {
        return this.name;
    }

    @NonNull
    public final String component5() {
        return this.description;
    }

    @Nullable
    public final String component6() {
        return this.iconUrl;
    }

    @NonNull
    public final ConnectorsFailure component7() {
        return this.phase;
    }

    @NonNull
    public final ConnectorsDetailStatus component8() {
        return this.status;
    }

    @NonNull
    public final ConnectorsAuthKind component9() {
        return this.authKind;
    }

    /**
     * The new object holds the argument references as given, so mutable objects passed in stay
     * shared with the caller.
     */
    @NonNull
    public final ConnectorsDetail copy(@NonNull String connectorId, boolean systemIntegration, boolean canUninstall, @NonNull String name, @NonNull String description, @Nullable String iconUrl, @NonNull ConnectorsFailure phase, @NonNull ConnectorsDetailStatus status, @NonNull ConnectorsAuthKind authKind, boolean busy, boolean connecting, boolean canRetryConnect, @NonNull ConnectorsConnectionAction connectionAction, boolean disconnecting, @NonNull ConnectorsDetailSetup setup, @NonNull ConnectorsDetailOperation operation) {
        Intrinsics.checkNotNullParameter(connectorId, "connectorId");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(phase, "phase");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(authKind, "authKind");
        Intrinsics.checkNotNullParameter(connectionAction, "connectionAction");
        Intrinsics.checkNotNullParameter(setup, "setup");
        Intrinsics.checkNotNullParameter(operation, "operation");
        return new ConnectorsDetail(connectorId, systemIntegration, canUninstall, name, description, iconUrl, phase, status, authKind, busy, connecting, canRetryConnect, connectionAction, disconnecting, setup, operation);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConnectorsDetail)) {
            return false;
        }
        ConnectorsDetail connectorsDetail = (ConnectorsDetail) obj;
        // The strings, iconUrl and phase go through Equality.areEqual; status, authKind,
        // connectionAction, setup and operation are compared by reference; the six booleans are
        // compared by value. The chain stops at the first field that differs.
        if (!Equality.areEqual(this.connectorId, connectorsDetail.connectorId) || this.systemIntegration != connectorsDetail.systemIntegration || this.canUninstall != connectorsDetail.canUninstall || !Equality.areEqual(this.name, connectorsDetail.name) || !Equality.areEqual(this.description, connectorsDetail.description) || !Equality.areEqual(this.iconUrl, connectorsDetail.iconUrl) || !Equality.areEqual(this.phase, connectorsDetail.phase) || this.status != connectorsDetail.status || this.authKind != connectorsDetail.authKind || this.busy != connectorsDetail.busy || this.connecting != connectorsDetail.connecting || this.canRetryConnect != connectorsDetail.canRetryConnect || this.connectionAction != connectorsDetail.connectionAction || this.disconnecting != connectorsDetail.disconnecting || this.setup != connectorsDetail.setup || this.operation != connectorsDetail.operation) {
            return false;
        }
        return true;
    }

    @NonNull
    public final ConnectorsAuthKind getAuthKind() {
        return this.authKind;
    }

    @NonNull
    public final ConnectorsConnectionAction getConnectionAction() {
        return this.connectionAction;
    }

    @NonNull
    public final String getConnectorId() {
        return this.connectorId;
    }

    @NonNull
    public final String getDescription() {
        return this.description;
    }

    @Nullable
    public final String getIconUrl() {
        return this.iconUrl;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    /**
     * getOperationValue and getSetupValue carry a Value suffix that setOperation and setSetup do
     * not, so callers must pair these names.
     */
    @NonNull
    public final ConnectorsDetailOperation getOperationValue() {
        return this.operation;
    }

    @NonNull
    public final ConnectorsFailure getPhase() {
        return this.phase;
    }

    @NonNull
    public final ConnectorsDetailSetup getSetupValue() {
        return this.setup;
    }

    @NonNull
    public final ConnectorsDetailStatus getStatus() {
        return this.status;
    }

    /**
     * Folds the fields in constructor order. The explicit steps add a field's hash and multiply by
     * 31, and the last field, operation, is added without a final multiply. The boolean, name and
     * description steps hand the running value and the factor 31 to BooleanHashing.combine and
     * HashCombiner.combine.
     */
    @Override
    public int hashCode() {
        // Example start: a connectorId hash of 3 gives 93 before systemIntegration is folded in.
        int hashCode = this.connectorId.hashCode() * 31;
        int afterSystemIntegration = BooleanHashing.combine(this.systemIntegration, hashCode, 31);
        int afterCanUninstall = BooleanHashing.combine(this.canUninstall, afterSystemIntegration, 31);
        int afterName = HashCombiner.combine(this.name, afterCanUninstall, 31);
        int afterDescription = HashCombiner.combine(this.description, afterName, 31);
        String iconUrl = this.iconUrl;
        // A null iconUrl turns this step into afterDescription*31, so here a null iconUrl and one
        // whose hash is 0 give the same result.
        int afterIconUrl = (afterDescription + (iconUrl == null ? 0 : iconUrl.hashCode())) * 31;
        // Example: with afterIconUrl 2 and a phase hash of 5, this step yields (5+2)*31 = 217.
        int afterPhase = (this.phase.hashCode() + afterIconUrl) * 31;
        int afterStatus = (this.status.hashCode() + afterPhase) * 31;
        int afterAuthKind = (this.authKind.hashCode() + afterStatus) * 31;
        int afterBusy = BooleanHashing.combine(this.busy, afterAuthKind, 31);
        int afterConnecting = BooleanHashing.combine(this.connecting, afterBusy, 31);
        int afterCanRetryConnect = BooleanHashing.combine(this.canRetryConnect, afterConnecting, 31);
        int afterConnectionAction = (this.connectionAction.hashCode() + afterCanRetryConnect) * 31;
        int afterDisconnecting = BooleanHashing.combine(this.disconnecting, afterConnectionAction, 31);
        int afterSetup = (this.setup.hashCode() + afterDisconnecting) * 31;
        return this.operation.hashCode() + afterSetup;
    }

    /**
     * Boolean getters use the is prefix, including isCanRetryConnect and isCanUninstall, so
     * callers look for those names rather than getX.
     */
    public final boolean isBusy() {
        return this.busy;
    }

    public final boolean isCanRetryConnect() {
        return this.canRetryConnect;
    }

    public final boolean isCanUninstall() {
        return this.canUninstall;
    }

    public final boolean isConnecting() {
        return this.connecting;
    }

    public final boolean isDisconnecting() {
        return this.disconnecting;
    }

    public final boolean isSystemIntegration() {
        return this.systemIntegration;
    }

    /**
     * Each reference setter runs the same null check as the constructor, labelled "<set-?>".
     * setIconUrl alone accepts null, and the boolean setters have nothing to check.
     */
    public final void setAuthKind(@NonNull ConnectorsAuthKind authKind) {
        Intrinsics.checkNotNullParameter(authKind, "<set-?>");
        this.authKind = authKind;
    }

    /**
     * Changing any field through a setter changes equals and hashCode, so an instance held in a
     * HashSet or used as a HashMap key must not be mutated there.
     */
    public final void setBusy(boolean busy) {
        this.busy = busy;
    }

    public final void setCanRetryConnect(boolean canRetryConnect) {
        this.canRetryConnect = canRetryConnect;
    }

    public final void setCanUninstall(boolean canUninstall) {
        this.canUninstall = canUninstall;
    }

    public final void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public final void setConnectionAction(@NonNull ConnectorsConnectionAction connectionAction) {
        Intrinsics.checkNotNullParameter(connectionAction, "<set-?>");
        this.connectionAction = connectionAction;
    }

    public final void setConnectorId(@NonNull String connectorId) {
        Intrinsics.checkNotNullParameter(connectorId, "<set-?>");
        this.connectorId = connectorId;
    }

    public final void setDescription(@NonNull String description) {
        Intrinsics.checkNotNullParameter(description, "<set-?>");
        this.description = description;
    }

    public final void setDisconnecting(boolean disconnecting) {
        this.disconnecting = disconnecting;
    }

    public final void setIconUrl(@Nullable String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setName(@NonNull String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setOperation(@NonNull ConnectorsDetailOperation operation) {
        Intrinsics.checkNotNullParameter(operation, "<set-?>");
        this.operation = operation;
    }

    public final void setPhase(@NonNull ConnectorsFailure phase) {
        Intrinsics.checkNotNullParameter(phase, "<set-?>");
        this.phase = phase;
    }

    public final void setSetup(@NonNull ConnectorsDetailSetup setup) {
        Intrinsics.checkNotNullParameter(setup, "<set-?>");
        this.setup = setup;
    }

    public final void setStatus(@NonNull ConnectorsDetailStatus status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setSystemIntegration(boolean systemIntegration) {
        this.systemIntegration = systemIntegration;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field in constructor order; iconUrl prints as "null" when absent, and the
        // others use their own toString.
        return "ConnectorsDetail(connectorId=" + this.connectorId + ", systemIntegration=" + this.systemIntegration + ", canUninstall=" + this.canUninstall + ", name=" + this.name + ", description=" + this.description + ", iconUrl=" + this.iconUrl + ", phase=" + this.phase + ", status=" + this.status + ", authKind=" + this.authKind + ", busy=" + this.busy + ", connecting=" + this.connecting + ", canRetryConnect=" + this.canRetryConnect + ", connectionAction=" + this.connectionAction + ", disconnecting=" + this.disconnecting + ", setup=" + this.setup + ", operation=" + this.operation + ')';
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
