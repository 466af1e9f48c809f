/*
 * Masks sensitive values before RPC data is logged. A key's sensitivity comes from matching its
 * lower-cased name against two substring lists. redactBody walks the parsed JSON so that a
 * sensitive key raises the level for everything beneath it. Strings are then replaced by *** or
 * shown only at both ends.
 */
package com.obtaren.qwnote.rpc;

import java.util.List;
import java.util.Locale;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.NonNull;
import unnamed.ResultFailureKt;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

@SourceDebugExtension("SMAP\nLiteRpcLogRedactor.kt\nKotlin\n*S Kotlin\n*F\n+ 1 LiteRpcLogRedactor.kt\ncom/obtaren/qwnote/rpc/LiteRpcLogRedactor\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,144:1\n1747#2,3:145\n1747#2,3:148\n*S KotlinDebug\n*F\n+ 1 LiteRpcLogRedactor.kt\ncom/obtaren/qwnote/rpc/LiteRpcLogRedactor\n*L\n94#1:145,3\n95#1:148,3\n*E\n")
public final class LiteRpcLogRedactor {
    private static final int VISIBLE_CHARS = 4;

    @NonNull
    public static final LiteRpcLogRedactor INSTANCE = new LiteRpcLogRedactor();

    @NonNull
    private static final String MASK = "***";

    /**
     * Matched as substrings, so keys such as sessionCookie or userPassword count; this list is
     * checked first.
     */
    @NonNull
    private static final List<String> FULLY_MASKED_KEYS = kotlin.collections.CollectionsKt.listOf(new String[]{"password", "passwd", "secret", "credential", "signature", "cookie", "verificationcode", "smscode", "authcode"});

    /**
     * A key matching both lists, such as tokenSecret, is fully masked because the full list is
     * checked first.
     */
    @NonNull
    private static final List<String> PARTIALLY_MASKED_KEYS = kotlin.collections.CollectionsKt.listOf(new String[]{"token", "authorization"});

    private LiteRpcLogRedactor() {
    }

    @NonNull
    public final String redactNamedValue(@NonNull String key, @Nullable String value) {
        // Null gives an empty string, and an empty value comes back as is before the key is
        // classified.
        if (value == null || value.length() == 0) {
            return value == null ? "" : value;
        }
        return mask(classify(key), value);
    }

    @NonNull
    public final String redactBody(@Nullable Object body) {
        String text = body != null ? body.toString() : null;
        if (text == null) {
            text = "";
        }
        if (text.length() == 0) {
            return "";
        }
        // Bodies that are not valid JSON are returned unchanged.
        String redacted = null;
        // Only a leading { or [ triggers parsing, so a body that starts with whitespace is
        // returned unchanged. Redaction edits a fresh parse, not the caller's body object.
        if (kotlin.text.StringsKt.startsWith(text, "{", false)) {
            try {
                redacted = redactObject(new JSONObject(text), Sensitivity.NONE).toString();
            } catch (Throwable throwable) {
                redacted = null;
            }
        } else if (kotlin.text.StringsKt.startsWith(text, "[", false)) {
            try {
                redacted = redactArray(new JSONArray(text), Sensitivity.NONE).toString();
            } catch (Throwable throwable) {
                redacted = null;
            }
        }
        return redacted != null ? redacted : text;
    }

    private final Sensitivity classify(String key) {
        // Locale.ROOT keeps lower-casing independent of the device locale, so a key such as
        // AuthCode still matches authcode.
        String lowerKey = key.toLowerCase(Locale.ROOT);
        for (String fullyMaskedKey : FULLY_MASKED_KEYS) {
            if (kotlin.text.StringsKt.contains(lowerKey, fullyMaskedKey, false)) {
                return Sensitivity.FULL;
            }
        }
        for (String partiallyMaskedKey : PARTIALLY_MASKED_KEYS) {
            if (kotlin.text.StringsKt.contains(lowerKey, partiallyMaskedKey, false)) {
                return Sensitivity.PARTIAL;
            }
        }
        return Sensitivity.NONE;
    }

    private final String mask(Sensitivity sensitivity, String value) {
        if (value.length() == 0) {
            return value;
        }
        if (sensitivity == Sensitivity.FULL) {
            return MASK;
        }
        if (sensitivity == Sensitivity.PARTIAL) {
            return partiallyMask(value);
        }
        return value;
    }

    private final String partiallyMask(String value) {
        // Values of 8 characters or fewer are fully masked; longer ones keep 4 characters at each
        // end, so abcdefghij becomes abcd***ghij.
        if (value.length() <= 8) {
            return MASK;
        }
        return new StringBuilder(kotlin.text.StringsKt.take(value, 4)).append(MASK).append(kotlin.text.StringsKt.takeLast(value, 4)).toString();
    }

    private final JSONObject redactObject(JSONObject obj, Sensitivity sensitivity) throws JSONException {
        // Keys are first copied to a list, so put replaces values while the loop walks a separate
        // snapshot.
        for (String key : kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.asSequence(obj.keys()))) {
            // The level only rises on the way down: under credential, a nested id key stays FULL,
            // so {"credential":{"id":"abc"}} becomes {"credential":{"id":"***"}}.
            obj.put(key, redactAny(obj.get(key), sensitivity.escalatedBy(classify(key))));
        }
        return obj;
    }

    private final JSONArray redactArray(JSONArray array, Sensitivity sensitivity) throws JSONException {
        int length = array.length();
        for (int index = 0; index < length; index++) {
            // Array elements have no key, so they inherit the enclosing level unchanged.
            array.put(index, redactAny(array.get(index), sensitivity));
        }
        return array;
    }

    private final Object redactAny(Object any, Sensitivity sensitivity) throws JSONException {
        if (any instanceof JSONObject) {
            return redactObject((JSONObject) any, sensitivity);
        }
        if (any instanceof JSONArray) {
            return redactArray((JSONArray) any, sensitivity);
        }
        // Only strings are masked; numbers, booleans and JSON null pass through as they are at any
        // level.
        return any instanceof String ? mask(sensitivity, (String) any) : any;
    }

    public enum Sensitivity {
        NONE,
        PARTIAL,
        FULL;

        @NonNull
        public final Sensitivity escalatedBy(@NonNull Sensitivity other) {
            // Keeps the higher of the two by declaration order, so reordering the constants
            // changes the result; FULL.escalatedBy(NONE) stays FULL.
            return other.ordinal() > ordinal() ? other : this;
        }
    }
}
