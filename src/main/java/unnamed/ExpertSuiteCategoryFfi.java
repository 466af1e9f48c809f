/*
 * Mutable holder for one category: a required code, two optional display names and a sort order.
 * Equality and hashing use all four fields, and copy builds a new instance from given values.
 * copy$default fills each value whose bit is set in a mask from the current instance. The
 * component methods return the fields in declaration order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExpertSuiteCategoryFfi {
    @NonNull
    public static final Companion Companion = new Companion(0);
    /**
     * Declared non-null, and hashCode calls code.hashCode() without a null check.
     */
    @NonNull
    public String code;
    @Nullable
    public String displayName;
    @Nullable
    public String displayNameCn;
    /**
     * Long sort key, compared by value in equals.
     */
    public long sortOrder;

    public ExpertSuiteCategoryFfi(@NonNull String code, @Nullable String displayName, @Nullable String displayNameCn, long j) {
        this.code = code;
        this.displayName = displayName;
        this.displayNameCn = displayNameCn;
        this.sortOrder = j;
    }

    @NonNull
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final String getDisplayNameCn() {
        return this.displayNameCn;
    }

    public final long getSortOrder() {
        return this.sortOrder;
    }

    public final void setCode(@NonNull String str) {
        this.code = str;
    }

    public final void setDisplayName(@Nullable String str) {
        this.displayName = str;
    }

    public final void setDisplayNameCn(@Nullable String str) {
        this.displayNameCn = str;
    }

    public final void setSortOrder(long j) {
        this.sortOrder = j;
    }

    @NonNull
    public final String component1() {
        return this.code;
    }

    @Nullable
    public final String component2() {
        return this.displayName;
    }

    @Nullable
    public final String component3() {
        return this.displayNameCn;
    }

    public final long component4() {
        return this.sortOrder;
    }

    /**
     * Each set bit keeps the current field: 1 code, 2 displayName, 4 displayNameCn, 8 sortOrder.
     * Example: i = 5 keeps code and displayNameCn and takes displayName and sortOrder from the
     * arguments.
     */
    public static ExpertSuiteCategoryFfi copy$default(ExpertSuiteCategoryFfi category, String str, String str2, String str3, long j, int i, Object obj) {
        if ((i & 1) != 0) {
            str = category.code;
        }
        if ((i & 2) != 0) {
            str2 = category.displayName;
        }
        if ((i & 4) != 0) {
            str3 = category.displayNameCn;
        }
        if ((i & 8) != 0) {
            j = category.sortOrder;
        }
        return category.copy(str, str2, str3, j);
    }

    @NonNull
    public final ExpertSuiteCategoryFfi copy(@NonNull String code, @Nullable String displayName, @Nullable String displayNameCn, long sortOrder) {
        return new ExpertSuiteCategoryFfi(code, displayName, displayNameCn, sortOrder);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertSuiteCategoryFfi)) {
            return false;
        }
        ExpertSuiteCategoryFfi expertSuiteCategoryFfi = (ExpertSuiteCategoryFfi) other;
        // Names are compared through Equality.areEqual, so two null names match.
        return Equality.areEqual(this.code, expertSuiteCategoryFfi.code) && Equality.areEqual(this.displayName, expertSuiteCategoryFfi.displayName) && Equality.areEqual(this.displayNameCn, expertSuiteCategoryFfi.displayNameCn) && this.sortOrder == expertSuiteCategoryFfi.sortOrder;
    }

    @Override
    public int hashCode() {
        // Base-31 polynomial over the four fields, with a null name counting as 0, matching what
        // equals compares. All fields are mutable, so changing one changes the hash of an object
        // already stored in a hash set.
        int iHashCode = this.code.hashCode() * 31;
        String str = this.displayName;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.displayNameCn;
        return ((iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31) + Long.hashCode(this.sortOrder);
    }

    @Override
    @NonNull
    public String toString() {
        // finish is given the builder, the sortOrder value and the closing parenthesis to end the
        // text.
        return ToStringUtil.finish(new StringBuilder("ExpertSuiteCategoryFfi(code=").append(this.code).append(", displayName=").append(this.displayName)
                .append(", displayNameCn=").append(this.displayNameCn).append(", sortOrder="), this.sortOrder, ')');
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion(int i) {
        }
    }
}
