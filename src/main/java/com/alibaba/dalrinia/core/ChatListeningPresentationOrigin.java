package com.alibaba.dalrinia.core;

import kotlin.enums.EnumEntriesKt;

import unnamed.NonNull3;
import unnamed.hz3;
import unnamed.jr2;

/**
 * Only one origin exists, so getEntries always holds exactly LOCAL_SELECTION at ordinal zero.
 */
public enum ChatListeningPresentationOrigin {
    LOCAL_SELECTION;

    private static final hz3 $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NonNull3
    public static final Companion Companion = new Companion(0);

    public static final class Companion {
        public Companion() {
        }

        public Companion(jr2 defaultConstructorMarker) {
        }

        public Companion(int i) {
        }
    }

    @NonNull3
    public static hz3<ChatListeningPresentationOrigin> getEntries() {
        return $ENTRIES;
    }
}
