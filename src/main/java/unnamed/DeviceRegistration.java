/*
 * Describes one registered client device as a mutable value object with four required fields:
 * platform, device name, application channel and app version. The fields are public and can also
 * be reached through getters, setters and component1 to component4 in constructor order. equals,
 * hashCode and toString all use all four fields. copy and copy$default create new instances
 * without altering the source.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ClientPlatform;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * 设备注册信息。
 */
public final class DeviceRegistration {
    /**
     * Shared instance of a stateless companion.
     */
    @NonNull
    public static final Companion Companion = new Companion(0);
    /** 客户端平台 */
    @NonNull
    public ClientPlatform platform;
    /** 设备名称 */
    @NonNull
    public String deviceName;
    /** 应用渠道 */
    @NonNull
    public String applicationChannel;
    /** 应用版本 */
    @NonNull
    public String appVersion;

    /**
     * Assigns the arguments without null checks, so a null here surfaces later as a
     * NullPointerException from hashCode.
     */
    public DeviceRegistration(@NonNull ClientPlatform platform, @NonNull String deviceName, @NonNull String applicationChannel, @NonNull String appVersion) {
        this.platform = platform;
        this.deviceName = deviceName;
        this.applicationChannel = applicationChannel;
        this.appVersion = appVersion;
    }

    /**
     * Each set bit in i keeps the existing field and ignores the argument: 1 is platform, 2
     * deviceName, 4 applicationChannel and 8 appVersion. For example, i = 13 (1 + 4 + 8) replaces
     * only deviceName with str.
     */
    public static /* synthetic */ DeviceRegistration copy$default(DeviceRegistration deviceRegistration, ClientPlatform clientPlatform, String str, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            clientPlatform = deviceRegistration.platform;
        }
        if ((i & 2) != 0) {
            str = deviceRegistration.deviceName;
        }
        if ((i & 4) != 0) {
            str2 = deviceRegistration.applicationChannel;
        }
        if ((i & 8) != 0) {
            str3 = deviceRegistration.appVersion;
        }
        return deviceRegistration.copy(clientPlatform, str, str2, str3);
    }

    @NonNull
    public final ClientPlatform component1() {
        return this.platform;
    }

    @NonNull
    public final String component2() {
        return this.deviceName;
    }

    @NonNull
    public final String component3() {
        return this.applicationChannel;
    }

    @NonNull
    public final String component4() {
        return this.appVersion;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceRegistration)) {
            return false;
        }
        DeviceRegistration deviceRegistration = (DeviceRegistration) obj;
        // platform is compared by identity, and the three strings by value through
        // Intrinsics.areEqual.
        if (this.platform != deviceRegistration.platform || !Intrinsics.areEqual(this.deviceName, deviceRegistration.deviceName) || !Intrinsics.areEqual(this.applicationChannel, deviceRegistration.applicationChannel) || !Intrinsics.areEqual(this.appVersion, deviceRegistration.appVersion)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // No field has a null branch, so any null field makes this throw. The result is ((p * 31 +
        // d) * 31 + c) * 31 + v over the four field hashes, in declaration order.
        int result = this.platform.hashCode();
        return (((((result * 31) + this.deviceName.hashCode()) * 31) + this.applicationChannel.hashCode()) * 31) + this.appVersion.hashCode();
    }

    @NonNull
    public final DeviceRegistration copy(@NonNull ClientPlatform platform, @NonNull String deviceName, @NonNull String applicationChannel, @NonNull String appVersion) {
        // Builds a new instance from the arguments and leaves the receiver untouched.
        return new DeviceRegistration(platform, deviceName, applicationChannel, appVersion);
    }

    @NonNull
    public final ClientPlatform getPlatform() {
        return this.platform;
    }

    /**
     * Setters replace fields in place. Since all four fields feed hashCode, change them only on
     * instances that are not currently stored as hash keys.
     */
    public final void setPlatform(@NonNull ClientPlatform clientPlatform) {
        this.platform = clientPlatform;
    }

    @NonNull
    public final String getDeviceName() {
        return this.deviceName;
    }

    public final void setDeviceName(@NonNull String str) {
        this.deviceName = str;
    }

    @NonNull
    public final String getApplicationChannel() {
        return this.applicationChannel;
    }

    public final void setApplicationChannel(@NonNull String str) {
        this.applicationChannel = str;
    }

    @NonNull
    public final String getAppVersion() {
        return this.appVersion;
    }

    public final void setAppVersion(@NonNull String str) {
        this.appVersion = str;
    }

    @Override
    @NonNull
    public String toString() {
        // Gives text such as DeviceRegistration(platform=X, deviceName=Y, applicationChannel=Z,
        // appVersion=W), with platform rendered by its own toString.
        return "DeviceRegistration(platform=" + this.platform + ", deviceName=" + this.deviceName + ", applicationChannel=" + this.applicationChannel + ", appVersion=" + this.appVersion + ')';
    }

    /**
     * Three constructors, none with any effect; the int one creates the Companion field.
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
