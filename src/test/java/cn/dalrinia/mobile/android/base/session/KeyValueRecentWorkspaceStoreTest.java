/*
 * Checks KeyValueRecentWorkspaceStore against a real KeyValueStorageBridge opened on a temporary
 * directory. A saved workspace id survives closing and reopening the storage, and an unknown user
 * reads as null. Saving through a closed storage throws RecentWorkspaceStoreFailure.Unavailable.
 * The store gets its storage through a supplier lambda, so each test picks the bridge instance it
 * sees.
 */
package cn.dalrinia.mobile.android.base.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.alibaba.dalrinia.core.KeyValueStorageBridge;
import com.alibaba.dalrinia.core.RecentWorkspaceStoreFailure;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login remembers each user's last workspace in the core's key-value storage (the native
 * library qw_ffi, through its bindings), in files under the directory the app hands in.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyValueRecentWorkspaceStoreTest {

    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so stored
     * values never carry from one test to another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lastWorkspaceIsReadBackAfterTheStorageIsReopened() throws Exception {
        String dir = folder.getRoot().getAbsolutePath();
        KeyValueStorageBridge first = KeyValueStorageBridge.initialize(dir);
        new KeyValueRecentWorkspaceStore(() -> first).save("user-1", "workspace-7");
        // The first bridge is closed before a second opens the same directory, so the read below
        // must come from what was written to the files.
        first.close();

        KeyValueStorageBridge second = KeyValueStorageBridge.initialize(dir);
        KeyValueRecentWorkspaceStore reopened = new KeyValueRecentWorkspaceStore(() -> second);
        assertEquals("workspace-7", reopened.lastIdentityId("user-1"));
        // A user with nothing saved reads back as null rather than throwing.
        assertNull(reopened.lastIdentityId("user-2"));
        second.close();
    }

    @Test
    public void aClosedStorageIsReportedUnavailable() throws Exception {
        KeyValueStorageBridge storage = KeyValueStorageBridge.initialize(folder.getRoot().getAbsolutePath());
        // The supplier hands out this already-closed bridge, and save must turn that into
        // Unavailable.
        storage.close();
        KeyValueRecentWorkspaceStore store = new KeyValueRecentWorkspaceStore(() -> storage);
        assertThrows(RecentWorkspaceStoreFailure.Unavailable.class, () -> store.save("user-1", "workspace-7"));
    }
}
