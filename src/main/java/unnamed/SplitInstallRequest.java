/*
 * Request listing module names and language locales to install, assembled through a Builder. The
 * private constructor copies the builder's lists, so later builder calls do not change a request
 * that has already been built. The getters still hand out the request's own internal lists.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SplitInstallRequest {

    public static class Builder {

        public final List<Locale> languages = new ArrayList();

        public final List<String> modules = new ArrayList();

        public Builder() {
        }

        @NonNull
        public Builder addLanguage(@Nullable Locale locale) {
            // Null locales are accepted and kept, and duplicates are kept too, since both lists
            // are ArrayLists.
            this.languages.add(locale);
            return this;
        }

        public Builder addModule(String str) {
            this.modules.add(str);
            return this;
        }

        @NonNull
        public SplitInstallRequest build() {
            return new SplitInstallRequest(this);
        }
    }

    public final List languages;
    public final List modules;

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public List<Locale> getLanguages() {
        return this.languages;
    }

    public List<String> getModules() {
        return this.modules;
    }

    @Override
    public String toString() {
        // Prints modules before languages, each in List.toString form.
        return String.format("SplitInstallRequest{modulesNames=%s,languages=%s}", this.modules, this.languages);
    }

    private SplitInstallRequest(Builder builder) {
        this.modules = new ArrayList(builder.modules);
        this.languages = new ArrayList(builder.languages);
    }
}
