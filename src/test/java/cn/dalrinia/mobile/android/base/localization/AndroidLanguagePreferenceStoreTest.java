/*
 * Checks that AndroidLanguagePreferenceStore keeps a device tag and per-user records in its
 * SharedPreferences, so a second store on the same context reads them back. It also checks that
 * unsupported tags are refused on save and removed when read. The second test writes an
 * unsupported value straight into the preferences to reach the cleanup on read.
 */
package cn.dalrinia.mobile.android.base.localization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidLanguagePreferenceStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void languageChoicesPersistAcrossStores() {
        AndroidLanguagePreferenceStore store = new AndroidLanguagePreferenceStore(context);
        store.saveDeviceTag("en-US");
        store.saveRecord("user-1", new AndroidLanguagePreferenceStore.StoredLanguageRecord("zh-CN", null, 3L));

        // A fresh instance shows that the values live in the preferences, not in fields of the
        // first store.
        AndroidLanguagePreferenceStore reopened = new AndroidLanguagePreferenceStore(context);
        assertEquals("en-US", reopened.loadDeviceTag());
        AndroidLanguagePreferenceStore.StoredLanguageRecord record = reopened.loadRecord("user-1");
        assertEquals("zh-CN", record.selectedTag);
        assertEquals(3L, record.revision);
    }

    @Test
    public void unsupportedTagsAreRefusedAndClearedOnRead() {
        AndroidLanguagePreferenceStore store = new AndroidLanguagePreferenceStore(context);
        // saveDeviceTag reports refusal by returning false; "en" is refused here, while "en-US" is
        // accepted in the first test.
        assertFalse(store.saveDeviceTag("en"));
        // Writing through the editor skips saveDeviceTag's check, storing a value the store would
        // never write itself; commit writes synchronously.
        store.preferences.edit().putString(AndroidLanguagePreferenceStore.DEVICE_KEY, "fr-FR").commit();

        // Loading "fr-FR" yields null and also deletes the key, as the next assertion checks.
        assertNull(store.loadDeviceTag());
        assertFalse(store.preferences.contains(AndroidLanguagePreferenceStore.DEVICE_KEY));
    }
}
