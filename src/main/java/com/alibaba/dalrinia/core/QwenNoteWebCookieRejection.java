/*
 * Reasons a single web cookie is rejected: a malformed entry, a disallowed host, or a failed check
 * on its name, value, path, Secure, HttpOnly, SameSite or Max-Age.
 */
package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import android.annotation.NonNull;

public enum QwenNoteWebCookieRejection {
    MALFORMED_ENTRY,
    HOST_NOT_ALLOWED,
    NAME_NOT_UID,
    VALUE_EMPTY,
    PATH_NOT_ROOT,
    NOT_SECURE,
    NOT_HTTP_ONLY,
    SAME_SITE_NOT_LAX,
    MAX_AGE_NOT_POSITIVE;

    /**
     * Created once from values(), keeping declaration order for both the list and the ordinals.
     */
    private static final EnumEntries<QwenNoteWebCookieRejection> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public static EnumEntries<QwenNoteWebCookieRejection> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        }

        public Companion(int i) {
        }
    }
}
