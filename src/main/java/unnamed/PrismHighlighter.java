/*
 * Turns a code string into a CharSequence, highlighted through Prism4j when a grammar is found.
 * format returns empty code unchanged and code with no language as plain text; otherwise
 * highlightText looks up the grammar, falling back to the configured default language, and
 * renderHighlight tokenizes the code and lets a PrismSpanVisitor write spans into a
 * SpannableStringBuilder using the SpanTheme.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

public class PrismHighlighter implements TextFormatter {

    /**
     * Handed to the PrismSpanVisitor built in each renderHighlight call.
     */
    public final SpanTheme grammarLocator;

    /**
     * Default language tried when the requested one has no grammar; null or empty disables the
     * fallback.
     */
    public final String language;

    public final io.noties.prism4j.Prism4j prism;


    public PrismHighlighter(@NonNull io.noties.prism4j.Prism4j prism, @NonNull SpanTheme grammarLocator, @Nullable String language) {
        this.prism = prism;
        this.grammarLocator = grammarLocator;
        this.language = language;
    }

    @NonNull
    public static PrismHighlighter create(@NonNull io.noties.prism4j.Prism4j prism, @NonNull SpanTheme grammarLocator) {
        return new PrismHighlighter(prism, grammarLocator, null);
    }

    @NonNull
    public static PrismHighlighter createWithLanguage(@NonNull io.noties.prism4j.Prism4j prism, @NonNull SpanTheme grammarLocator, @Nullable String language) {
        return new PrismHighlighter(prism, grammarLocator, language);
    }


    @Override
    @NonNull
    public CharSequence format(@Nullable String languageString, @NonNull String code) {
        if (code.isEmpty()) {
            return code;
        }
        // A null language skips highlighting entirely; the default language is only consulted
        // inside highlightText.
        return languageString == null ? asPlainText(code) : highlightText(languageString, code);
    }

    @Nullable
    public String getLanguage() {
        return this.language;
    }

    @NonNull
    public CharSequence asPlainText(@NonNull String code) {
        return code;
    }

    @NonNull
    public CharSequence highlightText(@NonNull String languageString, @NonNull String code) {
        io.noties.prism4j.Prism4j.Grammar grammar = this.prism.grammar(languageString);
        // Example: asked for "kotlin" with no such grammar but language "java", the java grammar
        // is used and "java" is the name the visitor receives. If neither grammar exists, the code
        // comes back unhighlighted.
        if (grammar == null && !TextUtils.isEmpty(this.language)) {
            languageString = this.language;
            grammar = this.prism.grammar(languageString);
        }
        return grammar != null ? renderHighlight(languageString, grammar, code) : code;
    }

    @NonNull
    public CharSequence renderHighlight(@NonNull String languageString, @NonNull io.noties.prism4j.Prism4j.Grammar grammar, @NonNull String code) {
        SpannableStringBuilder highlighted = new SpannableStringBuilder();
        PrismSpanVisitor visitor = new PrismSpanVisitor(languageString, this.grammarLocator, highlighted);
        visitor.visit(this.prism.tokenize(code, grammar));
        return highlighted;
    }

    @NonNull
    public io.noties.prism4j.Prism4j getPrism() {
        return this.prism;
    }

    @NonNull
    public SpanTheme getGrammarLocator() {
        return this.grammarLocator;
    }
}
