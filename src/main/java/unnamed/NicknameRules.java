package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * The profile nickname's rules, as ProfileSettingsView uses them: at most 20 characters (counted
 * in code points, the limit the view shows), no line breaks, and a save is offered only for a
 * non-blank trimmed name that differs from the current one.
 *
 * The view calls the Kotlin default-argument bridges (exceedsLimit$default, validate$default:
 * mask bit 2 / 4 = the limit argument left at its default); they are written out here so the
 * Java caller compiles as the decompiled call reads.
 */
public final class NicknameRules {
    public static final int MAX_LENGTH = 20;

    @NonNull
    public static final NicknameRules INSTANCE = new NicknameRules();

    /**
     * Drops line breaks (pasted text included). It does not cut at the limit: over-long text stays
     * visible and the counter turns red, as updateState shows it.
     */
    @NonNull
    public static final InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            boolean hasBreak = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c == '\n' || c == '\r') {
                    hasBreak = true;
                    break;
                }
            }
            if (!hasBreak) return null;
            SpannableStringBuilder kept = new SpannableStringBuilder();
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (c != '\n' && c != '\r') kept.append(c);
            }
            return kept;
        }
    };

    private NicknameRules() {
    }

    /** Whether [text] has more than [limit] characters (code points). */
    public boolean exceedsLimit(@NonNull String text, int limit) {
        return text.codePointCount(0, text.length()) > limit;
    }

    /**
     * The name to save: [text] trimmed, or null when it is blank, over [limit], or the same as
     * [current].
     */
    @Nullable
    public String validate(@NonNull String text, @Nullable String current, int limit) {
        String trimmed = text.trim();
        if (trimmed.isEmpty() || exceedsLimit(trimmed, limit)) return null;
        if (current != null && trimmed.equals(current.trim())) return null;
        return trimmed;
    }

    public static boolean exceedsLimit$default(NicknameRules rules, String text, int limit, int mask, Object unused) {
        if ((mask & 2) != 0) limit = MAX_LENGTH;
        return rules.exceedsLimit(text, limit);
    }

    @Nullable
    public static String validate$default(NicknameRules rules, String text, String current, int limit, int mask, Object unused) {
        if ((mask & 4) != 0) limit = MAX_LENGTH;
        return rules.validate(text, current, limit);
    }
}
