/*
 * Percent-encodes a string for use as a single URL path segment, working on its UTF-8 bytes and
 * writing escapes with uppercase hex digits.
 */
package com.obtaren.qwnote.paas.record.onertc;

import java.nio.charset.StandardCharsets;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nOneRtcJoinCredentialResolver.kt\nKotlin\n*S Kotlin\n*F\n+ 1 OneRtcJoinCredentialResolver.kt\ncom/obtaren/qwnote/paas/record/onertc/OneRtcJoinCredentialResolverKt\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,531:1\n13586#2,2:532\n*S KotlinDebug\n*F\n+ 1 OneRtcJoinCredentialResolver.kt\ncom/obtaren/qwnote/paas/record/onertc/OneRtcJoinCredentialResolverKt\n*L\n514#1:532,2\n*E\n")
public final class OneRtcJoinCredentialResolverKt {
    @NonNull
    private static final String HEX_DIGITS = "0123456789ABCDEF";

    // Percent-encodes every UTF-8 byte outside the RFC 3986 unreserved set.
    static final String encodePathSegment(String segment) {
        StringBuilder builder = new StringBuilder();
        String hexDigits = HEX_DIGITS;
        for (byte it : segment.getBytes(StandardCharsets.UTF_8)) {
            // Masking with 255 turns a signed byte into the range 0 to 255. Without it, non-ASCII
            // bytes would be negative and would break both the range checks and the hex lookup.
            int value = it & 255;
            // Each upper bound is the character that comes just after the last one allowed: '{'
            // follows 'z', '[' follows 'Z' and ':' follows '9'.
            if (('a' <= value && value < '{') || (('A' <= value && value < '[') || (('0' <= value && value < ':') || value == '-' || value == '.' || value == '_' || value == '~'))) {
                builder.append((char) value);
            } else {
                builder.append('%');
                // The high nibble comes from the top four bits and the low nibble from it & 15,
                // which gives the same four bits as value & 15. For example, a space (32) becomes
                // "%20", and é (UTF-8 bytes C3 A9) becomes "%C3%A9".
                builder.append(hexDigits.charAt(value >>> 4));
                builder.append(hexDigits.charAt(it & 15));
            }
        }
        return builder.toString();
    }
}
