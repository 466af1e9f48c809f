/*
 * Compares JSON values structurally and converts strings to and from JSON-escaped form. jsonEquals
 * recurses through JSONObject keys and JSONArray indices and uses equals for all other values.
 * escapeJson and unescapeJson scan with their regex and rebuild the string with
 * Matcher.appendReplacement only when something matches. With no match, the input is returned as
 * it is. unescapeJson works on the output of JsonStringNormalizer.normalize, not on the raw input.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility methods for comparing, escaping and unescaping JSON.
 */
@ReferenceReason
@ReferencePos
public final class JsonUtils2 {

    /**
     * Matches a backslash plus the character after it. Without DOTALL, a backslash followed by a
     * line terminator is not matched.
     */
    public static final Pattern UNESCAPE_PATTERN = Pattern.compile("\\\\.");

    /**
     * Matches one character that needs escaping: backslash, quote, slash, backspace, form feed,
     * newline, carriage return or tab.
     */
    public static final Pattern ESCAPE_PATTERN = Pattern.compile("[\\\\\"/\b\f\n\r\t]");

    @ReferencePos
    public static boolean jsonEquals(@Nullable final Object first, @Nullable final Object second) {
        // Two nulls are equal. After this check, exactly one null means not equal.
        if (first == null && second == null) {
            return true;
        }

        if (null == first || null == second) {
            return false;
        }

        if (first instanceof JSONObject && second instanceof JSONObject) {
            final JSONObject jsonObject1 = (JSONObject) first;
            final JSONObject jsonObject2 = (JSONObject) second;
            // Because the sizes match and every key of the first is in the second, the key sets
            // are equal, so a check in one direction is enough.
            if (jsonObject1.length() != jsonObject2.length()) {
                return false;
            }
            final Iterator<String> keys = jsonObject1.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                if (!jsonObject2.has(key)) {
                    return false;
                }
                try {
                    ArgumentChecks.verify(key);
                    if (!jsonEquals(jsonObject1.get(key), jsonObject2.get(key))) {
                        return false;
                    }
                } catch (JSONException e1) {
                    return false;
                }
            }
            return true;
        }

        if (first instanceof JSONArray && second instanceof JSONArray) {
            final JSONArray jsonArray1 = (JSONArray) first;
            final JSONArray jsonArray2 = (JSONArray) second;
            if (jsonArray1.length() != jsonArray2.length()) {
                return false;
            }
            // Arrays are compared in order, so the same elements in a different order are unequal.
            for (int index = 0; index < jsonArray1.length(); index++) {
                try {
                    if (!jsonEquals(jsonArray1.get(index), jsonArray2.get(index))) {
                        return false;
                    }
                } catch (JSONException e) {
                    return false;
                }
            }
            return true;
        }

        // Any other pair falls back to equals. For example, Integer 1 and Long 1 are unequal here.
        return first.equals(second);
    }

    @ReferencePos
    @Nullable
    public static String escapeJson(@Nullable String inputJson) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(inputJson)) {
            return inputJson;
        }
        Matcher matcher = ESCAPE_PATTERN.matcher(inputJson);
        // The buffer is created only at the first match, so input with nothing to escape is
        // returned without rebuilding.
        StringBuffer stringBuffer = null;
        while (matcher.find()) {
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
            }
            // appendReplacement treats a backslash in the replacement as an escape. So the
            // replacement for newline outputs backslash-n, and the replacement for backslash
            // outputs two backslashes.
            char character = matcher.group().charAt(0);
            switch (character) {
                case '\b':
                    matcher.appendReplacement(stringBuffer, "\\\\b");
                    break;
                case '\f':
                    matcher.appendReplacement(stringBuffer, "\\\\f");
                    break;
                case '\n':
                    matcher.appendReplacement(stringBuffer, "\\\\n");
                    break;
                case '\r':
                    matcher.appendReplacement(stringBuffer, "\\\\r");
                    break;
                case '\"':
                    matcher.appendReplacement(stringBuffer, "\\\\\\\"");
                    break;
                case '/':
                    matcher.appendReplacement(stringBuffer, "\\\\/");
                    break;
                case '\\':
                    matcher.appendReplacement(stringBuffer, "\\\\\\\\");
                    break;
                case '\t':
                    matcher.appendReplacement(stringBuffer, "\\\\t");
                    break;
                default:
                    break;
            }
        }
        if (stringBuffer != null) {
            // Copies the text after the last match. Without this step, that text would be lost.
            matcher.appendTail(stringBuffer);
            inputJson = stringBuffer.toString();
        }

        return inputJson;
    }

    @ReferencePos
    @NonNull
    public static String unescapeJson(@NonNull final String inputJson) {
        if (TextUtils.isEmpty(inputJson)) {
            return inputJson;
        }
        String realJson = JsonStringNormalizer.normalize(inputJson);
        Matcher matcher = UNESCAPE_PATTERN.matcher(realJson);
        StringBuffer stringBuffer = null;
        while (matcher.find()) {
            if (stringBuffer == null) {
                stringBuffer = new StringBuffer();
            }
            // The character right after the backslash selects the replacement.
            char character = matcher.group().charAt(1);
            switch (character) {
                case 'b':
                    matcher.appendReplacement(stringBuffer, "\b");
                    break;
                case 'f':
                    matcher.appendReplacement(stringBuffer, "\f");
                    break;
                case 'n':
                    matcher.appendReplacement(stringBuffer, "\n");
                    break;
                case 'r':
                    matcher.appendReplacement(stringBuffer, "\r");
                    break;
                case '\"':
                    matcher.appendReplacement(stringBuffer, "\"");
                    break;
                case '/':
                    matcher.appendReplacement(stringBuffer, "/");
                    break;
                case '\\':
                    // In the replacement, the two backslashes collapse to one, so an escaped
                    // backslash becomes a single backslash.
                    matcher.appendReplacement(stringBuffer, "\\\\");
                    break;
                case 't':
                    matcher.appendReplacement(stringBuffer, "\t");
                    break;
                // Any other escape still present after normalization, such as backslash-u, is
                // reported through Failures.fail and the method returns null.
                default:
                    Failures.fail("Found an escaped character that should never be.");
                    return null;
            }
        }
        if (stringBuffer != null) {
            matcher.appendTail(stringBuffer);
            realJson = stringBuffer.toString();
        }
        return realJson;
    }

}
