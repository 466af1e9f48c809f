/*
 * Converts Boolean, Integer, Long and String session values to and from UTF-8 bytes, and reports
 * whether a stored string carries the versioned or the legacy prefix. serialize writes a type
 * letter, a colon and the value's text, and deserialize splits that back into the typed object, so
 * the two are inverses for these four types. Bytes that break the format raise
 * SessionCipherCorrupt.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.SessionCipherCorrupt;

import kotlin.text.StringsKt;
import kotlin.text.Charsets;

public final class SessionValueCodec {

    @NonNull
    public static final String LEGACY_PREFIX = "qwsecv";

    @NonNull
    public static final SessionValueCodec INSTANCE = new SessionValueCodec(0);

    @NonNull
    public static final String VERSION_PREFIX = "qwsecv1:";

    public SessionValueCodec() {
    }

    // Values are stored as "<type letter>:<text>" with B, I, L or S as the type letter.
    @NonNull
    public final Object deserialize(@NonNull byte[] data) throws SessionCipherCorrupt {
        boolean z;
        data.getClass();
        String raw = new String(data, Charsets.UTF_8);
        int colonIndex = raw.indexOf(':');
        // The colon must be the second character, so the type letter is exactly one char. "S:a:b"
        // still decodes to "a:b" because indexOf finds the first colon. Empty input gives -1 and
        // is rejected here, before charAt(0) could fail.
        if (colonIndex != 1) {
            throw new SessionCipherCorrupt(null, 1, null);
        }
        String text = raw.substring(colonIndex + 1);
        char type = raw.charAt(0);
        if (type == 'B') {
            // Only the exact lowercase words pass, so "TRUE" or " true" is rejected.
            if (text.equals("true")) {
                z = true;
            } else {
                if (!text.equals("false")) {
                    throw new SessionCipherCorrupt(null, 1, null);
                }
                z = false;
            }
            return Boolean.valueOf(z);
        }
        if (type == 'I') {
            // toIntOrNull returns null for non-numeric or out-of-range text, so "I:2147483648" is
            // rejected while "L:2147483648" decodes.
            Integer intValue = StringsKt.toIntOrNull(text);
            if (intValue != null) {
                return intValue;
            }
            throw new SessionCipherCorrupt(null, 1, null);
        }
        if (type != 'L') {
            if (type == 'S') {
                return text;
            }
            throw new SessionCipherCorrupt(null, 1, null);
        }
        Long longValue = StringsKt.toLongOrNull(text);
        if (longValue != null) {
            return longValue;
        }
        throw new SessionCipherCorrupt(null, 1, null);
    }

    @NonNull
    public final byte[] serialize(@NonNull Object value) {
        String str;
        value.getClass();
        if (value instanceof Boolean) {
            str = "B:" + ((Boolean) value).booleanValue();
        } else if (value instanceof Integer) {
            str = "I:" + ((Number) value).intValue();
        } else if (value instanceof Long) {
            str = "L:" + ((Number) value).longValue();
        } else {
            if (!(value instanceof String)) {
                // Any other type, for example Double or Short, goes to Preconditions2.fail.
                Preconditions2.fail("不支持的正式 Session 字段类型");
                return null;
            }
            str = "S:" + ((String) value);
        }
        // Uses the same Charsets.UTF_8 charset as deserialize, so the bytes decode back to the same text.
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        bytes.getClass();
        return bytes;
    }

    public final boolean isEncoded(@Nullable Object value) {
        // Matches the versioned prefix case-sensitively, since ignoreCase is false.
        return (value instanceof String) && StringsKt.startsWith((String) value, VERSION_PREFIX, false);
    }

    public final boolean isLegacyEncoded(@Nullable Object value) {
        // Needs the bare legacy prefix without the versioned one, so "qwsecv1:x" is never legacy
        // while "qwsecv2x" is.
        return (value instanceof String) && StringsKt.startsWith((String) value, LEGACY_PREFIX, false) && !StringsKt.startsWith((String) value, VERSION_PREFIX, false);
    }

    public SessionValueCodec(int unused) {
    }
}
