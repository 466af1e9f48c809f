package com.obtaren.qwnote.dinger;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device's status as the session keeps it from the device's status reports: a device that
 * reports only fw_version shows its new firmware after an upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class DingerDeviceStatusStoreTest {

    @Test
    public void aNewFirmwareVersionReplacesTheOldOne() throws Exception {
        DingerDeviceStatusStore store = new DingerDeviceStatusStore();

        store.applyDeviceStatus(new JSONObject().put("fw_version", "1.0.0").put("battery_percent", 80));
        store.applyDeviceStatus(new JSONObject().put("fw_version", "1.2.0"));

        assertEquals("1.2.0", store.deviceStatus().getFirmwareVersion());
    }
}
