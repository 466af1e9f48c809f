/*
 * Immutable value that pairs a settings language with two failure flags, one for storage and one
 * for sync. copy and copy$default build changed instances instead of changing this one. equals
 * compares the language by reference and the flags by value, and hashCode and toString cover the
 * same three fields. Each field has two getters that return the same value.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.biz.settings.SettingsLanguage;

public final class SettingsLanguageUpdate {
    @NonNull
    public final SettingsLanguage language;
    public final boolean storageFailed;
    public final boolean syncFailed;

    /**
     * Fills in defaults from the given instance: set bit 1 keeps its language, bit 2 its
     * storageFailed, and bit 4 its syncFailed, while clear bits take the arguments. Example: mask
     * 5 keeps the language and syncFailed and uses z as storageFailed. obj is not read.
     */
    public static SettingsLanguageUpdate copy$default(SettingsLanguageUpdate settingsLanguageUpdate, SettingsLanguage settingsLanguage, boolean z, boolean z2, int i, Object obj) {
        if ((i & 1) != 0) {
            settingsLanguage = settingsLanguageUpdate.language;
         }

        if ((i & 2) != 0) {
            z = settingsLanguageUpdate.storageFailed;
         }

        if ((i & 4) != 0) {
            z2 = settingsLanguageUpdate.syncFailed;
         }

        return settingsLanguageUpdate.copy(settingsLanguage, z, z2);
    }

    public SettingsLanguageUpdate(@NonNull SettingsLanguage settingsLanguage, boolean z, boolean z2) {
        this.language = settingsLanguage;
        this.storageFailed = z;
        this.syncFailed = z2;
     }

    @NonNull
    public final SettingsLanguage getLanguage() {
        return this.language;
     }

    public final boolean isStorageFailed() {
        return this.storageFailed;
     }

    public final boolean isSyncFailed() {
        return this.syncFailed;
     }

    @NonNull
    public final SettingsLanguageUpdate copy(@NonNull SettingsLanguage settingsLanguage, boolean z, boolean z2) {
        return new SettingsLanguageUpdate(settingsLanguage, z, z2);
     }

    @Override
    public boolean equals(@Nullable Object object) {
        if(this != object) {
            if(!(object instanceof SettingsLanguageUpdate)) {
                return false;
             }

            // The language is compared by reference with !=, not with equals; the two flags are
            // compared by value below.
            if(this.language != ((SettingsLanguageUpdate)object).language) {
                return false;
             }

            if(this.storageFailed != ((SettingsLanguageUpdate)object).storageFailed) {
                return false;
             }

            return this.syncFailed == ((SettingsLanguageUpdate)object).syncFailed;
         }

        return true;
     }

    @NonNull
    public final SettingsLanguage getLanguageSetting() {
        return this.language;
     }

    public final boolean getStorageFailed() {
        return this.storageFailed;
     }

    public final boolean getSyncFailed() {
        return this.syncFailed;
     }

    @Override
    public int hashCode() {
        // Multiplies the language hash by 31 and folds in storageFailed through
        // BooleanHashStep.next with 31. syncFailed's Boolean hash is then added without a
        // multiplier.
        int result = this.language.hashCode() * 0x1F;
        int storageHash = BooleanHashStep.next(this.storageFailed, result, 0x1F);
        return Boolean.hashCode(this.syncFailed) + storageHash;
     }

    @Override
    @NonNull
    public String toString() {
        // BooleanToStringTail.finish receives the builder, syncFailed and the closing parenthesis
        // to complete the text.
        return BooleanToStringTail.finish(new StringBuilder("SettingsLanguageUpdate(language=").append(this.language).append(", storageFailed=").append(this.storageFailed).append(", syncFailed="), this.syncFailed, ')');
     }
}
