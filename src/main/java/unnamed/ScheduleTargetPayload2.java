/*
 * Holds thirteen nullable, mutable fields with value semantics: equals and hashCode cover all of
 * them, toString lists them and copy builds a new instance. copyWithDefaults replaces only
 * selected fields, choosing which to keep with a bitmask. Each field has a setter, a getter and an
 * identical Alt getter.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ScheduleVariant;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleTargetPayload2 {
    /**
     * Companion has no members; the static instance is built through the int constructor, which
     * calls the no-arg one.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);

    /**
     * Any field may be null; equals treats two nulls as equal and hashCode counts a null as 0.
     */
    @Nullable
    public String agentId;

    @Nullable
    public String prompt;

    @Nullable
    public String mode;

    @Nullable
    public String sessionName;
    @Nullable
    public ScheduleVariant variant;
    /**
     * This field is a Boolean, so null, true and false are three distinct states for equals and
     * hashCode.
     */
    @Nullable
    public Boolean enableMultiSession;
    @Nullable
    public String childSessionMode;
    /**
     * Both lists are held by reference, and equals and hashCode use the lists' own element
     * comparison, so changing a list's contents after storing it changes this payload's equality
     * and hash.
     */
    @Nullable
    public List<String> requiredConnectors;
    @Nullable
    public List<DraftFile> files;
    @Nullable
    public String deliveryMode;
    @Nullable
    public String deviceId;
    @Nullable
    public String deviceName;
    @Nullable
    public String sessionId;

    /**
     * Arguments are assigned directly, lists included, so the caller's lists are shared with this
     * instance.
     */
    public ScheduleTargetPayload2(@Nullable String agentId, @Nullable String prompt, @Nullable String mode, @Nullable String sessionName, @Nullable ScheduleVariant variant, @Nullable Boolean enableMultiSession, @Nullable String childSessionMode, @Nullable List<String> requiredConnectors, @Nullable List<DraftFile> files, @Nullable String deliveryMode, @Nullable String deviceId, @Nullable String deviceName, @Nullable String sessionId) {
        this.agentId = agentId;
        this.prompt = prompt;
        this.mode = mode;
        this.sessionName = sessionName;
        this.variant = variant;
        this.enableMultiSession = enableMultiSession;
        this.childSessionMode = childSessionMode;
        this.requiredConnectors = requiredConnectors;
        this.files = files;
        this.deliveryMode = deliveryMode;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.sessionId = sessionId;
    }

    /**
     * Bits 1 to 4096 of i stand for the thirteen fields in constructor order: a set bit keeps the
     * current value and a clear bit takes the argument. Example: i = 5120 (4096 + 1024) keeps
     * sessionId and deviceId and takes the other eleven from the arguments. The new instance is
     * built with the constructor directly.
     */
    public static ScheduleTargetPayload2 copyWithDefaults(ScheduleTargetPayload2 scheduleTargetPayload2, String str, String str2, String str3, String str4, ScheduleVariant scheduleVariant, Boolean bool, String str5, List list, List list2, String str6, String str7, String str8, String str9, int i, Object obj) {
        return new ScheduleTargetPayload2(
                (i & 1) != 0 ? scheduleTargetPayload2.agentId : str,
                (i & 2) != 0 ? scheduleTargetPayload2.prompt : str2,
                (i & 4) != 0 ? scheduleTargetPayload2.mode : str3,
                (i & 8) != 0 ? scheduleTargetPayload2.sessionName : str4,
                (i & 16) != 0 ? scheduleTargetPayload2.variant : scheduleVariant,
                (i & 32) != 0 ? scheduleTargetPayload2.enableMultiSession : bool,
                (i & 64) != 0 ? scheduleTargetPayload2.childSessionMode : str5,
                (i & 128) != 0 ? scheduleTargetPayload2.requiredConnectors : list,
                (i & 256) != 0 ? scheduleTargetPayload2.files : list2,
                (i & 512) != 0 ? scheduleTargetPayload2.deliveryMode : str6,
                (i & 1024) != 0 ? scheduleTargetPayload2.deviceId : str7,
                (i & 2048) != 0 ? scheduleTargetPayload2.deviceName : str8,
                (i & 4096) != 0 ? scheduleTargetPayload2.sessionId : str9
        );
    }

    /**
     * Getters return the stored references, so a returned list is the same object this payload
     * holds.
     */
    @Nullable
    public final String getAgentId() {
        return this.agentId;
    }

    @Nullable
    public final String getDeliveryMode() {
        return this.deliveryMode;
    }

    @Nullable
    public final String getDeviceId() {
        return this.deviceId;
    }

    @Nullable
    public final String getDeviceName() {
        return this.deviceName;
    }

    @Nullable
    public final String getSessionId() {
        return this.sessionId;
    }

    @Nullable
    public final String getPrompt() {
        return this.prompt;
    }

    @Nullable
    public final String getMode() {
        return this.mode;
    }

    @Nullable
    public final String getSessionName() {
        return this.sessionName;
    }

    @Nullable
    public final ScheduleVariant getVariant() {
        return this.variant;
    }

    @Nullable
    public final Boolean getEnableMultiSession() {
        return this.enableMultiSession;
    }

    @Nullable
    public final String getChildSessionMode() {
        return this.childSessionMode;
    }

    @Nullable
    public final List<String> getRequiredConnectors() {
        return this.requiredConnectors;
    }

    @Nullable
    public final List<DraftFile> getFiles() {
        return this.files;
    }

    /**
     * Setters replace fields read by equals and hashCode, so change an instance only while it is
     * not held in a HashSet or used as a HashMap key.
     */
    public final void setAgentId(@Nullable String str) {
        this.agentId = str;
    }

    public final void setChildSessionMode(@Nullable String str) {
        this.childSessionMode = str;
    }

    public final void setDeliveryMode(@Nullable String str) {
        this.deliveryMode = str;
    }

    public final void setDeviceId(@Nullable String str) {
        this.deviceId = str;
    }

    public final void setDeviceName(@Nullable String str) {
        this.deviceName = str;
    }

    public final void setEnableMultiSession(@Nullable Boolean bool) {
        this.enableMultiSession = bool;
    }

    public final void setFiles(@Nullable List<DraftFile> list) {
        this.files = list;
    }

    public final void setMode(@Nullable String str) {
        this.mode = str;
    }

    public final void setPrompt(@Nullable String str) {
        this.prompt = str;
    }

    public final void setRequiredConnectors(@Nullable List<String> list) {
        this.requiredConnectors = list;
    }

    public final void setSessionId(@Nullable String str) {
        this.sessionId = str;
    }

    public final void setSessionName(@Nullable String str) {
        this.sessionName = str;
    }

    public final void setVariant(@Nullable ScheduleVariant scheduleVariant) {
        this.variant = scheduleVariant;
    }

    /**
     * Each Alt getter returns the same field as its plain getter.
     */
    @Nullable
    public final String getAgentIdAlt() {
        return this.agentId;
    }

    @Nullable
    public final String getChildSessionModeAlt() {
        return this.childSessionMode;
    }

    @Nullable
    public final String getDeliveryModeAlt() {
        return this.deliveryMode;
    }

    @Nullable
    public final String getDeviceIdAlt() {
        return this.deviceId;
    }

    @Nullable
    public final String getDeviceNameAlt() {
        return this.deviceName;
    }

    @Nullable
    public final Boolean getEnableMultiSessionAlt() {
        return this.enableMultiSession;
    }

    @Nullable
    public final List<DraftFile> getFilesAlt() {
        return this.files;
    }

    @Nullable
    public final String getModeAlt() {
        return this.mode;
    }

    @Nullable
    public final String getPromptAlt() {
        return this.prompt;
    }

    @Nullable
    public final List<String> getRequiredConnectorsAlt() {
        return this.requiredConnectors;
    }

    @Nullable
    public final String getSessionIdAlt() {
        return this.sessionId;
    }

    @Nullable
    public final String getSessionNameAlt() {
        return this.sessionName;
    }

    @Nullable
    public final ScheduleVariant getVariantAlt() {
        return this.variant;
    }

    @NonNull
    public final ScheduleTargetPayload2 copy(@Nullable String str, @Nullable String str2, @Nullable String str3, @Nullable String str4, @Nullable ScheduleVariant scheduleVariant, @Nullable Boolean bool, @Nullable String str5, @Nullable List<String> list, @Nullable List<DraftFile> list2, @Nullable String str6, @Nullable String str7, @Nullable String str8, @Nullable String str9) {
        // Builds the new instance from the arguments alone; unlike copyWithDefaults, it takes
        // nothing from the receiver.
        return new ScheduleTargetPayload2(str, str2, str3, str4, scheduleVariant, bool, str5, list, list2, str6, str7, str8, str9);
    }

    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleTargetPayload2)) {
            return false;
        }
        ScheduleTargetPayload2 scheduleTargetPayload2 = (ScheduleTargetPayload2) obj;
        // variant is compared with ==, by reference; the other fields go through
        // Intrinsics.areEqual, a null-safe equals, and evaluation stops at the first mismatch.
        return Intrinsics.areEqual(this.agentId, scheduleTargetPayload2.agentId) && Intrinsics.areEqual(this.prompt, scheduleTargetPayload2.prompt) && Intrinsics.areEqual(this.mode, scheduleTargetPayload2.mode) && Intrinsics.areEqual(this.sessionName, scheduleTargetPayload2.sessionName) && this.variant == scheduleTargetPayload2.variant && Intrinsics.areEqual(this.enableMultiSession, scheduleTargetPayload2.enableMultiSession) && Intrinsics.areEqual(this.childSessionMode, scheduleTargetPayload2.childSessionMode) && Intrinsics.areEqual(this.requiredConnectors, scheduleTargetPayload2.requiredConnectors) && Intrinsics.areEqual(this.files, scheduleTargetPayload2.files) && Intrinsics.areEqual(this.deliveryMode, scheduleTargetPayload2.deliveryMode) && Intrinsics.areEqual(this.deviceId, scheduleTargetPayload2.deviceId) && Intrinsics.areEqual(this.deviceName, scheduleTargetPayload2.deviceName) && Intrinsics.areEqual(this.sessionId, scheduleTargetPayload2.sessionId);
    }

    public int hashCode() {
        // Each step adds one field's hash, or 0 for null, and multiplies by 31, twelve
        // multiplications before sessionId is added. Example: with only agentId set, hashing to h,
        // the result is h × 31^12 with int overflow wrapping; all fields null give 0.
        int result = (this.agentId == null ? 0 : this.agentId.hashCode()) * 31;
        result = (result + (this.prompt == null ? 0 : this.prompt.hashCode())) * 31;
        result = (result + (this.mode == null ? 0 : this.mode.hashCode())) * 31;
        result = (result + (this.sessionName == null ? 0 : this.sessionName.hashCode())) * 31;
        result = (result + (this.variant == null ? 0 : this.variant.hashCode())) * 31;
        result = (result + (this.enableMultiSession == null ? 0 : this.enableMultiSession.hashCode())) * 31;
        result = (result + (this.childSessionMode == null ? 0 : this.childSessionMode.hashCode())) * 31;
        result = (result + (this.requiredConnectors == null ? 0 : this.requiredConnectors.hashCode())) * 31;
        result = (result + (this.files == null ? 0 : this.files.hashCode())) * 31;
        result = (result + (this.deliveryMode == null ? 0 : this.deliveryMode.hashCode())) * 31;
        result = (result + (this.deviceId == null ? 0 : this.deviceId.hashCode())) * 31;
        result = (result + (this.deviceName == null ? 0 : this.deviceName.hashCode())) * 31;
        return result + (this.sessionId == null ? 0 : this.sessionId.hashCode());
    }

    @NonNull
    public String toString() {
        // The printed prefix is ScheduleTargetPayloadView, not the class name, so logs show that
        // label; null fields print as "null".
        return new StringBuilder().append("ScheduleTargetPayloadView(agentId=").append(this.agentId).append(", prompt=").append(this.prompt).append(", mode=").append(this.mode).append(", sessionName=").append(this.sessionName).append(", variant=").append(this.variant).append(", enableMultiSession=").append(this.enableMultiSession).append(", childSessionMode=").append(this.childSessionMode).append(", requiredConnectors=").append(this.requiredConnectors).append(", files=").append(this.files).append(", deliveryMode=").append(this.deliveryMode).append(", deviceId=").append(this.deviceId).append(", deviceName=").append(this.deviceName).append(", sessionId=").append(this.sessionId).append(')').toString();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int $constructor_marker) {
            this();
        }
    }
}
