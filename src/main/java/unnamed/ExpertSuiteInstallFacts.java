/*
 * Holds a mutable record of an id string and three flags with value semantics: equals, hashCode
 * and toString each cover all four fields in declaration order, and copy builds a fresh instance.
 * copy$default and the mask constructor supply default arguments, where a set bit in mask picks a
 * default instead of the passed value. Setters change fields in place, which also changes equality
 * and hash results.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ExpertSuiteInstallFacts {

    @NonNull
    public static final Companion COMPANION = new Companion(0);
    @NonNull
    public String installId;
    public boolean enabled;
    public boolean canEnable;
    public boolean dependencyReady;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int i) {
        }
    }

    public ExpertSuiteInstallFacts(@NonNull String installId, boolean enabled, boolean canEnable, boolean dependencyReady) {
        this.installId = installId;
        this.enabled = enabled;
        this.canEnable = canEnable;
        this.dependencyReady = dependencyReady;
    }

    /**
     * Only the 8 bit is read: when set, dependencyReady becomes true whatever was passed, so mask
     * 8 with dependencyReady false still yields true. The other three values always come from the
     * arguments.
     */
    public ExpertSuiteInstallFacts(String installId, boolean enabled, boolean canEnable, boolean dependencyReady, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(installId, enabled, canEnable, (mask & 8) != 0 ? true : dependencyReady);
    }

    /**
     * Each set mask bit keeps the field of facts instead of the argument: 1 installId, 2 enabled,
     * 4 canEnable, 8 dependencyReady. With mask 6 the result takes installId and dependencyReady
     * from the arguments and enabled and canEnable from facts; marker is not read.
     */
    public static ExpertSuiteInstallFacts copy$default(ExpertSuiteInstallFacts facts, String installId, boolean enabled, boolean canEnable, boolean dependencyReady, int mask, Object marker) {
        if ((mask & 1) != 0) {
            installId = facts.installId;
        }
        if ((mask & 2) != 0) {
            enabled = facts.enabled;
        }
        if ((mask & 4) != 0) {
            canEnable = facts.canEnable;
        }
        if ((mask & 8) != 0) {
            dependencyReady = facts.dependencyReady;
        }
        return facts.copy(installId, enabled, canEnable, dependencyReady);
    }

    @NonNull
    public final String component1() {
        return this.installId;
    }

    public final boolean component2() {
        return this.enabled;
    }

    public final boolean component3() {
        return this.canEnable;
    }

    public final boolean component4() {
        return this.dependencyReady;
    }

    @NonNull
    public final ExpertSuiteInstallFacts copy(@NonNull String installId, boolean enabled, boolean canEnable, boolean dependencyReady) {
        return new ExpertSuiteInstallFacts(installId, enabled, canEnable, dependencyReady);
    }

    /**
     * installId is compared with Intrinsics.areEqual, which tolerates null on either side, then
     * the three flags, returning false at the first difference.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ExpertSuiteInstallFacts)) {
            return false;
        }
        ExpertSuiteInstallFacts that = (ExpertSuiteInstallFacts) other;
        if (!Intrinsics.areEqual(this.installId, that.installId)) {
            return false;
        }
        if (this.enabled != that.enabled) {
            return false;
        }
        if (this.canEnable != that.canEnable) {
            return false;
        }
        if (this.dependencyReady != that.dependencyReady) {
            return false;
        }
        return true;
    }

    public final boolean getCanEnable() {
        return this.canEnable;
    }

    public final boolean getDependencyReady() {
        return this.dependencyReady;
    }

    /**
     * Folds the fields with multiplier 31 in declaration order; installId must be non-null because
     * its hashCode is called directly. Boolean.hashCode gives 1231 for true and 1237 for false, so
     * swapping the enabled and canEnable values (true/false against false/true) changes the
     * result, since one is weighted by 961 and the other by 31.
     */
    @Override
    public int hashCode() {
        int result = this.installId.hashCode() * 31;
        result = (Boolean.hashCode(this.enabled) + result) * 31;
        result = (Boolean.hashCode(this.canEnable) + result) * 31;
        return Boolean.hashCode(this.dependencyReady) + result;
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    @NonNull
    public final String getInstallId() {
        return this.installId;
    }

    /**
     * Every field takes part in equals and hashCode, so change fields only on instances not
     * currently held as keys in hash-based collections.
     */
    public final void setCanEnable(boolean z) {
        this.canEnable = z;
    }

    public final void setDependencyReady(boolean z) {
        this.dependencyReady = z;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setInstallId(@NonNull String str) {
        this.installId = str;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ExpertSuiteInstallFacts(installId=");
        stringBuilder.append(this.installId);
        stringBuilder.append(", enabled=");
        stringBuilder.append(this.enabled);
        stringBuilder.append(", canEnable=");
        stringBuilder.append(this.canEnable);
        stringBuilder.append(", dependencyReady=");
        stringBuilder.append(this.dependencyReady);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

}
