package com.dingtalk.aladdin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The entry point over the native address service, on a device without its libraries. */
@RunWith(RobolectricTestRunner.class)
public class AladdinNativeTest {

    @Test
    public void withoutTheNativeLibrariesItIsCreatedAndReportsNoService() {
        AladdinNative aladdin = new AladdinNative();

        assertFalse(AladdinNative.isLoaded());
        assertEquals(0L, aladdin.getServiceHandle());
    }
}
