/*
 * Stands in for a class declaration when Kotlin reflection is unavailable. It returns and compares
 * by the wrapped Class, but asking for supertypes throws KotlinReflectionNotSupportedError.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.SinceKotlin;
import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;

@SinceKotlin(
        version = "1.1"
)
public final class KClassReference implements ClassBackedDeclaration {
    @NonNull
    public final Class<?> jClass;

    @NonNull
    public final String name;


    public KClassReference(@NonNull Class<?> jClass, @NonNull String name) {
        this.jClass = jClass;
        this.name = name;
    }


    @Override
    @NonNull
    public Collection<FunctionReflection<?>> getSupertypes() {
        throw new KotlinReflectionNotSupportedError();
    }

    /**
     * Only jClass is compared and hashed, so two references to the same class with different names
     * are equal.
     */
    public boolean equals(@Nullable Object o) {
        return o instanceof KClassReference && ObjectChecks.areEqual(this.jClass, ((KClassReference) o).jClass);
    }

    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    @NonNull
    public Class<?> getJavaClass() {
        return this.jClass;
    }

    @NonNull
    public String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
