/*
 * Holds one mutable record of sixteen device and app readings, each wrapped in its own field type,
 * with value-style equality, hashing and text output over all sixteen. The constructor fixes a
 * canonical order, manufacturer first and timezoneOffsetSeconds last, that componentN, copy,
 * copy$default, equals, hashCode and toString all follow; it differs from the alphabetical order
 * of the field, getter and setter declarations. Every path that stores a field (the constructor,
 * copy and each setter) first calls getClass() on the incoming value, so a null argument throws
 * NullPointerException before anything is stored. Getters and setters read and replace single
 * fields in place, while copy builds a fresh instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FeedbackPlatformSnapshot {
    /**
     * Shared instance of the member-less Companion; it carries no state.
     */
    @NonNull
    public static final Companion companion = new Companion(0);
    /**
     * The only field typed CompositeRecord; every other reading uses a Feedback...Field wrapper.
     * It is fifth in constructor order, so it is component5 and bit 16 in copy$default.
     */
    @NonNull
    public CompositeRecord appCpuPercent;
    @NonNull
    public FeedbackU64Field appMemoryBytes;
    @NonNull
    public FeedbackU64Field appUptimeSeconds;
    @NonNull
    public FeedbackU64Field availableMemoryBytes;
    /**
     * Fourteenth in constructor order, so it is component14 and bit 8192 in copy$default.
     */
    @NonNull
    public FeedbackU64Field capturedAtUnixSeconds;
    @NonNull
    public FeedbackStringField hardwareModel;
    /**
     * First in constructor order: component1, bit 1 in copy$default, the first field equals
     * compares, and the seed of hashCode.
     */
    @NonNull
    public FeedbackStringField manufacturer;
    @NonNull
    public FeedbackStringField marketModel;
    /**
     * Fourth in constructor order: component4 and bit 8 in copy$default. toString appends it
     * without the (Object) cast the other fields get, which gives the same text.
     */
    @NonNull
    public FeedbackNetworkField network;
    @NonNull
    public FeedbackU64Field storageAvailableBytes;
    @NonNull
    public FeedbackU64Field storageTotalBytes;
    @NonNull
    public FeedbackU64Field systemUptimeSeconds;
    /**
     * Eleventh in constructor order, so it is component11 and bit 1024 in copy$default.
     */
    @NonNull
    public FeedbackThermalField thermalState;
    @NonNull
    public FeedbackStringField timezoneName;
    /**
     * The only FeedbackI64Field. It is last in constructor order, so it is component16, bit 32768
     * in copy$default, the last term added in hashCode and the last comparison in equals.
     */
    @NonNull
    public FeedbackI64Field timezoneOffsetSeconds;
    @NonNull
    public FeedbackU64Field totalMemoryBytes;

    /**
     * Checks all sixteen arguments before assigning any, so a null in, say, the last position
     * throws NullPointerException with no field of the new object set. The parameter order here is
     * the canonical order the rest of the class relies on; reordering parameters would put
     * copy$default's bits and the componentN numbers on different fields.
     */
    public FeedbackPlatformSnapshot(@NonNull FeedbackStringField manufacturer, @NonNull FeedbackStringField marketModel, @NonNull FeedbackStringField hardwareModel, @NonNull FeedbackNetworkField network, @NonNull CompositeRecord appCpuPercent, @NonNull FeedbackU64Field appMemoryBytes, @NonNull FeedbackU64Field totalMemoryBytes, @NonNull FeedbackU64Field availableMemoryBytes, @NonNull FeedbackU64Field storageTotalBytes, @NonNull FeedbackU64Field storageAvailableBytes, @NonNull FeedbackThermalField thermalState, @NonNull FeedbackU64Field systemUptimeSeconds, @NonNull FeedbackU64Field appUptimeSeconds, @NonNull FeedbackU64Field capturedAtUnixSeconds, @NonNull FeedbackStringField timezoneName, @NonNull FeedbackI64Field timezoneOffsetSeconds) {
        manufacturer.getClass();
        marketModel.getClass();
        hardwareModel.getClass();
        network.getClass();
        appCpuPercent.getClass();
        appMemoryBytes.getClass();
        totalMemoryBytes.getClass();
        availableMemoryBytes.getClass();
        storageTotalBytes.getClass();
        storageAvailableBytes.getClass();
        thermalState.getClass();
        systemUptimeSeconds.getClass();
        appUptimeSeconds.getClass();
        capturedAtUnixSeconds.getClass();
        timezoneName.getClass();
        timezoneOffsetSeconds.getClass();
        // Assignment starts only after every check has passed. The stored values are the caller's
        // references, so the wrapper objects are shared with whoever built this snapshot.
        this.manufacturer = manufacturer;
        this.marketModel = marketModel;
        this.hardwareModel = hardwareModel;
        this.network = network;
        this.appCpuPercent = appCpuPercent;
        this.appMemoryBytes = appMemoryBytes;
        this.totalMemoryBytes = totalMemoryBytes;
        this.availableMemoryBytes = availableMemoryBytes;
        this.storageTotalBytes = storageTotalBytes;
        this.storageAvailableBytes = storageAvailableBytes;
        this.thermalState = thermalState;
        this.systemUptimeSeconds = systemUptimeSeconds;
        this.appUptimeSeconds = appUptimeSeconds;
        this.capturedAtUnixSeconds = capturedAtUnixSeconds;
        this.timezoneName = timezoneName;
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
    }

    /**
     * Builds a copy in which each set bit of the mask i keeps the source's current value and each
     * clear bit takes the matching argument; bit value 1 << k covers the parameter at position k +
     * 1 in constructor order. Example: i = 1 | 1024 = 1025 keeps manufacturer and thermalState
     * from feedbackPlatformSnapshot and takes the other fourteen from the arguments. Arguments
     * under set bits are never read, so they may be null; arguments under clear bits reach copy,
     * which rejects null. With i = 65535 all sixteen bits are set, and the result holds the same
     * sixteen references as the source.
     */
    public static FeedbackPlatformSnapshot copy$default(FeedbackPlatformSnapshot feedbackPlatformSnapshot, FeedbackStringField manufacturer, FeedbackStringField marketModel, FeedbackStringField hardwareModel, FeedbackNetworkField network, CompositeRecord appCpuPercent, FeedbackU64Field appMemoryBytes, FeedbackU64Field totalMemoryBytes, FeedbackU64Field availableMemoryBytes, FeedbackU64Field storageTotalBytes, FeedbackU64Field storageAvailableBytes, FeedbackThermalField thermalState, FeedbackU64Field systemUptimeSeconds, FeedbackU64Field appUptimeSeconds, FeedbackU64Field capturedAtUnixSeconds, FeedbackStringField timezoneName, FeedbackI64Field timezoneOffsetSeconds, int i, Object obj) {
        return feedbackPlatformSnapshot.copy((i & 1) != 0 ? feedbackPlatformSnapshot.manufacturer : manufacturer, (i & 2) != 0 ? feedbackPlatformSnapshot.marketModel : marketModel, (i & 4) != 0 ? feedbackPlatformSnapshot.hardwareModel : hardwareModel, (i & 8) != 0 ? feedbackPlatformSnapshot.network : network, (i & 16) != 0 ? feedbackPlatformSnapshot.appCpuPercent : appCpuPercent, (i & 32) != 0 ? feedbackPlatformSnapshot.appMemoryBytes : appMemoryBytes, (i & 64) != 0 ? feedbackPlatformSnapshot.totalMemoryBytes : totalMemoryBytes, (i & 128) != 0 ? feedbackPlatformSnapshot.availableMemoryBytes : availableMemoryBytes, (i & 256) != 0 ? feedbackPlatformSnapshot.storageTotalBytes : storageTotalBytes, (i & 512) != 0 ? feedbackPlatformSnapshot.storageAvailableBytes : storageAvailableBytes, (i & 1024) != 0 ? feedbackPlatformSnapshot.thermalState : thermalState, (i & 2048) != 0 ? feedbackPlatformSnapshot.systemUptimeSeconds : systemUptimeSeconds, (i & 4096) != 0 ? feedbackPlatformSnapshot.appUptimeSeconds : appUptimeSeconds, (i & 8192) != 0 ? feedbackPlatformSnapshot.capturedAtUnixSeconds : capturedAtUnixSeconds, (i & 16384) != 0 ? feedbackPlatformSnapshot.timezoneName : timezoneName, (i & 32768) != 0 ? feedbackPlatformSnapshot.timezoneOffsetSeconds : timezoneOffsetSeconds);
    }

    /**
     * componentN returns the field at position N of the constructor order, so component5 is
     * appCpuPercent and component16 is timezoneOffsetSeconds. Each one mirrors a getter and adds
     * no checks.
     */
    @NonNull
    public final FeedbackStringField component1() {
        return this.manufacturer;
    }

    /**
     * The higher-numbered components sit here before component2 because members are sorted as text
     * (component1, component10 through component16, then component2). It is the number, not the
     * source position, that matches the constructor.
     */
    @NonNull
    public final FeedbackU64Field component10() {
        return this.storageAvailableBytes;
    }

    @NonNull
    public final FeedbackThermalField component11() {
        return this.thermalState;
    }

    @NonNull
    public final FeedbackU64Field component12() {
        return this.systemUptimeSeconds;
    }

    @NonNull
    public final FeedbackU64Field component13() {
        return this.appUptimeSeconds;
    }

    @NonNull
    public final FeedbackU64Field component14() {
        return this.capturedAtUnixSeconds;
    }

    @NonNull
    public final FeedbackStringField component15() {
        return this.timezoneName;
    }

    @NonNull
    public final FeedbackI64Field component16() {
        return this.timezoneOffsetSeconds;
    }

    @NonNull
    public final FeedbackStringField component2() {
        return this.marketModel;
    }

    @NonNull
    public final FeedbackStringField component3() {
        return this.hardwareModel;
    }

    @NonNull
    public final FeedbackNetworkField component4() {
        return this.network;
    }

    @NonNull
    public final CompositeRecord component5() {
        return this.appCpuPercent;
    }

    @NonNull
    public final FeedbackU64Field component6() {
        return this.appMemoryBytes;
    }

    @NonNull
    public final FeedbackU64Field component7() {
        return this.totalMemoryBytes;
    }

    @NonNull
    public final FeedbackU64Field component8() {
        return this.availableMemoryBytes;
    }

    @NonNull
    public final FeedbackU64Field component9() {
        return this.storageTotalBytes;
    }

    /**
     * Returns a new instance and leaves this one untouched. It never reads this object's fields,
     * so all sixteen values must be supplied and non-null; use copy$default to keep existing
     * values. The same getClass() checks as in the constructor run here first, and the constructor
     * then repeats them.
     */
    @NonNull
    public final FeedbackPlatformSnapshot copy(@NonNull FeedbackStringField manufacturer, @NonNull FeedbackStringField marketModel, @NonNull FeedbackStringField hardwareModel, @NonNull FeedbackNetworkField network, @NonNull CompositeRecord appCpuPercent, @NonNull FeedbackU64Field appMemoryBytes, @NonNull FeedbackU64Field totalMemoryBytes, @NonNull FeedbackU64Field availableMemoryBytes, @NonNull FeedbackU64Field storageTotalBytes, @NonNull FeedbackU64Field storageAvailableBytes, @NonNull FeedbackThermalField thermalState, @NonNull FeedbackU64Field systemUptimeSeconds, @NonNull FeedbackU64Field appUptimeSeconds, @NonNull FeedbackU64Field capturedAtUnixSeconds, @NonNull FeedbackStringField timezoneName, @NonNull FeedbackI64Field timezoneOffsetSeconds) {
        manufacturer.getClass();
        marketModel.getClass();
        hardwareModel.getClass();
        network.getClass();
        appCpuPercent.getClass();
        appMemoryBytes.getClass();
        totalMemoryBytes.getClass();
        availableMemoryBytes.getClass();
        storageTotalBytes.getClass();
        storageAvailableBytes.getClass();
        thermalState.getClass();
        systemUptimeSeconds.getClass();
        appUptimeSeconds.getClass();
        capturedAtUnixSeconds.getClass();
        timezoneName.getClass();
        timezoneOffsetSeconds.getClass();
        return new FeedbackPlatformSnapshot(manufacturer, marketModel, hardwareModel, network, appCpuPercent, appMemoryBytes, totalMemoryBytes, availableMemoryBytes, storageTotalBytes, storageAvailableBytes, thermalState, systemUptimeSeconds, appUptimeSeconds, capturedAtUnixSeconds, timezoneName, timezoneOffsetSeconds);
    }

    /**
     * The identity check comes first. Then any object that is not a FeedbackPlatformSnapshot is
     * unequal, including null, which fails instanceof. Fields are compared with
     * ObjectEquality.areEqual in constructor order, and the first mismatch returns false without
     * examining later fields.
     */
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedbackPlatformSnapshot)) {
            return false;
        }
        FeedbackPlatformSnapshot feedbackPlatformSnapshot = (FeedbackPlatformSnapshot) other;
        if (!ObjectEquality.areEqual(this.manufacturer, feedbackPlatformSnapshot.manufacturer)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.marketModel, feedbackPlatformSnapshot.marketModel)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.hardwareModel, feedbackPlatformSnapshot.hardwareModel)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.network, feedbackPlatformSnapshot.network)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.appCpuPercent, feedbackPlatformSnapshot.appCpuPercent)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.appMemoryBytes, feedbackPlatformSnapshot.appMemoryBytes)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.totalMemoryBytes, feedbackPlatformSnapshot.totalMemoryBytes)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.availableMemoryBytes, feedbackPlatformSnapshot.availableMemoryBytes)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.storageTotalBytes, feedbackPlatformSnapshot.storageTotalBytes)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.storageAvailableBytes, feedbackPlatformSnapshot.storageAvailableBytes)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.thermalState, feedbackPlatformSnapshot.thermalState)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.systemUptimeSeconds, feedbackPlatformSnapshot.systemUptimeSeconds)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.appUptimeSeconds, feedbackPlatformSnapshot.appUptimeSeconds)) {
            return false;
        }
        if (!ObjectEquality.areEqual(this.capturedAtUnixSeconds, feedbackPlatformSnapshot.capturedAtUnixSeconds)) {
            return false;
        }
        // The last two comparisons are folded into one expression, and timezoneOffsetSeconds is
        // compared only when timezoneName matched.
        return ObjectEquality.areEqual(this.timezoneName, feedbackPlatformSnapshot.timezoneName) && ObjectEquality.areEqual(this.timezoneOffsetSeconds, feedbackPlatformSnapshot.timezoneOffsetSeconds);
    }

    /**
     * Getters return the stored reference itself, so a caller holding it shares that object with
     * this snapshot. They duplicate the componentN accessors under property names.
     */
    @NonNull
    public final CompositeRecord getAppCpuPercent() {
        return this.appCpuPercent;
    }

    @NonNull
    public final FeedbackU64Field getAppMemoryBytes() {
        return this.appMemoryBytes;
    }

    @NonNull
    public final FeedbackU64Field getAppUptimeSeconds() {
        return this.appUptimeSeconds;
    }

    @NonNull
    public final FeedbackU64Field getAvailableMemoryBytes() {
        return this.availableMemoryBytes;
    }

    @NonNull
    public final FeedbackU64Field getCapturedAtUnixSeconds() {
        return this.capturedAtUnixSeconds;
    }

    @NonNull
    public final FeedbackStringField getHardwareModel() {
        return this.hardwareModel;
    }

    @NonNull
    public final FeedbackStringField getManufacturer() {
        return this.manufacturer;
    }

    @NonNull
    public final FeedbackStringField getMarketModel() {
        return this.marketModel;
    }

    @NonNull
    public final FeedbackNetworkField getNetwork() {
        return this.network;
    }

    @NonNull
    public final FeedbackU64Field getStorageAvailableBytes() {
        return this.storageAvailableBytes;
    }

    @NonNull
    public final FeedbackU64Field getStorageTotalBytes() {
        return this.storageTotalBytes;
    }

    @NonNull
    public final FeedbackU64Field getSystemUptimeSeconds() {
        return this.systemUptimeSeconds;
    }

    @NonNull
    public final FeedbackThermalField getThermalState() {
        return this.thermalState;
    }

    @NonNull
    public final FeedbackStringField getTimezoneName() {
        return this.timezoneName;
    }

    @NonNull
    public final FeedbackI64Field getTimezoneOffsetSeconds() {
        return this.timezoneOffsetSeconds;
    }

    @NonNull
    public final FeedbackU64Field getTotalMemoryBytes() {
        return this.totalMemoryBytes;
    }

    /**
     * Folds the sixteen field hashes in constructor order as h = h * 31 + next, starting from
     * manufacturer's hash; int overflow wraps silently. Example with only the first three fields:
     * hashes 1, 2 and 3 give (1 * 31 + 2) * 31 + 3 = 33 * 31 + 3 = 1026. It calls hashCode on each
     * field directly and relies on the null checks in the constructor, copy and setters. It covers
     * the same sixteen fields as equals, so a field added to one must be added to the other.
     */
    public int hashCode() {
        return (((((((((((((((((((((((((((((this.manufacturer.hashCode() * 31) + this.marketModel.hashCode()) * 31) + this.hardwareModel.hashCode()) * 31) + this.network.hashCode()) * 31) + this.appCpuPercent.hashCode()) * 31) + this.appMemoryBytes.hashCode()) * 31) + this.totalMemoryBytes.hashCode()) * 31) + this.availableMemoryBytes.hashCode()) * 31) + this.storageTotalBytes.hashCode()) * 31) + this.storageAvailableBytes.hashCode()) * 31) + this.thermalState.hashCode()) * 31) + this.systemUptimeSeconds.hashCode()) * 31) + this.appUptimeSeconds.hashCode()) * 31) + this.capturedAtUnixSeconds.hashCode()) * 31) + this.timezoneName.hashCode()) * 31) + this.timezoneOffsetSeconds.hashCode();
    }

    /**
     * Each setter checks for null before assigning, so a null argument throws and leaves the old
     * value in place. Setters change fields that equals and hashCode read, so a snapshot must not
     * be changed while it serves as a hash key or set element.
     */
    public final void setAppCpuPercent(@NonNull CompositeRecord appCpuPercent) {
        appCpuPercent.getClass();
        this.appCpuPercent = appCpuPercent;
    }

    public final void setAppMemoryBytes(@NonNull FeedbackU64Field appMemoryBytes) {
        appMemoryBytes.getClass();
        this.appMemoryBytes = appMemoryBytes;
    }

    public final void setAppUptimeSeconds(@NonNull FeedbackU64Field appUptimeSeconds) {
        appUptimeSeconds.getClass();
        this.appUptimeSeconds = appUptimeSeconds;
    }

    public final void setAvailableMemoryBytes(@NonNull FeedbackU64Field availableMemoryBytes) {
        availableMemoryBytes.getClass();
        this.availableMemoryBytes = availableMemoryBytes;
    }

    public final void setCapturedAtUnixSeconds(@NonNull FeedbackU64Field capturedAtUnixSeconds) {
        capturedAtUnixSeconds.getClass();
        this.capturedAtUnixSeconds = capturedAtUnixSeconds;
    }

    public final void setHardwareModel(@NonNull FeedbackStringField hardwareModel) {
        hardwareModel.getClass();
        this.hardwareModel = hardwareModel;
    }

    public final void setManufacturer(@NonNull FeedbackStringField manufacturer) {
        manufacturer.getClass();
        this.manufacturer = manufacturer;
    }

    public final void setMarketModel(@NonNull FeedbackStringField marketModel) {
        marketModel.getClass();
        this.marketModel = marketModel;
    }

    public final void setNetwork(@NonNull FeedbackNetworkField network) {
        network.getClass();
        this.network = network;
    }

    public final void setStorageAvailableBytes(@NonNull FeedbackU64Field storageAvailableBytes) {
        storageAvailableBytes.getClass();
        this.storageAvailableBytes = storageAvailableBytes;
    }

    public final void setStorageTotalBytes(@NonNull FeedbackU64Field storageTotalBytes) {
        storageTotalBytes.getClass();
        this.storageTotalBytes = storageTotalBytes;
    }

    public final void setSystemUptimeSeconds(@NonNull FeedbackU64Field systemUptimeSeconds) {
        systemUptimeSeconds.getClass();
        this.systemUptimeSeconds = systemUptimeSeconds;
    }

    public final void setThermalState(@NonNull FeedbackThermalField thermalState) {
        thermalState.getClass();
        this.thermalState = thermalState;
    }

    public final void setTimezoneName(@NonNull FeedbackStringField timezoneName) {
        timezoneName.getClass();
        this.timezoneName = timezoneName;
    }

    public final void setTimezoneOffsetSeconds(@NonNull FeedbackI64Field timezoneOffsetSeconds) {
        timezoneOffsetSeconds.getClass();
        this.timezoneOffsetSeconds = timezoneOffsetSeconds;
    }

    public final void setTotalMemoryBytes(@NonNull FeedbackU64Field totalMemoryBytes) {
        totalMemoryBytes.getClass();
        this.totalMemoryBytes = totalMemoryBytes;
    }

    /**
     * Lists all sixteen fields in constructor order as name=value pairs inside
     * FeedbackPlatformSnapshot(...), rendering each value through its own toString by string
     * concatenation. The (Object) casts do not change the text.
     */
    @NonNull
    public String toString() {
        return "FeedbackPlatformSnapshot(manufacturer=" + ((Object) this.manufacturer) + ", marketModel=" + ((Object) this.marketModel) + ", hardwareModel=" + ((Object) this.hardwareModel) + ", network=" + this.network + ", appCpuPercent=" + ((Object) this.appCpuPercent) + ", appMemoryBytes=" + ((Object) this.appMemoryBytes) + ", totalMemoryBytes=" + ((Object) this.totalMemoryBytes) + ", availableMemoryBytes=" + ((Object) this.availableMemoryBytes) + ", storageTotalBytes=" + ((Object) this.storageTotalBytes) + ", storageAvailableBytes=" + ((Object) this.storageAvailableBytes) + ", thermalState=" + this.thermalState + ", systemUptimeSeconds=" + ((Object) this.systemUptimeSeconds) + ", appUptimeSeconds=" + ((Object) this.appUptimeSeconds) + ", capturedAtUnixSeconds=" + ((Object) this.capturedAtUnixSeconds) + ", timezoneName=" + ((Object) this.timezoneName) + ", timezoneOffsetSeconds=" + ((Object) this.timezoneOffsetSeconds) + ')';
    }

    /**
     * Has no members; its three constructors differ only in the parameter they ignore.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
