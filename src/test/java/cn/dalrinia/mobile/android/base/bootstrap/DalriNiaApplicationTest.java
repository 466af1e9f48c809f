/*
 * Checks under Robolectric that the application object built from the manifest exposes a working
 * key-value storage through its dependencies, by writing one value and reading it back.
 */
package cn.dalrinia.mobile.android.base.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.dalrinia.core.KeyValueStorageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's application starts and opens the core's key-value storage in its files. */
@RunWith(RobolectricTestRunner.class)
public class DalriNiaApplicationTest {

    @Test
    public void theManifestsApplicationStartsAndOpensTheCoresStorage() throws Exception {
        // The cast holds only if the manifest names DalriNiaApplication as its application class;
        // otherwise the test fails with a ClassCastException before any assertion.
        DalriNiaApplication app = (DalriNiaApplication) RuntimeEnvironment.getApplication();
        KeyValueStorageBridge storage = app.dependencies().getKeyValueStorage();
        assertNotNull(storage);
        // The read uses the same first two arguments, "start" and "opened", as the write, so it
        // must return the "yes" just stored.
        storage.putString("start", "opened", "yes");
        assertEquals("yes", storage.getString("start", "opened"));
    }
}
