/*
 * Declares a store for the app's current language and for per-language resource results, which are
 * read, written and removed by a language string.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AppLanguage;

public interface AppLanguageProvider {

    @Nullable
    AppLanguage getLanguage();

    void setLanguage(@NonNull AppLanguage language);

    @Nullable
    LanguageResult getLocaleResources(@NonNull String language);

    void putLocaleResources(@NonNull String language, @NonNull LanguageResult language_resources);

    void removeLanguage(@NonNull String language);

    /**
     * Holds no state; both constructors do nothing, and DEFAULT is the shared instance exposed as
     * INSTANCE.
     */
    final class Companion {
        public static final Companion DEFAULT = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    Companion INSTANCE = Companion.DEFAULT;
}
