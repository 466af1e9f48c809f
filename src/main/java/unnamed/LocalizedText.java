/*
 * Immutable text with an optional language that round-trips through a Bundle. toBundle always
 * writes the text under FIELD_TEXT, and writes the language under FIELD_LANGUAGE only when it is
 * present; fromBundle reads both back. Equality and hashing cover both fields.
 */
package unnamed;

import android.annotation.Nullable;
import android.os.Bundle;

import androidx.annotation.Keep;
import java.util.Objects;

@Keep
public class LocalizedText {


    public static final String FIELD_LANGUAGE = Assertions.fieldName(0);
    /**
     * The base-36 rendering of 1, which is "1".
     */
    public static final String FIELD_TEXT = Integer.toString(1, 36);

    public final String text;


    public final @Nullable String language;
    public LocalizedText(@Nullable String language, String text) {
        this.language = Assertions.normalize(language);
        this.text = text;
    }
    public static LocalizedText fromBundle(Bundle bundle) {
        // A missing text entry throws NullPointerException; a missing language is passed on as
        // null.
        return new LocalizedText(bundle.getString(FIELD_LANGUAGE), Objects.requireNonNull(bundle.getString(FIELD_TEXT)));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (language != null) {
            bundle.putString(FIELD_LANGUAGE, language);
        }
        bundle.putString(FIELD_TEXT, text);
        return bundle;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocalizedText localizedText = (LocalizedText) o;
        return Objects.equals(language, localizedText.language) && Objects.equals(text, localizedText.text);
    }

    @Override
    public int hashCode() {
        // Calls text.hashCode() directly, so text must be non-null; a null language contributes 0.
        return (((text.hashCode() * 31) + (language == null ? 0 : language.hashCode())));
    }

    @Override
    public String toString() {
        return KeyBuilder.finish(new StringBuilder("{ lang=").append(language).append(", '"), text, "' }");
    }

}
