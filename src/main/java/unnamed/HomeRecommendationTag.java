/*
 * Holds a recommendation tag's id, name and icon string in three mutable fields, with Kotlin
 * data-class style members. Every path that stores a string rejects null: the constructor hands
 * all three to EventLogger.requireAllNonNull, while copy and each setter call getClass(), which
 * throws NullPointerException on null. hashCode depends on this, because it dereferences all three
 * fields without checks. equals, hashCode and toString all cover the same three fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HomeRecommendationTag {
    @NonNull
    public static final Companion Companion = new Companion(0);

    @NonNull
    public String id;
    @NonNull
    public String name;
    @NonNull
    public String iconSvg;

    public HomeRecommendationTag(@NonNull String str, @NonNull String str2, @NonNull String str3) {
        EventLogger.requireAllNonNull(str, str2, str3);
        this.id = str;
        this.name = str2;
        this.iconSvg = str3;
    }

    /**
     * Mask bits 1, 2 and 4 take id, name and iconSvg from the source. For example, mask 5 keeps
     * the source's id and iconSvg and uses the passed name. The result goes through copy, so its
     * null checks still apply.
     */
    public static HomeRecommendationTag copy$default(HomeRecommendationTag homeRecommendationTag, String str, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            str = homeRecommendationTag.id;
        }
        if ((i & 2) != 0) {
            str2 = homeRecommendationTag.name;
        }
        if ((i & 4) != 0) {
            str3 = homeRecommendationTag.iconSvg;
        }
        return homeRecommendationTag.copy(str, str2, str3);
    }

    @NonNull
    public final String component1() {
        return this.id;
    }

    @NonNull
    public final String component2() {
        return this.name;
    }

    @NonNull
    public final String component3() {
        return this.iconSvg;
    }

    @NonNull
    public final HomeRecommendationTag copy(@NonNull String str, @NonNull String str2, @NonNull String str3) {
        // Each getClass() throws NullPointerException on a null argument before any object is
        // built.
        str.getClass();
        str2.getClass();
        str3.getClass();
        return new HomeRecommendationTag(str, str2, str3);
    }

    @Override // java.lang.Object
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeRecommendationTag)) {
            return false;
        }
        HomeRecommendationTag homeRecommendationTag = (HomeRecommendationTag) obj;
        if (!Intrinsics.areEqual(this.id, homeRecommendationTag.id)) {
            return false;
        }
        // All three fields must match, checked in the order id, name, iconSvg.
        return Intrinsics.areEqual(this.name, homeRecommendationTag.name) && Intrinsics.areEqual(this.iconSvg, homeRecommendationTag.iconSvg);
    }

    @NonNull
    public final String getIconSvg() {
        return this.iconSvg;
    }

    @NonNull
    public final String getId() {
        return this.id;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Combines id's hash times 31 with name through HashCombiner.combine, then adds iconSvg's
        // hash. Any field added to equals has to be added here as well.
        return this.iconSvg.hashCode() + HashCombiner.combine(this.name, this.id.hashCode() * 31, 31);
    }

    public final void setIconSvg(@NonNull String str) {
        // Rejecting null here keeps the non-null rule that hashCode and equals rely on.
        str.getClass();
        this.iconSvg = str;
    }

    public final void setId(@NonNull String str) {
        str.getClass();
        this.id = str;
    }

    public final void setName(@NonNull String str) {
        str.getClass();
        this.name = str;
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        StringBuilder sbX = new StringBuilder("HomeRecommendationTag(id=");
        sbX.append(this.id);
        sbX.append(", name=");
        sbX.append(this.name);
        sbX.append(", iconSvg=");
        // Passes the builder, iconSvg and the closing ')' to Dash2.appendWithSuffix, whose result
        // is returned.
        return Dash2.appendWithSuffix(sbX, this.iconSvg, ')');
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
