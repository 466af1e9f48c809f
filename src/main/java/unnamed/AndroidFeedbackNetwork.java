/*
 * Holds an immutable snapshot of four network facts: whether a connection exists, a set of integer
 * transport codes, a LoadResult wrapping whether a VPN is in use, and whether the link is metered.
 * Equality and hashing use all four fields, so two snapshots with the same values can stand in for
 * each other as map keys or set members. copy builds a new instance from explicit values, and
 * copy$default uses a bit mask to decide which of those values to take from an existing instance
 * instead.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.settings.LoadResult;

import java.util.Set;

public final class AndroidFeedbackNetwork {
    public final boolean connected;

    /**
     * The constructor stores this set reference without copying it, so if the set is mutable,
     * changes made through other references also change what equals and hashCode return.
     */
    @NonNull
    public final Set<Integer> transports;

    @NonNull
    public final LoadResult<Boolean> usesVpn;
    public final boolean isMetered;

    public AndroidFeedbackNetwork(boolean connected, @NonNull Set<Integer> transports, @NonNull LoadResult<Boolean> usesVpn, boolean isMetered) {
        this.connected = connected;
        this.transports = transports;
        this.usesVpn = usesVpn;
        this.isMetered = isMetered;
    }

    /**
     * Each set bit in mask replaces the matching argument with the field of the given instance:
     * bit 1 connected, 2 transports, 4 usesVpn, 8 isMetered. For example, mask 5 keeps connected
     * and usesVpn from the instance and takes the set and isMetered from the arguments.
     */
    public static AndroidFeedbackNetwork copy$default(AndroidFeedbackNetwork androidFeedbackNetwork, boolean connected, Set set, LoadResult loadResult, boolean isMetered, int mask, Object obj) {
        if ((mask & 1) != 0) {
            connected = androidFeedbackNetwork.connected;
        }
        if ((mask & 2) != 0) {
            set = androidFeedbackNetwork.transports;
        }
        if ((mask & 4) != 0) {
            loadResult = androidFeedbackNetwork.usesVpn;
        }
        if ((mask & 8) != 0) {
            isMetered = androidFeedbackNetwork.isMetered;
        }
        return androidFeedbackNetwork.copy(connected, set, loadResult, isMetered);
    }

    /**
     * Returns the same field as isConnectedValue.
     */
    public final boolean getConnected() {
        return this.connected;
    }

    @NonNull
    public final Set<Integer> component2() {
        return this.transports;
    }

    @NonNull
    public final LoadResult<Boolean> component3() {
        return this.usesVpn;
    }

    public final boolean getIsMetered() {
        return this.isMetered;
    }

    @NonNull
    public final AndroidFeedbackNetwork copy(boolean connected, @NonNull Set<Integer> transports, @NonNull LoadResult<Boolean> usesVpn, boolean isMetered) {
        return new AndroidFeedbackNetwork(connected, transports, usesVpn, isMetered);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AndroidFeedbackNetwork)) {
            return false;
        }
        AndroidFeedbackNetwork androidFeedbackNetwork = (AndroidFeedbackNetwork) other;
        // The booleans are compared directly and the set and LoadResult through
        // EqualityHelper.areEqual; the first differing field ends the check with false.
        if (this.connected != androidFeedbackNetwork.connected || !EqualityHelper.areEqual(this.transports, androidFeedbackNetwork.transports) || !EqualityHelper.areEqual(this.usesVpn, androidFeedbackNetwork.usesVpn) || this.isMetered != androidFeedbackNetwork.isMetered) {
            return false;
        }
        return true;
    }

    public final boolean isConnectedValue() {
        return this.connected;
    }

    @NonNull
    public final Set<Integer> getTransportSet() {
        return this.transports;
    }

    @NonNull
    public final LoadResult<Boolean> getUsesVpnValue() {
        return this.usesVpn;
    }

    public final boolean isMeteredValue() {
        return this.isMetered;
    }

    @Override
    @NonNull
    public String toString() {
        // The builder holds everything up to ", isMetered=", and BooleanValueTail.appendLast
        // receives it together with the metered flag and the closing ')'.
        return BooleanValueTail.appendLast(new StringBuilder("AndroidFeedbackNetwork(connected=").append(this.connected).append(", transports=").append(this.transports).append(", usesVpn=").append(this.usesVpn).append(", isMetered="), this.isMetered, ')');
    }

    @Override
    public int hashCode() {
        // Expands to ((hash(connected)*31 + hash(transports))*31 + hash(usesVpn))*31 +
        // hash(isMetered), with overflow wrapping silently. Boolean.hashCode gives 1231 for true
        // and 1237 for false, so connected=true with both object hashes 0 and isMetered=false
        // gives 36672721 + 1237 = 36673958.
        return Boolean.hashCode(this.isMetered) + ((this.usesVpn.hashCode() + ((this.transports.hashCode() + (Boolean.hashCode(this.connected) * 31)) * 31)) * 31);
    }
}
