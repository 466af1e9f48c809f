/*
 * Immutable record of a remote connection's state: phase, title, instruction lines, device list,
 * optional selected device id, connect, retry and close controls, and a flag for device actions.
 * Construction and copy reject null for every field except selectedDeviceId, and lists are stored
 * by reference. Each field is readable two ways, as positional componentN methods in constructor
 * order and as named getters. copyWithDefaults lets a caller replace only chosen fields through a
 * bit mask, and equals, hashCode and toString cover all nine fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.remotetask.contract.RemoteConnectionPhase;

import java.util.List;

public final class RemoteConnectionSnapshot {
    @NonNull
    public final RemoteControl close;
    @NonNull
    public final RemoteControl connect;
    public final boolean deviceActionEnabled;
    @NonNull
    public final List<RemoteDeviceItem> devices;
    @NonNull
    public final List<String> instructions;
    @NonNull
    public final RemoteConnectionPhase phase;
    @NonNull
    public final RemoteControl retry;
    /**
     * The only nullable field; null hashes as 0 and is compared through EqualityUtils.areEqual.
     */
    @Nullable
    public final String selectedDeviceId;
    @NonNull
    public final String title;

    public RemoteConnectionSnapshot(@NonNull RemoteConnectionPhase phase, @NonNull String title, @NonNull List<String> instructions, @NonNull List<RemoteDeviceItem> devices, @Nullable String selectedDeviceId, @NonNull RemoteControl connect, @NonNull RemoteControl retry, @NonNull RemoteControl close, boolean deviceActionEnabled) {
        // Calling getClass on each non-nullable parameter throws NullPointerException for null
        // before any field is assigned.
        phase.getClass();
        title.getClass();
        instructions.getClass();
        devices.getClass();
        connect.getClass();
        retry.getClass();
        close.getClass();
        this.phase = phase;
        this.title = title;
        // Lists are kept by reference, so later edits to the caller's list show through this
        // snapshot, its equality and its hashCode.
        this.instructions = instructions;
        this.devices = devices;
        this.selectedDeviceId = selectedDeviceId;
        this.connect = connect;
        this.retry = retry;
        this.close = close;
        this.deviceActionEnabled = deviceActionEnabled;
    }

    @NonNull
    public final RemoteConnectionPhase component1() {
        return this.phase;
    }

    @NonNull
    public final String component2() {
        return this.title;
    }

    @NonNull
    public final List<String> component3() {
        return this.instructions;
    }

    @NonNull
    public final List<RemoteDeviceItem> component4() {
        return this.devices;
    }

    @Nullable
    public final String component5() {
        return this.selectedDeviceId;
    }

    @NonNull
    public final RemoteControl component6() {
        return this.connect;
    }

    @NonNull
    public final RemoteControl component7() {
        return this.retry;
    }

    @NonNull
    public final RemoteControl component8() {
        return this.close;
    }

    public final boolean component9() {
        return this.deviceActionEnabled;
    }

    @NonNull
    public final RemoteConnectionSnapshot copy(@NonNull RemoteConnectionPhase phase, @NonNull String title, @NonNull List<String> instructions, @NonNull List<RemoteDeviceItem> devices, @Nullable String selectedDeviceId, @NonNull RemoteControl connect, @NonNull RemoteControl retry, @NonNull RemoteControl close, boolean deviceActionEnabled) {
        // Repeats the constructor's null checks, so a null fails here, before construction starts.
        phase.getClass();
        title.getClass();
        instructions.getClass();
        devices.getClass();
        connect.getClass();
        retry.getClass();
        close.getClass();
        return new RemoteConnectionSnapshot(phase, title, instructions, devices, selectedDeviceId, connect, retry, close, deviceActionEnabled);
    }

    // Each set bit in mask keeps the snapshot's own value for that argument.
    public static RemoteConnectionSnapshot copyWithDefaults(RemoteConnectionSnapshot snapshot, RemoteConnectionPhase phase, String title, List instructions, List devices, String selectedDeviceId, RemoteControl connect, RemoteControl retry, RemoteControl close, boolean deviceActionEnabled, int mask, Object marker) {
        // Example: mask 3 (bits 1 and 2) keeps this snapshot's phase and title and takes the other
        // seven values from the arguments; with mask 0 every value comes from the arguments, so a
        // null non-nullable argument whose bit is clear fails inside copy.
        return snapshot.copy((mask & 1) != 0 ? snapshot.phase : phase, (mask & 2) != 0 ? snapshot.title : title, (mask & 4) != 0 ? snapshot.instructions : instructions, (mask & 8) != 0 ? snapshot.devices : devices, (mask & 16) != 0 ? snapshot.selectedDeviceId : selectedDeviceId, (mask & 32) != 0 ? snapshot.connect : connect, (mask & 64) != 0 ? snapshot.retry : retry, (mask & 128) != 0 ? snapshot.close : close, (mask & 256) != 0 ? snapshot.deviceActionEnabled : deviceActionEnabled);
    }

    @NonNull
    public final RemoteConnectionPhase getPhase() {
        return this.phase;
    }

    @NonNull
    public final String getTitle() {
        return this.title;
    }

    @NonNull
    public final List<String> getInstructions() {
        return this.instructions;
    }

    @NonNull
    public final List<RemoteDeviceItem> getDevices() {
        return this.devices;
    }

    @Nullable
    public final String getSelectedDeviceId() {
        return this.selectedDeviceId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // phase is compared by reference, while the other object fields go through
        // EqualityUtils.areEqual; the boolean is checked only after all of those match.
        if ((obj instanceof RemoteConnectionSnapshot) && this.phase == ((RemoteConnectionSnapshot) obj).phase && EqualityUtils.areEqual(this.title, ((RemoteConnectionSnapshot) obj).title) && EqualityUtils.areEqual(this.instructions, ((RemoteConnectionSnapshot) obj).instructions) && EqualityUtils.areEqual(this.devices, ((RemoteConnectionSnapshot) obj).devices) && EqualityUtils.areEqual(this.selectedDeviceId, ((RemoteConnectionSnapshot) obj).selectedDeviceId) && EqualityUtils.areEqual(this.connect, ((RemoteConnectionSnapshot) obj).connect) && EqualityUtils.areEqual(this.retry, ((RemoteConnectionSnapshot) obj).retry) && EqualityUtils.areEqual(this.close, ((RemoteConnectionSnapshot) obj).close)) {
            return this.deviceActionEnabled == ((RemoteConnectionSnapshot) obj).deviceActionEnabled;
        }
        return false;
    }

    @NonNull
    public final RemoteControl getConnect() {
        return this.connect;
    }

    @NonNull
    public final RemoteControl getRetry() {
        return this.retry;
    }

    @NonNull
    public final RemoteControl getClose() {
        return this.close;
    }

    @Override
    public int hashCode() {
        // Polynomial hash: starting from phase, each step adds the next field's hash and
        // multiplies by 31, and the boolean's hash is added last without a final multiply.
        int phaseHash = this.phase.hashCode() * 31;
        int titleHash = (this.title.hashCode() + phaseHash) * 31;
        int instructionsHash = (this.instructions.hashCode() + titleHash) * 31;
        int devicesHash = (this.devices.hashCode() + instructionsHash) * 31;
        String str = this.selectedDeviceId;
        int selectedHash = (devicesHash + (str == null ? 0 : str.hashCode())) * 31;
        int connectHash = (this.connect.hashCode() + selectedHash) * 31;
        int retryHash = (this.retry.hashCode() + connectHash) * 31;
        int closeHash = (this.close.hashCode() + retryHash) * 31;
        return Boolean.hashCode(this.deviceActionEnabled) + closeHash;
    }

    public final boolean getDeviceActionEnabled() {
        return this.deviceActionEnabled;
    }

    @Override
    public String toString() {
        // Kotlin data-class style text listing all nine fields in constructor order.
        return "RemoteConnectionSnapshot(phase=" + this.phase + ", title=" + this.title + ", instructions=" + this.instructions + ", devices=" + this.devices + ", selectedDeviceId=" + this.selectedDeviceId + ", connect=" + this.connect + ", retry=" + this.retry + ", close=" + this.close + ", deviceActionEnabled=" + this.deviceActionEnabled + ')';
    }
}
