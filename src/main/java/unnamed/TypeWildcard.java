/*
 * Represents a wildcard type with at most one upper and one lower bound; both null gives the
 * unbounded STAR form. getUpperBounds reports Object when no upper bound is set, and
 * getLowerBounds returns an empty array when no lower bound is set. equals and hashCode are built
 * on these arrays, so any WildcardType with matching bounds compares equal. getTypeName prefers
 * the lower bound ("? super T"), then prints "?" for a missing or Object upper bound, and
 * otherwise "? extends T".
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

import kotlin.ExperimentalStdlibApi;
import kotlin.reflect.TypesJVMKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.SourceDebugExtension;

@ExperimentalStdlibApi
@SourceDebugExtension("SMAP\nTypesJVM.kt\nKotlin\n*S Kotlin\n*F\n+ 1 TypesJVM.kt\nkotlin/reflect/WildcardTypeImpl\n+ 2 ArrayIntrinsics.kt\nkotlin/ArrayIntrinsicsKt\n*L\n1#1,230:1\n26#2:231\n*S KotlinDebug\n*F\n+ 1 TypesJVM.kt\nkotlin/reflect/WildcardTypeImpl\n*L\n163#1:231\n*E\n")
public final class TypeWildcard implements WildcardType, NamedReflectType {
    @NonNull
    public static final WildcardFactory Companion = new WildcardFactory(0);
    @NonNull
    public static final TypeWildcard STAR = new TypeWildcard(null, null);
    @Nullable
    public final Type lowerBound;
    @Nullable
    public final Type upperBound;

    public static final class WildcardFactory {
        public WildcardFactory() {
        }

        public WildcardFactory(DefaultConstructorMarker marker) {
            this();
        }

        public WildcardFactory(int i) {
        }

        @NonNull
        public final TypeWildcard getStar() {
            return STAR;
        }
    }

    /**
     * Takes the upper bound first; passing both null yields the same bounds as STAR.
     */
    public TypeWildcard(@Nullable Type upperBound, @Nullable Type lowerBound) {
        this.upperBound = upperBound;
        this.lowerBound = lowerBound;
    }

    public static final TypeWildcard star() {
        return STAR;
    }

    @Override
    @NonNull
    public String getTypeName() {
        if (this.lowerBound != null) {
            return "? super " + TypesJVMKt.j(this.lowerBound);
        }
        // An explicit Object upper bound also prints as "?", matching the unbounded case.
        if (this.upperBound == null || Equality.areEqual(this.upperBound, Object.class)) {
            return "?";
        }
        return "? extends " + TypesJVMKt.j(this.upperBound);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (!(other instanceof WildcardType)) {
            return false;
        }
        return Arrays.equals(getUpperBounds(), ((WildcardType) other).getUpperBounds())
                && Arrays.equals(getLowerBounds(), ((WildcardType) other).getLowerBounds());
    }

    @Override
    @NonNull
    public Type[] getUpperBounds() {
        return new Type[]{this.upperBound != null ? this.upperBound : Object.class};
    }

    @Override
    @NonNull
    public Type[] getLowerBounds() {
        if (this.lowerBound == null) {
            return new Type[0];
        }
        return new Type[]{this.lowerBound};
    }

    @Override
    public int hashCode() {
        // XORs the two array hashes. For STAR this is the hash of {Object.class} XOR the hash of
        // an empty array, which is 1.
        int i = Arrays.hashCode(getUpperBounds());
        Type[] lBounds = getLowerBounds();
        int i2 = i ^ Arrays.hashCode(lBounds);
        return i2;
    }

    @Override
    @NonNull
    public String toString() {
        return getTypeName();
    }
}
