/*
 * A mutable row describing one connector: its id and protocol, optional display names and icon
 * URL, state, action and hint values of the FFI types, and two toggle flags. The fields are public
 * and also have setters, getters, and a second set of read-prefixed getters that return the same
 * fields. equals, hashCode and toString cover all ten fields, so a row changed while held as a
 * hash key no longer matches its bucket. The static copy and the marker constructor take a bitmask
 * that chooses which arguments to replace with stored values or defaults.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ExpertSuiteConnectorActionFfi;
import com.alibaba.dalrinia.core.ExpertSuiteConnectorHintFfi;
import com.alibaba.dalrinia.core.ExpertSuiteConnectorStateFfi;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertSuiteConnectorRow {

    @NonNull
    public static final Companion COMPANION = new Companion( 0 );

    @NonNull
    public String connectorId;

    @NonNull
    public String protocolName;

    /**
     * displayName, displayNameCn and iconUrl may be null, and equals, hashCode and toString handle
     * null for all three.
     */
    @Nullable
    public String displayName;

    @Nullable
    public String displayNameCn;

    @Nullable
    public String iconUrl;

    /**
     * Compared by reference in equals, not through equals().
     */
    @NonNull
    public ExpertSuiteConnectorStateFfi state;

    @NonNull
    public ExpertSuiteConnectorActionFfi action;

    @NonNull
    public ExpertSuiteConnectorHintFfi hint;

    /**
     * canToggle and switchOn both become false when the marker constructor's mask sets bits 256
     * and 512.
     */
    public boolean canToggle;

    public boolean switchOn;

    /**
     * Stores every argument as given; the NonNull annotations are not checked here.
     */
    public ExpertSuiteConnectorRow(
            @NonNull String connectorId, @NonNull String protocolName, @Nullable String str, @Nullable String str2, @Nullable String str3,
            @NonNull ExpertSuiteConnectorStateFfi state, @NonNull ExpertSuiteConnectorActionFfi action,
            @NonNull ExpertSuiteConnectorHintFfi hint, boolean canToggle, boolean switchOn ) {
        this.connectorId = connectorId;
        this.protocolName = protocolName;
        this.displayName = str;
        this.displayNameCn = str2;
        this.iconUrl = str3;
        this.state = state;
        this.action = action;
        this.hint = hint;
        this.canToggle = canToggle;
        this.switchOn = switchOn;
    }
    /**
     * Bits 1 to 512 stand for the ten fields in declaration order, with connectorId first, and a
     * set bit replaces the argument with the source row's value. Example: mask 544 = 512 + 32
     * keeps the source switchOn and state and takes the other eight fields from the arguments. obj
     * is not read.
     */
    public static ExpertSuiteConnectorRow copy( ExpertSuiteConnectorRow expertSuiteConnectorRow, String str, String str2, String str3,
                                                String str4, String str5, ExpertSuiteConnectorStateFfi expertSuiteConnectorStateFfi, ExpertSuiteConnectorActionFfi expertSuiteConnectorActionFfi,
                                                ExpertSuiteConnectorHintFfi expertSuiteConnectorHintFfi, boolean z, boolean z2, int i, Object obj ) {
        if (( i & 1 ) != 0) {
            str = expertSuiteConnectorRow.connectorId;
        }
        if (( i & 2 ) != 0) {
            str2 = expertSuiteConnectorRow.protocolName;
        }
        if (( i & 4 ) != 0) {
            str3 = expertSuiteConnectorRow.displayName;
        }
        if (( i & 8 ) != 0) {
            str4 = expertSuiteConnectorRow.displayNameCn;
        }
        if (( i & 16 ) != 0) {
            str5 = expertSuiteConnectorRow.iconUrl;
        }
        if (( i & 32 ) != 0) {
            expertSuiteConnectorStateFfi = expertSuiteConnectorRow.state;
        }
        if (( i & 64 ) != 0) {
            expertSuiteConnectorActionFfi = expertSuiteConnectorRow.action;
        }
        if (( i & 128 ) != 0) {
            expertSuiteConnectorHintFfi = expertSuiteConnectorRow.hint;
        }
        if (( i & 256 ) != 0) {
            z = expertSuiteConnectorRow.canToggle;
        }
        if (( i & 512 ) != 0) {
            z2 = expertSuiteConnectorRow.switchOn;
        }
        // Delegates to the instance copy, so the result is always a new row, never the source.
        return expertSuiteConnectorRow.copy( str, str2, str3, str4, str5, expertSuiteConnectorStateFfi, expertSuiteConnectorActionFfi, expertSuiteConnectorHintFfi, z, z2 );
    }

    /**
     * Every setter changes a field that hashCode reads, so a row should not be updated in place
     * while it sits in a hash-based collection.
     */
    public final void setDisplayNameCn( @Nullable String str ) {
        this.displayNameCn = str;
    }

    public final void setHint( @NonNull ExpertSuiteConnectorHintFfi hint ) {
        this.hint = hint;
    }

    public final void setIconUrl( @Nullable String str ) {
        this.iconUrl = str;
    }

    public final void setProtocolName( @NonNull String protocolName ) {
        this.protocolName = protocolName;
    }

    public final void setState( @NonNull ExpertSuiteConnectorStateFfi state ) {
        this.state = state;
    }

    public final void setSwitchOn( boolean z ) {
        this.switchOn = z;
    }

    @NonNull
    public final String getConnectorId() {
        return this.connectorId;
    }

    public final boolean isSwitchOn() {
        return this.switchOn;
    }

    @NonNull
    public final String getProtocolName() {
        return this.protocolName;
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final String getDisplayNameCn() {
        return this.displayNameCn;
    }

    /**
     * Strings are compared with Intrinsics.areEqual, which handles null on either side, the three
     * FFI values by reference, and the booleans directly. Any difference returns false at once.
     */
    @Override
    public boolean equals( @Nullable Object obj ) {
        if (this == obj) {
            return true;
        }
        if (!( obj instanceof ExpertSuiteConnectorRow )) {
            return false;
        }
        ExpertSuiteConnectorRow expertSuiteConnectorRow = (ExpertSuiteConnectorRow) obj;
        if (!Intrinsics.areEqual( this.connectorId, expertSuiteConnectorRow.connectorId )) {
            return false;
        }
        if (!Intrinsics.areEqual( this.protocolName, expertSuiteConnectorRow.protocolName )) {
            return false;
        }
        if (!Intrinsics.areEqual( this.displayName, expertSuiteConnectorRow.displayName )) {
            return false;
        }
        if (!Intrinsics.areEqual( this.displayNameCn, expertSuiteConnectorRow.displayNameCn )) {
            return false;
        }
        if (!Intrinsics.areEqual( this.iconUrl, expertSuiteConnectorRow.iconUrl )) {
            return false;
        }
        if (this.state != expertSuiteConnectorRow.state) {
            return false;
        }
        if (this.action != expertSuiteConnectorRow.action) {
            return false;
        }
        if (this.hint != expertSuiteConnectorRow.hint) {
            return false;
        }
        if (this.canToggle != expertSuiteConnectorRow.canToggle) {
            return false;
        }
        return this.switchOn == expertSuiteConnectorRow.switchOn;
    }

    @Nullable
    public final String getIconUrl() {
        return this.iconUrl;
    }

    @NonNull
    public final ExpertSuiteConnectorStateFfi getState() {
        return this.state;
    }

    @NonNull
    public final ExpertSuiteConnectorActionFfi getAction() {
        return this.action;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain in field order. Null display names or a null icon URL add 0, but
        // connectorId and the FFI values are dereferenced, so a null one throws
        // NullPointerException.
        int iHashCode = this.connectorId.hashCode() * 31;
        // HashCombiner.combine mixes protocolName into the running hash started from connectorId.
        int iA = HashCombiner.combine( this.protocolName, iHashCode, 31 );
        String str2 = this.displayName;
        int iHashCode2 = ( iA + (str2 == null ? 0 : str2.hashCode()) ) * 31;
        String str3 = this.displayNameCn;
        int iHashCode3 = ( iHashCode2 + (str3 == null ? 0 : str3.hashCode()) ) * 31;
        String str4 = this.iconUrl;
        // The nested sums fold in iconUrl, state, action and hint in turn, then canToggle through
        // BooleanHashCombiner, with switchOn's hash added last.
        return Boolean.hashCode( this.switchOn ) + BooleanHashCombiner.combine( this.canToggle, ( this.hint.hashCode() + ( ( this.action.hashCode() + ( ( this.state.hashCode() + ( iHashCode3 + (str4 != null ? str4.hashCode() : 0) ) * 31 ) * 31 ) ) * 31 ) ) * 31, 31 );
    }

    @NonNull
    public final ExpertSuiteConnectorHintFfi getHint() {
        return this.hint;
    }

    public final boolean isCanToggle() {
        return this.canToggle;
    }

    /**
     * Builds a new row from exactly these arguments; no field of this row is read.
     */
    @NonNull
    public final ExpertSuiteConnectorRow copy(
            @NonNull String connectorId, @NonNull String protocolName, @Nullable String str, @Nullable String str2,
            @Nullable String str3, @NonNull ExpertSuiteConnectorStateFfi state, @NonNull ExpertSuiteConnectorActionFfi action, @NonNull ExpertSuiteConnectorHintFfi hint, boolean canToggle, boolean switchOn ) {
        return new ExpertSuiteConnectorRow( connectorId, protocolName, str, str2, str3, state, action, hint, canToggle, switchOn );
    }

    /**
     * Returns the same field as getAction, and each read-prefixed accessor mirrors a getter in the
     * same way.
     */
    @NonNull
    public final ExpertSuiteConnectorActionFfi readActionValue() {
        return this.action;
    }

    public final boolean readCanToggle() {
        return this.canToggle;
    }

    @NonNull
    public final String readConnectorId() {
        return this.connectorId;
    }

    @Nullable
    public final String readDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final String readDisplayNameCn() {
        return this.displayNameCn;
    }

    @NonNull
    public final ExpertSuiteConnectorHintFfi readHint() {
        return this.hint;
    }

    @Nullable
    public final String readIconUrl() {
        return this.iconUrl;
    }

    @NonNull
    public final String readProtocolName() {
        return this.protocolName;
    }

    @NonNull
    public final ExpertSuiteConnectorStateFfi readState() {
        return this.state;
    }

    public final boolean readSwitchOn() {
        return this.switchOn;
    }

    public final void setAction( @NonNull ExpertSuiteConnectorActionFfi action ) {
        this.action = action;
    }

    public final void setCanToggle( boolean z ) {
        this.canToggle = z;
    }

    public final void setConnectorId( @NonNull String connectorId ) {
        this.connectorId = connectorId;
    }

    public final void setDisplayName( @Nullable String str ) {
        this.displayName = str;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder sbApply = new StringBuilder();
        // Produces ExpertSuiteConnectorRow(connectorId=…, …, switchOn=…) with the fields in
        // declaration order, and null strings print as "null".
        sbApply.append( "ExpertSuiteConnectorRow(connectorId=" ).append(connectorId)
                .append(", protocolName=" ).append(protocolName)
                .append(", displayName=" ).append(displayName)
                .append(", displayNameCn=" ).append(displayNameCn)
                .append(", iconUrl=" ).append(iconUrl)
                .append(", state=" ).append(state)
                .append(", action=" ).append(action)
                .append(", hint=" ).append(hint)
                .append(", canToggle=" ).append(canToggle)
                .append(", switchOn=" );
        return ToStringHelper.appendBooleanAndChar(sbApply, switchOn, ')');
    }

    /**
     * Has no members, its three constructors do nothing, and the shared COMPANION instance carries
     * no state.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion( DefaultConstructorMarker defaultConstructorMarker ) {
        }

        public Companion( int i ) {
        }
    }

    /**
     * Only bits 256 and 512 of i are read, and they force canToggle and switchOn to false; other
     * bits and the marker are ignored. Example: i = 768 builds a row with both flags false
     * whatever z and z2 hold.
     */
    public ExpertSuiteConnectorRow( String str, String str2, String str3, String str4, String str5,
                                    ExpertSuiteConnectorStateFfi expertSuiteConnectorStateFfi, ExpertSuiteConnectorActionFfi expertSuiteConnectorActionFfi,
                                    ExpertSuiteConnectorHintFfi expertSuiteConnectorHintFfi, boolean z, boolean z2, int i, DefaultConstructorMarker defaultConstructorMarker ) {
        this(str, str2, str3, str4, str5, expertSuiteConnectorStateFfi, expertSuiteConnectorActionFfi, expertSuiteConnectorHintFfi, ( i & 256 ) != 0 ? false : z, ( i & 512 ) != 0 ? false : z2 );
    }
}
