/*
 * Mutable value object naming a connector to authorize: a required connector id plus an optional
 * origin, expert kit id and integration key. equals, hashCode, toString and copy all use the four
 * fields in the same order, and copy$default fills in unselected arguments from an existing
 * instance. Each field has two getters, a plain one and one suffixed $wukong_ai, that return the
 * same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConnectorOrigin;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectorAuthorizationTarget {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Must not be null: hashCode calls connectorId.hashCode() without a check and would throw
     * NullPointerException.
     */
    @NonNull
    public String connectorId;
    @Nullable
    public ConnectorOrigin origin;
    @Nullable
    public String expertKitId;
    @Nullable
    public String integrationKey;

    public ConnectorAuthorizationTarget(@NonNull String connectorId, @Nullable ConnectorOrigin origin, @Nullable String expertKitId, @Nullable String integrationKey) {
        this.connectorId = connectorId;
        this.origin = origin;
        this.expertKitId = expertKitId;
        this.integrationKey = integrationKey;
    }

    /**
     * Mask bits 1, 2, 4 and 8 map to connectorId, origin, expertKitId and integrationKey, and a
     * set bit keeps the source's value. With mask 5, the result keeps the source's connectorId and
     * expertKitId and takes origin and integrationKey from the arguments; marker is not read, and
     * the source is left unchanged.
     */
    public static ConnectorAuthorizationTarget copy$default(ConnectorAuthorizationTarget connectorAuthorizationTarget, String connectorId, ConnectorOrigin origin, String expertKitId, String integrationKey, int mask, Object marker) {
        if ((mask & 1) != 0) {
            connectorId = connectorAuthorizationTarget.connectorId;
        }
        if ((mask & 2) != 0) {
            origin = connectorAuthorizationTarget.origin;
        }
        if ((mask & 4) != 0) {
            expertKitId = connectorAuthorizationTarget.expertKitId;
        }
        if ((mask & 8) != 0) {
            integrationKey = connectorAuthorizationTarget.integrationKey;
        }
        return connectorAuthorizationTarget.copy(connectorId, origin, expertKitId, integrationKey);
    }

    @NonNull
    public final String getConnectorId() {
        return this.connectorId;
    }

    @Nullable
    public final ConnectorOrigin getOrigin() {
        return this.origin;
    }

    @Nullable
    public final String getExpertKitId() {
        return this.expertKitId;
    }

    @Nullable
    public final String getIntegrationKey() {
        return this.integrationKey;
    }

    @NonNull
    public final ConnectorAuthorizationTarget copy(@NonNull String connectorId, @Nullable ConnectorOrigin origin, @Nullable String expertKitId, @Nullable String integrationKey) {
        return new ConnectorAuthorizationTarget(connectorId, origin, expertKitId, integrationKey);
    }

    @Override
    public boolean equals(@Nullable Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ConnectorAuthorizationTarget)) {
            return false;
        }
        ConnectorAuthorizationTarget connectorAuthorizationTarget = (ConnectorAuthorizationTarget)object;
        if (!Intrinsics.areEqual((Object)this.connectorId, (Object)connectorAuthorizationTarget.connectorId)) {
            return false;
        }
        // Origins are compared by reference, so they match only when both are the same instance or
        // both are null.
        if (this.origin != connectorAuthorizationTarget.origin) {
            return false;
        }
        if (!Intrinsics.areEqual((Object)this.expertKitId, (Object)connectorAuthorizationTarget.expertKitId)) {
            return false;
        }
        return Intrinsics.areEqual((Object)this.integrationKey, (Object)connectorAuthorizationTarget.integrationKey);
    }

    /**
     * Returns the same field as getConnectorId; the other $wukong_ai getters below mirror their
     * plain getters the same way.
     */
    @NonNull
    public final String getConnectorId$wukong_ai() {
        return this.connectorId;
    }

    @Nullable
    public final String getExpertKitId$wukong_ai() {
        return this.expertKitId;
    }

    @Override
    public int hashCode() {
        int hash = this.connectorId.hashCode();
        Object value = this.origin;
        int none = 0;
        int part = value == null ? 0 : ((ConnectorOrigin)value).hashCode();
        // Builds ((id * 31 + origin) * 31 + kit) * 31 + key, with null parts counting as 0 and int
        // overflow wrapping; with all three optional fields null, the result is
        // connectorId.hashCode() * 29791.
        hash = (hash * 31 + part) * 31;
        value = this.expertKitId;
        part = value == null ? 0 : ((String)value).hashCode();
        hash = (hash + part) * 31;
        value = this.integrationKey;
        // Resets part to 0 so that a null integrationKey adds nothing rather than reusing the
        // expert kit's hash.
        part = none;
        if (value != null) {
            part = ((String)value).hashCode();
        }
        return hash + part;
    }

    @Nullable
    public final String getIntegrationKey$wukong_ai() {
        return this.integrationKey;
    }

    @Nullable
    public final ConnectorOrigin getOrigin$wukong_ai() {
        return this.origin;
    }

    /**
     * Setters change the values that equals and hashCode read, so a target mutated while stored in
     * a hash-based collection may no longer be found there.
     */
    public final void setConnectorId(@NonNull String connectorId) {
        this.connectorId = connectorId;
    }

    public final void setExpertKitId(@Nullable String expertKitId) {
        this.expertKitId = expertKitId;
    }

    public final void setIntegrationKey(@Nullable String integrationKey) {
        this.integrationKey = integrationKey;
    }

    public final void setOrigin(@Nullable ConnectorOrigin connectorOrigin) {
        this.origin = connectorOrigin;
    }

    @Override
    @NonNull
    public String toString() {
        return StringAppender.appendAndClose(new StringBuilder("ConnectorAuthorizationTarget(connectorId=").append(this.connectorId).append(", origin=")
                .append(this.origin).append(", expertKitId=").append(this.expertKitId).append(", integrationKey="), this.integrationKey, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(int i) {
        }
    }

}
