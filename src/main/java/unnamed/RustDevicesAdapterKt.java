/*
 * Converts a raw device page from the core layer into the settings layer's DevicesPageSnapshot,
 * turning each core enum and error type into its settings-layer counterpart. buildSnapshot is the
 * only method that combines the converters. It maps the gateway state, the device, connection and
 * request lists, the two freshness values and the optional page error, calling the per-field
 * mappers for each element. Each enum mapper is a one-to-one switch by constant name, and
 * toFailure maps exception subtypes through a chain of instanceof checks. All members are static
 * and keep no state.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.biz.settings.DevicesConnectionStatus;
import cn.dalrinia.mobile.android.biz.settings.DevicesFailure;
import cn.dalrinia.mobile.android.biz.settings.DevicesFreshness;
import cn.dalrinia.mobile.android.biz.settings.DevicesGateway;
import cn.dalrinia.mobile.android.biz.settings.DevicesPlatform;
import cn.dalrinia.mobile.android.biz.settings.DevicesPresence;
import cn.dalrinia.mobile.android.biz.settings.DevicesRequestState;

import com.alibaba.dalrinia.core.DeviceConnectionStatus;
import com.alibaba.dalrinia.core.DeviceGatewayState;
import com.alibaba.dalrinia.core.DeviceListFreshness;
import com.alibaba.dalrinia.core.DevicePlatform;
import com.alibaba.dalrinia.core.DevicePresence;
import com.alibaba.dalrinia.core.DeviceRequestState;
import com.alibaba.dalrinia.core.DevicesException;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nRustDevicesAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustDevicesAdapter.kt\ncn/dalrinia/mobile/android/biz/settings/RustDevicesAdapterKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,288:1\n1549#2:289\n1620#2,3:290\n1549#2:293\n1620#2,3:294\n1549#2:297\n1620#2,3:298\n*S KotlinDebug\n*F\n+ 1 RustDevicesAdapter.kt\ncn/dalrinia/mobile/android/biz/settings/RustDevicesAdapterKt\n*L\n196#1:289\n196#1:290,3\n197#1:293\n197#1:294,3\n200#1:297\n200#1:298,3\n*E\n"})
public final class RustDevicesAdapterKt {

    // Public entry point; returns exactly what buildSnapshot builds for the same page.
    public static final DevicesPageSnapshot toSnapshot(DevicesSnapshot rawDevicesPage) {
        return buildSnapshot(rawDevicesPage);
    }

    public static final DevicesConnectionStatus toConnectionStatus(DeviceConnectionStatus value) {
        // Switching on a null value throws NullPointerException before any case is tried, so
        // callers must pass a non-null status; the same holds for every enum mapper here.
        switch (value) {
            case ACTIVE:
                return DevicesConnectionStatus.ACTIVE;
            case DISABLED:
                return DevicesConnectionStatus.DISABLED;
            case DELETED:
                return DevicesConnectionStatus.DELETED;
            case UNKNOWN:
                return DevicesConnectionStatus.UNKNOWN;
            // Reached only for a constant with no case above; BranchErrors.noWhenBranchMatched is
            // called and, if it returns, the result is null.
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
    }

    // Tests the error against each known DevicesException subtype in turn and returns the failure
    // for the first match, so if one subtype extended another, the earlier check would win. Every
    // mapping keeps the subtype's name except ProtocolViolation, which maps to PROTOCOL.
    @NonNull
    public static final DevicesFailure toFailure(@NonNull DevicesException error) {
        if (error instanceof DevicesException.NotLoggedIn) {
            return DevicesFailure.NOT_LOGGED_IN;
        }
        if (error instanceof DevicesException.Closed) {
            return DevicesFailure.CLOSED;
        }
        if (error instanceof DevicesException.EnvironmentUnsupported) {
            return DevicesFailure.ENVIRONMENT_UNSUPPORTED;
        }
        if (error instanceof DevicesException.PlatformUnsupported) {
            return DevicesFailure.PLATFORM_UNSUPPORTED;
        }
        if (error instanceof DevicesException.OrganizationUnavailable) {
            return DevicesFailure.ORGANIZATION_UNAVAILABLE;
        }
        if (error instanceof DevicesException.IdentityUnavailable) {
            return DevicesFailure.IDENTITY_UNAVAILABLE;
        }
        if (error instanceof DevicesException.IdentityChanged) {
            return DevicesFailure.IDENTITY_CHANGED;
        }
        if (error instanceof DevicesException.DeviceIdentityUnavailable) {
            return DevicesFailure.DEVICE_IDENTITY_UNAVAILABLE;
        }
        if (error instanceof DevicesException.InvalidTarget) {
            return DevicesFailure.INVALID_TARGET;
        }
        if (error instanceof DevicesException.NotConnected) {
            return DevicesFailure.NOT_CONNECTED;
        }
        if (error instanceof DevicesException.AwaitingConfirmation) {
            return DevicesFailure.AWAITING_CONFIRMATION;
        }
        if (error instanceof DevicesException.AuthenticationRequired) {
            return DevicesFailure.AUTHENTICATION_REQUIRED;
        }
        if (error instanceof DevicesException.Busy) {
            return DevicesFailure.BUSY;
        }
        if (error instanceof DevicesException.DevicePending) {
            return DevicesFailure.DEVICE_PENDING;
        }
        if (error instanceof DevicesException.TargetNotConnectable) {
            return DevicesFailure.TARGET_NOT_CONNECTABLE;
        }
        if (error instanceof DevicesException.TargetTimeout) {
            return DevicesFailure.TARGET_TIMEOUT;
        }
        if (error instanceof DevicesException.TargetOffline) {
            return DevicesFailure.TARGET_OFFLINE;
        }
        if (error instanceof DevicesException.TargetRejected) {
            return DevicesFailure.TARGET_REJECTED;
        }
        if (error instanceof DevicesException.ConnectionDisabled) {
            return DevicesFailure.CONNECTION_DISABLED;
        }
        if (error instanceof DevicesException.InvalidRequest) {
            return DevicesFailure.INVALID_REQUEST;
        }
        if (error instanceof DevicesException.Forbidden) {
            return DevicesFailure.FORBIDDEN;
        }
        if (error instanceof DevicesException.NotFound) {
            return DevicesFailure.NOT_FOUND;
        }
        if (error instanceof DevicesException.RateLimited) {
            return DevicesFailure.RATE_LIMITED;
        }
        if (error instanceof DevicesException.ServiceUnavailable) {
            return DevicesFailure.SERVICE_UNAVAILABLE;
        }
        if (error instanceof DevicesException.RuntimeNotReady) {
            return DevicesFailure.RUNTIME_NOT_READY;
        }
        if (error instanceof DevicesException.RuntimeUnsupported) {
            return DevicesFailure.RUNTIME_UNSUPPORTED;
        }
        if (error instanceof DevicesException.ProtocolViolation) {
            return DevicesFailure.PROTOCOL;
        }
        if (error instanceof DevicesException.Internal) {
            return DevicesFailure.INTERNAL;
        }
        // A subtype not listed above, or a null error (which fails every instanceof test), reaches
        // this fallback, which returns null if noWhenBranchMatched returns.
        BranchErrors.noWhenBranchMatched();
        return null;
    }

    public static final DevicesFreshness toFreshness(DeviceListFreshness value) {
        // buildSnapshot uses this twice, once for the device list and once for the connection
        // list.
        switch (value) {
            case UNKNOWN:
                return DevicesFreshness.UNKNOWN;
            case REFRESHING:
                return DevicesFreshness.REFRESHING;
            case FRESH:
                return DevicesFreshness.FRESH;
            case STALE:
                return DevicesFreshness.STALE;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
    }

    public static final DevicesGateway toGatewayState(DeviceGatewayState value) {
        // Used once per snapshot, for the page-level gateway field; a null gateway throws here
        // before any list is mapped.
        switch (value) {
            case IDLE:
                return DevicesGateway.IDLE;
            case CONNECTING:
                return DevicesGateway.CONNECTING;
            case READY:
                return DevicesGateway.READY;
            case RECONNECTING:
                return DevicesGateway.RECONNECTING;
            case AUTHENTICATION_REQUIRED:
                return DevicesGateway.AUTHENTICATION_REQUIRED;
            case UNAVAILABLE:
                return DevicesGateway.UNAVAILABLE;
            case CLOSED:
                return DevicesGateway.CLOSED;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
    }

    public static final DevicesPlatform toPlatform(DevicePlatform value) {
        // Case order does not matter in a switch; UNKNOWN sits between WINDOWS and LINUX and is
        // matched like any other constant.
        switch (value) {
            case IOS:
                return DevicesPlatform.IOS;
            case ANDROID:
                return DevicesPlatform.ANDROID;
            case MAC:
                return DevicesPlatform.MAC;
            case WINDOWS:
                return DevicesPlatform.WINDOWS;
            case UNKNOWN:
                return DevicesPlatform.UNKNOWN;
            case LINUX:
                return DevicesPlatform.LINUX;
            case HARMONY_PC:
                return DevicesPlatform.HARMONY_PC;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
    }

    public static final DevicesPresence toPresence(DevicePresence value) {
        // Called once per device entry, together with toPlatform, while each DeviceItem is built.
        switch (value) {
            case ONLINE:
                return DevicesPresence.ONLINE;
            case OFFLINE:
                return DevicesPresence.OFFLINE;
            case UNKNOWN:
                return DevicesPresence.UNKNOWN;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
    }

    public static final DevicesRequestState toRequestState(DeviceRequestState value) {
        // The core ACTIVE request state maps to the request-state ACTIVE, not to the
        // connection-status ACTIVE handled by toConnectionStatus.
        switch (value) {
            case REQUESTING:
                return DevicesRequestState.REQUESTING;
            case ACTIVE:
                return DevicesRequestState.ACTIVE;
            case AWAITING_CONFIRMATION:
                return DevicesRequestState.AWAITING_CONFIRMATION;
            case FAILED:
                return DevicesRequestState.FAILED;
            default:
                BranchErrors.noWhenBranchMatched();
                return null;
        }
    }

    public static final DevicesPageSnapshot buildSnapshot(DevicesSnapshot rawDevicesPage) {
        // The gateway is converted first, so an unmapped or null gateway fails before any list
        // work is done.
        DevicesGateway gateway_state = toGatewayState(rawDevicesPage.gateway);
        Iterable<DeviceSession> devices = rawDevicesPage.devices;
        // collectionSizeOrDefault uses the list's size when the iterable is a Collection and 10
        // otherwise, only as the initial ArrayList capacity. For example, three devices give
        // capacity 3 and three DeviceItems, in the same order.
        ArrayList<DeviceItem> device_summary =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(devices, 10));
        for (DeviceSession device_record : devices) {
            // Id and name are copied as they are; only platform and presence go through the enum
            // mappers.
            device_summary.add(new DeviceItem(device_record.deviceId, device_record.deviceName,
                    toPlatform(device_record.platform), toPresence(device_record.presence)));
        }
        Iterable<DeviceConnection> connections = rawDevicesPage.connections;
        ArrayList<DeviceConnectionSummary> connection_summary =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(connections, 10));
        for (DeviceConnection connection_record : connections) {
            // Each connection keeps only its target device id and its mapped status.
            connection_summary.add(new DeviceConnectionSummary(connection_record.targetDeviceId,
                    toConnectionStatus(connection_record.status)));
        }
        // Devices and connections carry separate freshness values, both mapped with the same
        // converter.
        DevicesFreshness devicesFreshness = toFreshness(rawDevicesPage.devicesFreshness);
        DevicesFreshness connectionsFreshness = toFreshness(rawDevicesPage.connectionsFreshness);
        Iterable<DeviceConnectionRequest> requests = rawDevicesPage.requests;
        ArrayList<DeviceRequest> device_request_summary =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requests, 10));
        for (DeviceConnectionRequest requestItem : requests) {
            // A request's error is optional: a null error gives a DeviceRequest with a null
            // failure, and any other error is translated by toFailure.
            DevicesException requestError = requestItem.error;
            device_request_summary.add(new DeviceRequest(requestItem.targetDeviceId,
                    toRequestState(requestItem.state), requestError != null ? toFailure(requestError) : null));
        }
        // The page-level error follows the same rule. For example, a page with 3 devices, 2
        // connections, no requests and no error gives lists of sizes 3, 2 and 0 and a null
        // failure.
        DevicesException devices_error = rawDevicesPage.error;
        DevicesFailure devicesFailure = devices_error != null ? toFailure(devices_error) : null;
        return new DevicesPageSnapshot(gateway_state, device_summary, connection_summary, devicesFreshness,
                connectionsFreshness, device_request_summary, devicesFailure);
    }
}
