/*
 * Turns a code string into a SpannableString with colored comments, strings and numbers and bold
 * keywords, choosing one of ten static LanguageRules sets from a language name. highlight
 * normalizes that name through findRules and then walks the text once from left to right. At each
 * position it tries line comments, then the block comment, then string delimiters, digits and
 * identifiers, in that order. Each matched token moves the index past its end, so spans never
 * overlap. The scan methods return a token's exclusive end, applySpan attaches spans, and
 * LanguageRules.matchesKeyword checks identifiers against a length-keyed index built in its
 * constructor.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.ColorInt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nQWCodeSyntaxHighlighter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWCodeSyntaxHighlighter.kt\ncn/dalrinia/mobile/android/base/ui/code/QWCodeSyntaxHighlighter\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,188:1\n288#2,2:189\n1#3:191\n*S KotlinDebug\n*F\n+ 1 QWCodeSyntaxHighlighter.kt\ncn/dalrinia/mobile/android/base/ui/code/QWCodeSyntaxHighlighter\n*L\n36#1:189,2\n*E\n")
public final class CodeSyntaxHighlighter {

    /**
     * Same bound as the literal 20000 in highlight, where longer code comes back without spans;
     * highlight compares the literal, so changing only this constant has no effect there.
     */
    public static final int MAX_TEXT_LENGTH = 20000;
    /**
     * Same bound as the literal 200 in highlight, where a depth above it returns the code
     * unchanged.
     */
    public static final int MAX_DEPTH = 200;

    /**
     * The int constructor ignores its argument, and every field of this class is static, so any
     * instance behaves the same as this one.
     */
    @NonNull
    public static final CodeSyntaxHighlighter INSTANCE = new CodeSyntaxHighlighter(0);

    @NonNull
    public static final Set<String> commonKeywords;

    @NonNull
    public static final LanguageRules cLikeRules;

    @NonNull
    public static final LanguageRules shellRules;

    @NonNull
    public static final LanguageRules pythonRules;

    @NonNull
    public static final LanguageRules sqlRules;

    @NonNull
    public static final LanguageRules markupRules;

    @NonNull
    public static final LanguageRules cssRules;

    @NonNull
    public static final LanguageRules jsonRules;

    @NonNull
    public static final LanguageRules yamlRules;

    @NonNull
    public static final LanguageRules configRules;

    @NonNull
    public static final LanguageRules markdownRules;

    static {
        // Keywords pooled from several languages and shared by the C-like and shell rules, then
        // extended for Python and SQL; matching is case-sensitive, so only these exact lowercase
        // spellings become bold.
        commonKeywords = SetsKt.setOf(new String[]{"as", "async", "await", "break", "case", "catch", "class", "const", "continue", "data", "default", "defer", "do", "else", "enum", "extends", "false", "final", "finally", "fn", "for", "fun", "function", "guard", "if", "impl", "import", "in", "interface", "internal", "let", "match", "mod", "new", "nil", "null", "package", "private", "protected", "protocol", "public", "return", "static", "struct", "super", "switch", "this", "throw", "throws", "trait", "true", "try", "typealias", "use", "val", "var", "when", "where", "while", "yield"});
        // highlight tries line comment prefixes in list order at each position, and the first
        // prefix that matches wins.
        List<String> slashComments = CollectionsKt.listOf("//");

        Pair<String, String> slashStarComment = new Pair<>("/*", "*/");
        // The backtick is a delimiter here, and because cLikeRules sets multilineTemplate, only a
        // backtick string may continue past a newline.
        Set<Character> cLikeDelimiters = SetsKt.setOf(new Character[]{'\'', '"', '`'});

        // findRules maps C, C++, C#, Java, Kotlin, JavaScript, TypeScript, Go, Rust, Swift, Dart
        // and Objective-C names to this one set.
        cLikeRules = new LanguageRules(slashComments, slashStarComment, cLikeDelimiters, true, commonKeywords);
        Set<Character> shellDelimiters = SetsKt.setOf(new Character[]{'\'', '"', '`'});

        // Only '#' starts a comment and there is no block comment, so a shell script's text is
        // otherwise split only into strings, numbers and identifiers.
        shellRules = new LanguageRules(CollectionsKt.listOf("#"), null, shellDelimiters, true, commonKeywords);
        // plus returns a new set holding the union, so commonKeywords stays unchanged; findRules
        // also uses this rule set for ruby and toml.
        Set<String> pythonKeywords = SetsKt.plus(commonKeywords, (Iterable) SetsKt.setOf(new String[]{"def", "elif", "except", "from", "lambda", "nonlocal", "pass", "raise", "with"}));

        Set<Character> pythonDelimiters = SetsKt.setOf(new Character[]{'\'', '"'});

        pythonRules = new LanguageRules(CollectionsKt.listOf("#"), null, pythonDelimiters, true, pythonKeywords);
        Set<String> sqlKeywords = SetsKt.plus(commonKeywords, (Iterable) SetsKt.setOf(new String[]{"alter", "create", "delete", "distinct", "drop", "from", "group", "having", "insert", "into", "join", "limit", "order", "select", "union", "update", "values"}));
        Set<Character> sqlDelimiters = SetsKt.setOf(new Character[]{'\'', '"', '`'});

        // Keywords are matched case-sensitively, so "select" is bold but "SELECT" is not.
        sqlRules = new LanguageRules(CollectionsKt.listOf("--"), new Pair<>("/*", "*/"), sqlDelimiters, true, sqlKeywords);
        // These shared empty collections mean no line comment prefixes and no keywords; with no
        // keywords, matchesKeyword finds no list for any length and returns false.
        List noLineComments = EmptyList.INSTANCE;
        Set noKeywords = EmptySet.INSTANCE;
        // The backtick is not a delimiter here, so multilineTemplate has no effect; only comments,
        // quoted strings and numbers get color.
        markupRules = new LanguageRules(noLineComments, new Pair<>("<!--", "-->"), SetsKt.setOf(new Character[]{'\'', '"'}), false, noKeywords);
        cssRules = new LanguageRules(noLineComments, new Pair<>("/*", "*/"), SetsKt.setOf(new Character[]{'\'', '"'}), false, noKeywords);

        Set<Character> jsonDelimiters = SetsKt.setOf('"');
        Set<String> jsonKeywords = SetsKt.setOf(new String[]{"false", "null", "true"});

        // No comments are recognized and only double quotes open strings; true, false and null are
        // the only words made bold.
        jsonRules = new LanguageRules(noLineComments, null, jsonDelimiters, false, jsonKeywords);

        Set<String> yamlKeywords = SetsKt.setOf(new String[]{"false", "null", "true"});

        yamlRules = new LanguageRules(CollectionsKt.listOf("#"), null, SetsKt.setOf(new Character[]{'\'', '"'}), false, yamlKeywords);

        // Both '#' and ';' start a comment that runs to the end of the line.
        configRules = new LanguageRules(CollectionsKt.listOf(new String[]{"#", ";"}), null, SetsKt.setOf(new Character[]{'\'', '"'}), false, noKeywords);

        // The backtick is the only delimiter, and multilineTemplate is true, so a backtick span
        // may cross newlines and runs to the next unescaped backtick or to the end of the text.
        markdownRules = new LanguageRules(noLineComments, new Pair<>("<!--", "-->"), SetsKt.setOf('`'), true, noKeywords);
    }

    public CodeSyntaxHighlighter() {
    }

    public CodeSyntaxHighlighter(int i) {
    }

    // Kotlin default-argument bridge: mask bit 8 selects the default (not bold).
    public static void applySpan$default(CodeSyntaxHighlighter highlighter, SpannableString spannableString, int start, int end, int color, boolean bold, int mask, Object marker) {
        highlighter.applySpan(spannableString, start, end, color, (mask & 8) != 0 ? false : bold);
    }

    /**
     * Called for every token highlight finds; an empty or reversed range returns without adding a
     * span.
     */
    public final void applySpan(SpannableString spannableString, int start, int end, @ColorInt int color, boolean bold) {
        if (start >= end) {
            return;
        }
        // Text inserted at either edge later does not
        // take on the color.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold is a second span over the same range, set only when requested; highlight requests
        // it only for keywords.
        if (bold) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    // Normalizes a code fence info string such as "language-kotlin extra" before the lookup.
    public final LanguageRules findRules(String language) {
        String key;
        if (language != null) {
            // Example: "  Language-Kotlin extra " trims to "Language-Kotlin extra", lowercases to
            // "language-kotlin extra", is cut at the first space to "language-kotlin", and loses
            // its prefix to become "kotlin".
            String lowered = StringsKt.trim(language).toString().toLowerCase(Locale.ROOT);
            key = StringsKt.removePrefix(StringsKt.substringBefore(lowered, ' ', lowered), "language-");
        } else {
            key = null;
        }
        // key is null only when language was null.
        if (key == null) {
            return null;
        }
        // Names not listed here, such as an empty string, return null, and highlight then returns
        // the code without spans; "c#" and "c++" survive normalization because it cuts only at a
        // space.
        switch (key) {
            case "bash":
            case "shell":
            case "sh":
            case "zsh":
                return shellRules;
            case "c":
            case "cc":
            case "cpp":
            case "cxx":
            case "c++":
            case "h":
                return cLikeRules;
            case "config":
            case "conf":
            case "ini":
                return configRules;
            case "csharp":
            case "c#":
                return cLikeRules;
            case "css":
                return cssRules;
            case "dart":
                return cLikeRules;
            case "golang":
            case "go":
                return cLikeRules;
            case "html":
                return markupRules;
            case "java":
                return cLikeRules;
            case "javascript":
            case "js":
            case "jsx":
                return cLikeRules;
            case "json":
            case "jsonc":
                return jsonRules;
            case "kotlin":
            case "kt":
                return cLikeRules;
            case "less":
                return cssRules;
            case "markdown":
            case "md":
                return markdownRules;
            case "objc":
            case "objective-c":
                return cLikeRules;
            case "python":
            case "py":
                return pythonRules;
            case "ruby":
            case "rb":
                return pythonRules;
            case "rust":
            case "rs":
                return cLikeRules;
            case "scss":
                return cssRules;
            case "sql":
                return sqlRules;
            case "svelte":
            case "svg":
            case "vue":
            case "xml":
            case "htm":
                return markupRules;
            case "swift":
                return cLikeRules;
            case "toml":
                return pythonRules;
            case "typescript":
            case "ts":
            case "tsx":
                return cLikeRules;
            case "yaml":
            case "yml":
                return yamlRules;
            default:
                return null;
        }
    }

    /**
     * The character at start is not checked, because highlight calls this only when that character
     * is a letter or '_'. The result is the exclusive end, e.g. "foo_1+" from 0 returns 5.
     */
    public final int scanIdentifier(String text, int start) {
        int i = start + 1;
        while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_')) {
            i++;
        }
        return i;
    }

    /**
     * Letters, digits, '.' and '_' all extend the token, so "0x1F", "1_000" and "3.14f" each count
     * as one number. A sign stops it, so "1e-5" from 0 returns 2.
     */
    public final int scanNumber(String text, int start) {
        int i = start + 1;
        while (i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || StringsKt.contains("._", text.charAt(i), false))) {
            i++;
        }
        return i;
    }

    /**
     * Returns the exclusive end, including the closing delimiter. An unclosed string ends just
     * before the newline when allowMultiline is false, and otherwise at the end of the text.
     */
    public final int scanString(String text, int start, char delimiter, boolean allowMultiline) {
        int i = start + 1;
        boolean escaped = false;
        while (i < text.length()) {
            char ch = text.charAt(i);
            if (!allowMultiline && ch == '\n') {
                return i;
            }
            if (!escaped && ch == delimiter) {
                return i + 1;
            }
            // A backslash escapes only the next character. For "a\"b" from 0, the quote at 3 is
            // escaped and the method returns 6; for two backslashes in a row the second clears the
            // flag, so a following quote closes the string.
            escaped = !escaped && ch == '\\';
            i++;
        }
        return text.length();
    }

    @NonNull
    public final CharSequence highlight(@NonNull String code, @Nullable String language, int depth, @NonNull QWCodeSyntaxColors colors) {
        // This method never increases depth itself; the caller supplies it.
        if (depth > 200) {
            return code;
        }
        LanguageRules rules = findRules(language);
        // These early exits return the plain String, not a SpannableString, so callers get a
        // CharSequence either way.
        if (rules == null || code.length() > 20000) {
            return code;
        }
        SpannableString spannableString = new SpannableString(code);
        int i = 0;
        while (i < code.length()) {
            Object match;
            Iterator<String> it = rules.lineComments.iterator();
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    if (StringsKt.startsWith(code, (String) next, i, false)) {
                        match = next;
                        break;
                    }
                } else {
                    match = null;
                    break;
                }
            }

            String lineComment = (String) match;
            if (lineComment != null) {
                // The comment ends before the newline, which the loop later steps over as a plain
                // character.
                int newline = StringsKt.indexOf(code, '\n', i, false);
                int end = newline >= 0 ? newline : code.length();
                applySpan(spannableString, i, end, colors.comment, false);
                i = end;
            } else {
                Pair<String, String> blockCommentPair = rules.blockComment;
                // Reached only when no line comment prefix matched here, so in SQL a "--" line
                // comment takes priority.
                if (blockCommentPair != null && StringsKt.startsWith(code, blockCommentPair.getFirst(), i, false)) {
                    int closeIndex = StringsKt.indexOf(code, blockCommentPair.getSecond(), blockCommentPair.getFirst().length() + i, false);
                    int end;
                    if (closeIndex >= 0) {
                        end = closeIndex + blockCommentPair.getSecond().length();
                    } else {
                        end = code.length();
                    }
                    applySpan(spannableString, i, end, colors.comment, false);
                    i = end;
                } else {
                    char ch = code.charAt(i);
                    // Only the character that opened the string can close it, so a '"' inside a
                    // '...' string does not end it.
                    if (rules.stringDelimiters.contains(Character.valueOf(ch))) {
                        // Lines can be crossed only by backtick strings, and only when the rule
                        // set allows it.
                        int stringEnd = scanString(code, i, ch, ch == '`' && rules.multilineTemplate);
                        applySpan(spannableString, i, stringEnd, colors.string, false);
                        i = stringEnd;
                    } else if (Character.isDigit(ch)) {
                        int numberEnd = scanNumber(code, i);
                        applySpan(spannableString, i, numberEnd, colors.number, false);
                        i = numberEnd;
                    } else if (!Character.isLetter(ch) && ch != '_') {
                        i++;
                    } else {
                        int identifierEnd = scanIdentifier(code, i);
                        // Because the whole identifier is looked up by its length, "iffy" is
                        // compared only with four-letter keywords and never matches "if".
                        if (rules.matchesKeyword(code, i, identifierEnd)) {
                            applySpan(spannableString, i, identifierEnd, colors.keyword, true);
                        }
                        i = identifierEnd;
                    }
                }
            }
        }
        return spannableString;
    }

    @SourceDebugExtension("SMAP\nQWCodeSyntaxHighlighter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 QWCodeSyntaxHighlighter.kt\ncn/dalrinia/mobile/android/base/ui/code/QWCodeSyntaxHighlighter$LanguageRules\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Maps.kt\nkotlin/collections/MapsKt__MapsKt\n*L\n1#1,188:1\n1477#2:189\n1502#2,3:190\n1505#2,3:200\n1747#2,3:203\n361#3,7:193\n*S KotlinDebug\n*F\n+ 1 QWCodeSyntaxHighlighter.kt\ncn/dalrinia/mobile/android/base/ui/code/QWCodeSyntaxHighlighter$LanguageRules\n*L\n140#1:189\n140#1:190,3\n140#1:200,3\n143#1:203,3\n140#1:193,7\n*E\n")
    public static final class LanguageRules {

        @NonNull
        public final List<String> lineComments;

        /**
         * Holds the opener and the closer; null means the language has no block comment.
         */
        @Nullable
        public final Pair<String, String> blockComment;

        @NonNull
        public final Set<Character> stringDelimiters;

        /**
         * Affects only strings opened by a backtick; every other delimiter stops at a newline.
         */
        public final boolean multilineTemplate;

        @NonNull
        public final Set<String> keywords;

        /**
         * Derived from keywords in the constructor and left out of equals, hashCode, toString and
         * copy; keywords is stored by reference, so the set passed in must not change after
         * construction or the index goes stale.
         */
        @NonNull
        public final Map<Integer, List<String>> keywordsByLength;

        public LanguageRules(@NonNull List<String> lineComments, @Nullable Pair<String, String> blockComment, @NonNull Set<Character> stringDelimiters, boolean multilineTemplate, @NonNull Set<String> keywords) {
            this.lineComments = lineComments;
            this.blockComment = blockComment;
            this.stringDelimiters = stringDelimiters;
            this.multilineTemplate = multilineTemplate;
            this.keywords = keywords;
            // Group keywords by length so matching only compares candidates of the same length.
            Iterable iterable = keywords;
            // Each length maps to a list in the set's iteration order; since the input is a set,
            // no list holds a duplicate.
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            Iterator it = iterable.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object keyword = it.next();
                int length = ((String) keyword).length();
                Object empty = linkedHashMap.get(length);
                if (empty == null) {
                    empty = new ArrayList();
                    linkedHashMap.put(length, empty);
                }
                ((List) empty).add(keyword);
            }
            this.keywordsByLength = linkedHashMap;
        }

        // Kotlin default-argument bridge for copy: each mask bit keeps the current value.
        public static LanguageRules copy$default(LanguageRules rules, List<String> lineComments, Pair<String, String> blockComment, Set<Character> stringDelimiters, boolean multilineTemplate, Set<String> keywords, int mask, Object marker) {
            // Example: mask 0x1E keeps every current value except lineComments, which is taken
            // from the argument.
            return rules.copy((mask & 1) != 0 ? rules.lineComments : lineComments, (mask & 2) != 0 ? rules.blockComment : blockComment, (mask & 4) != 0 ? rules.stringDelimiters : stringDelimiters, (mask & 8) != 0 ? rules.multilineTemplate : multilineTemplate, (mask & 0x10) != 0 ? rules.keywords : keywords);
        }

        @NonNull
        public final List<String> getLineCommentList() {
            return this.lineComments;
        }

        @Nullable
        public final Pair<String, String> getBlockCommentPair() {
            return this.blockComment;
        }

        @NonNull
        public final Set<Character> getStringDelimiterSet() {
            return this.stringDelimiters;
        }

        public final boolean isMultilineTemplateEnabled() {
            return this.multilineTemplate;
        }

        @NonNull
        public final Set<String> getKeywordSet() {
            return this.keywords;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof LanguageRules)) {
                return false;
            }
            LanguageRules languageRules = (LanguageRules) other;
            // Compares the five constructor values; keywordsByLength is not compared because it is
            // derived from keywords.
            return ObjectEquality.areEqual(this.lineComments, languageRules.lineComments) && ObjectEquality.areEqual(this.blockComment, languageRules.blockComment) && ObjectEquality.areEqual(this.stringDelimiters, languageRules.stringDelimiters) && this.multilineTemplate == languageRules.multilineTemplate && ObjectEquality.areEqual(this.keywords, languageRules.keywords);
        }

        @NonNull
        public final LanguageRules copy(@NonNull List<String> lineComments, @Nullable Pair<String, String> blockComment, @NonNull Set<Character> stringDelimiters, boolean multilineTemplate, @NonNull Set<String> keywords) {
            // Going through the constructor rebuilds the length index for the new keyword set.
            return new LanguageRules(lineComments, blockComment, stringDelimiters, multilineTemplate, keywords);
        }

        /**
         * Returns the same field as getBlockCommentPair.
         */
        @Nullable
        public final Pair<String, String> getBlockComment() {
            return this.blockComment;
        }

        @Override
        public int hashCode() {
            // Combines the same five fields as equals, so equal objects hash alike; a null
            // blockComment contributes 0.
            int result = this.lineComments.hashCode() * 31;
            Pair<String, String> pair = this.blockComment;
            result = (result + (pair == null ? 0 : pair.hashCode())) * 31;
            result = (this.stringDelimiters.hashCode() + result) * 31;
            result = BooleanHashCombiner.combine(this.multilineTemplate, result, 31);
            return this.keywords.hashCode() + result;
        }

        @NonNull
        public final Set<String> getKeywords() {
            return this.keywords;
        }

        @NonNull
        public final List<String> getLineComments() {
            return this.lineComments;
        }

        public final boolean isMultilineTemplate() {
            return this.multilineTemplate;
        }

        @NonNull
        public final Set<Character> getStringDelimiters() {
            return this.stringDelimiters;
        }

        /**
         * start and end must lie within text, with end being the exclusive end of an identifier.
         * Example: "return" at 0 to 6 looks up the six-letter list and finds "return"; a length
         * with no list yields false.
         */
        public final boolean matchesKeyword(@NonNull String text, int start, int end) {
            Object next;
            List list = this.keywordsByLength.get(Integer.valueOf(end - start));
            Iterator it = (list == null ? EmptyList.INSTANCE : list).iterator();
            while (true) {
                if (it.hasNext()) {
                    next = it.next();
                    String str = (String) next;
                    String str2 = text;
                    // The candidate's length equals end - start, so this compares exactly the
                    // identifier, with case counted (ignoreCase is false).
                    if (StringsKt.regionMatches(str2, start, str, 0, str.length(), false)) {
                        break;
                    }
                    text = str2;
                } else {
                    next = null;
                    break;
                }
            }
            return ((String) next) != null;
        }

        @Override
        @NonNull
        public String toString() {
            // keywordsByLength is not printed.
            StringBuilder sb = new StringBuilder();
            sb.append("LanguageRules(lineComments=");
            sb.append(this.lineComments);
            sb.append(", blockComment=");
            sb.append(this.blockComment);
            sb.append(", stringDelimiters=");
            sb.append(this.stringDelimiters);
            sb.append(", multilineTemplate=");
            sb.append(this.multilineTemplate);
            sb.append(", keywords=");
            sb.append(this.keywords);
            sb.append(")");
            return sb.toString();
        }
    }
}
