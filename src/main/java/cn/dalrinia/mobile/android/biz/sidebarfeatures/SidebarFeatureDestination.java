/*
 * Lists the sidebar feature destinations, each paired with a route name string; the only constant
 * is EXTENSION, with route "extension". The companion's findByRouteName maps a route name back to
 * its constant.
 */
package cn.dalrinia.mobile.android.biz.sidebarfeatures;

import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum SidebarFeatureDestination {
    EXTENSION("extension");

    /**
     * Built once from values() and returned by getEntries, holding the constants in declaration
     * order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NonNull
    public static final Companion Companion = new Companion(0);
    @NonNull
    private final String routeName;

    SidebarFeatureDestination(String routeName) {
        this.routeName = routeName;
    }

    @NonNull
    public static EnumEntries<SidebarFeatureDestination> getEntries() {
        return $ENTRIES;
    }

    @NonNull
    public final String getRouteName() {
        return routeName;
    }

    @SourceDebugExtension("SMAP\nSidebarFeatureDestination.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SidebarFeatureDestination.kt\ncn/dalrinia/mobile/android/biz/sidebarfeatures/SidebarFeatureDestination$Companion\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n*L\n1#1,18:1\n1282#2,2:19\n*S KotlinDebug\n*F\n+ 1 SidebarFeatureDestination.kt\ncn/dalrinia/mobile/android/biz/sidebarfeatures/SidebarFeatureDestination$Companion\n*L\n15#1:19,2\n*E\n")
    public static final class Companion {

        public Companion() {}

        @Nullable
        public final SidebarFeatureDestination findByRouteName(@Nullable String routeName) {
            // Scans the constants in declaration order using null-aware equality: "extension"
            // returns EXTENSION, while null or any other string, including a different letter
            // case, returns null.
            for (SidebarFeatureDestination destination : SidebarFeatureDestination.values()) {
                if (Intrinsics.areEqual(destination.getRouteName(), routeName)) {
                    return destination;
                }
            }
            return null;
        }

        public Companion(DefaultConstructorMarker marker) {}

        public Companion(int unused) {}
    }
}
