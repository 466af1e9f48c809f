/*
 * Decides which bound device to use from a remembered selection and each device's last-active
 * time. getPreferredDevice calls getSelectedDevice, then prefers the most recently active device
 * only when it was active after the selection was made. The traceSummary helpers format either
 * input as short text.
 */
package com.obtaren.qwnote.dinger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nDingerDeviceManageServiceImpl.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DingerDeviceManageServiceImpl.kt\ncom/obtaren/qwnote/dinger/DingerDeviceManageServiceImplKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,245:1\n1#2:246\n288#3,2:247\n766#3:249\n857#3,2:250\n1963#3,14:252\n*S KotlinDebug\n*F\n+ 1 DingerDeviceManageServiceImpl.kt\ncom/obtaren/qwnote/dinger/DingerDeviceManageServiceImplKt\n*L\n213#1:247,2\n223#1:249\n223#1:250,2\n224#1:252,14\n*E\n")
public final class DingerDeviceManageServiceImplKt {
    /**
     * Returns the first bound device whose devId equals the remembered deviceId. It returns null
     * when there is no remembered selection, when its timestamp is zero or negative, or when no
     * device matches.
     */
    @Nullable
    public static final BoundDevice getSelectedDevice(@NonNull List<BoundDevice> boundDevices, @Nullable LastSelectedDevice lastSelectedDevice) {
        Object candidate;
        BoundDevice boundDevice;
        if (lastSelectedDevice == null || lastSelectedDevice.getSelectedAtMillis() <= 0) {
            boundDevice = null;
        } else {
            Iterator<BoundDevice> it = boundDevices.iterator();
            while (true) {
                if (!it.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = it.next();
                if (Intrinsics.areEqual(((BoundDevice) candidate).getDevId(), lastSelectedDevice.getDeviceId())) {
                    break;
                }
            }
            boundDevice = (BoundDevice) candidate;
        }
        return boundDevice;
    }

    /**
     * If A was selected at 1000 and B was active at 2000, B is chosen; if B was active at 1000,
     * the tie keeps A. With no selection, the most recently active device wins, then the first
     * bound device, or null for an empty list.
     */
    @Nullable
    public static final BoundDevice getPreferredDevice(@NonNull List<BoundDevice> boundDevices, @Nullable LastSelectedDevice lastSelectedDevice) {
        BoundDevice selectedDevice = getSelectedDevice(boundDevices, lastSelectedDevice);
        long selectedAtMillis = lastSelectedDevice != null ? lastSelectedDevice.getSelectedAtMillis() : 0L;
        ArrayList activeDevices = new ArrayList();
        for (Object device : boundDevices) {
            // Devices with a last-active time of zero or less never compete.
            if (((BoundDevice) device).getLastActiveAtMillis() > 0) {
                activeDevices.add(device);
            }
        }
        // Most recently active device.
        Iterator it = activeDevices.iterator();
        Object mostRecent = null;
        if (it.hasNext()) {
            mostRecent = it.next();
            if (it.hasNext()) {
                long lastActiveAtMillis = ((BoundDevice) mostRecent).getLastActiveAtMillis();
                do {
                    Object candidate = it.next();
                    long lastActiveAtMillis2 = ((BoundDevice) candidate).getLastActiveAtMillis();
                    // The strict comparison keeps the earliest device among equal timestamps.
                    if (lastActiveAtMillis < lastActiveAtMillis2) {
                        mostRecent = candidate;
                        lastActiveAtMillis = lastActiveAtMillis2;
                    }
                } while (it.hasNext());
            }
        }
        BoundDevice boundDevice = (BoundDevice) mostRecent;
        // The selection stands unless some active device is strictly newer than it.
        return (selectedDevice == null || (boundDevice != null && selectedAtMillis < boundDevice.getLastActiveAtMillis())) ? boundDevice == null ? CollectionsKt.firstOrNull(boundDevices) : boundDevice : selectedDevice;
    }

    /**
     * Formats as deviceId(selectedAt=millis), or "none" for null.
     */
    private static final String traceSummary(LastSelectedDevice lastSelectedDevice) {
        return lastSelectedDevice != null ? lastSelectedDevice.getDeviceId() + "(selectedAt=" + lastSelectedDevice.getSelectedAtMillis() + ")" : "none";
    }

    private static final String traceSummary(BoundDevice boundDevice) {
        return boundDevice != null ? boundDevice.getDevId() + "(activeAt=" + boundDevice.getLastActiveAtMillis() + ")" : "none";
    }
}
