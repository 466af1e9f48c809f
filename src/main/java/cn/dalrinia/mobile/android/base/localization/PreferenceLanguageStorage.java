/*
 * Implements AppLanguageProvider on top of AndroidLanguagePreferenceStore. AppLanguage values are
 * converted to tags on the way in and back to AppLanguage on the way out. The device language maps
 * to the store's device tag, and each user's LanguageResult maps to a stored record of selected
 * language, pending language and revision. A store call that returns false becomes
 * LanguageStorageFailure.Unavailable, while data the store finds invalid comes back as null.
 */
package cn.dalrinia.mobile.android.base.localization;

import com.alibaba.dalrinia.core.AppLanguage;
import com.alibaba.dalrinia.core.LanguageStorageFailure;

import unnamed.AppLanguageProvider;
import unnamed.LanguageResult;
import unnamed.MayBeNull;
import android.annotation.NonNull;

public final class PreferenceLanguageStorage implements AppLanguageProvider {
    @NonNull
    public final AndroidLanguagePreferenceStore store;

    public PreferenceLanguageStorage(@NonNull AndroidLanguagePreferenceStore store) {
        super();
        this.store = store;
    }

    @MayBeNull
    @Override
    public AppLanguage getLanguage() {
        // The store returns only supported tags, so parseTagOrThrow succeeds for any tag it gets
        // here; a missing tag gives a null language.
        String tag = this.store.loadDeviceTag();
        AppLanguage language = null;
        if (tag != null) {
            language = LanguageTagMapper.parseTagOrThrow(tag);
        }

        return language;
    }

    @Override
    public void setLanguage(@NonNull AppLanguage language) {
        try {
            if (!this.store.saveDeviceTag(LanguageTagMapper.toTag(language))) {
                throw new LanguageStorageFailure.Unavailable();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    @MayBeNull
    @Override
    public LanguageResult getLocaleResources(@NonNull String userId) {
        // A null record, whether it was never saved or was cleared as invalid by loadRecord, gives
        // a null result.
        AndroidLanguagePreferenceStore.StoredLanguageRecord record = this.store.loadRecord(userId);
        LanguageResult result;
        if (record == null) {
            result = null;
        } else {
            AppLanguage selected = LanguageTagMapper.parseTagOrThrow(record.selectedTag);
            AppLanguage pending;
            if (record.pendingTag != null) {
                pending = LanguageTagMapper.parseTagOrThrow(record.pendingTag);
            } else {
                pending = null;
            }

            result = new LanguageResult(selected, pending, record.revision);
        }

        return result;
    }

    @Override
    public void putLocaleResources(@NonNull String userId, @NonNull LanguageResult resources) {
        try {
            String selectedTag = LanguageTagMapper.toTag(resources.language);
            String pendingTag;
            if (resources.pendingLanguage != null) {
                pendingTag = LanguageTagMapper.toTag(resources.pendingLanguage);
            } else {
                pendingTag = null;
            }

            AndroidLanguagePreferenceStore.StoredLanguageRecord record = new AndroidLanguagePreferenceStore.StoredLanguageRecord(selectedTag, pendingTag, resources.revision);
            if (!this.store.saveRecord(userId, record)) {
                throw new LanguageStorageFailure.Unavailable();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    @Override
    public void removeLanguage(@NonNull String userId) {
        try {
            if (!this.store.clearAccount(userId)) {
                throw new LanguageStorageFailure.Unavailable();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }

    }

    /** Rethrows the failure unchanged, whether or not it is a checked exception. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
