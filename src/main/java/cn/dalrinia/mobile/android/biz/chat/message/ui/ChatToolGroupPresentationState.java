/*
 * Tracks which tool groups are expanded, keyed by group key. A user override wins if one exists.
 * Without one, a group is expanded only when its depth is below AUTO_COLLAPSE_DEPTH and it was
 * never recorded as deep. toggle flips the current state and stores it as an override, and
 * retainKeys drops overrides and deep marks for groups that are gone.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nChatToolGroupPresentationState.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatToolGroupPresentationState.kt\ncn/dalrinia/mobile/android/biz/chat/message/ui/ChatToolGroupPresentationState\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,47:1\n1#2:48\n*E\n")
public final class ChatToolGroupPresentationState {
    @Deprecated
    public static final int AUTO_COLLAPSE_DEPTH = 5;
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    public final Map<String, Boolean> expansionOverrides = new LinkedHashMap<>();
    /**
     * Keys seen at depth 5 or more; a recorded group stays collapsed even if it is later queried
     * at a shallower depth.
     */
    @NonNull
    public final Set<String> deepGroupKeys = new LinkedHashSet<>();

    public final boolean isExpanded(@NonNull String groupKey, int depth) {
        Boolean override = expansionOverrides.get(groupKey);
        if (override != null) {
            return override;
        }
        // Groups at or below the auto-collapse depth start collapsed.
        return depth < AUTO_COLLAPSE_DEPTH && !deepGroupKeys.contains(groupKey);
    }

    public final void recordDeepGroup(@NonNull String groupKey, int depth) {
        // E.g. depth 5 is recorded and depth 4 is not; a key recorded twice is kept once by the
        // set.
        if (depth >= AUTO_COLLAPSE_DEPTH) {
            deepGroupKeys.add(groupKey);
        }
    }

    public final void retainKeys(@NonNull Set<String> liveKeys) {
        Set<String> overrideKeys = expansionOverrides.keySet();
        // The key set is a view backed by the map, so retainAll removes the matching override
        // entries.
        overrideKeys.retainAll(liveKeys);
        deepGroupKeys.retainAll(liveKeys);
    }

    public final boolean toggle(@NonNull String groupKey, int depth) {
        // E.g. a group at depth 6 with no override reads collapsed, so toggle stores true and
        // returns true; a second toggle stores false.
        boolean expanded = !isExpanded(groupKey, depth);
        expansionOverrides.put(groupKey, expanded);
        return expanded;
    }

    /**
     * Holds no state, and each of its constructors does nothing.
     */
    public static final class Companion {
        public Companion() {}

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }
}
