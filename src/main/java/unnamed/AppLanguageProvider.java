package unnamed;

import com.alibaba.dalrinia.core.AppLanguage;

public interface AppLanguageProvider {

    @Nullable2
    AppLanguage getLanguage();

    void setLanguage(@NonNull3 AppLanguage language);

    @Nullable2
    LanguageResult getLocaleResources(@NonNull3 String language);

    void putLocaleResources(@NonNull3 String language, @NonNull3 LanguageResult language_resources);

    void removeLanguage(@NonNull3 String language);

    /**
     * Companion holds no state, and both constructors ignore their input. INSTANCE is always the
     * shared DEFAULT.
     */
    final class Companion {
        public static final Companion DEFAULT = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @NonNull3
    Companion INSTANCE = Companion.DEFAULT;
}
