package unnamed;

import kotlin.SinceKotlin;
import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;

@SinceKotlin(
        version = "1.1"
)
public final class KClassReference implements ClassBackedDeclaration {
    @NonNullValue
    public final Class<?> jClass;

    @NonNullValue
    public final String name;


    public KClassReference(@NonNullValue Class<?> jClass, @NonNullValue String name) {
        this.jClass = jClass;
        this.name = name;
    }


    /**
     * Always throws; supertypes cannot be read without full Kotlin reflection.
     */
    @Override
    @NonNullValue
    public Collection<FunctionReflection<?>> getSupertypes() {
        throw new KotlinReflectionNotSupportedError();
    }

    public boolean equals(@NullableValue Object o) {
        return o instanceof KClassReference && ObjectChecks.areEqual(this.jClass, ((KClassReference) o).jClass);
    }

    public int hashCode() {
        return this.jClass.hashCode();
    }

    @Override
    @NonNullValue
    public Class<?> getJavaClass() {
        return this.jClass;
    }

    @NonNullValue
    public String toString() {
        return this.jClass + " (Kotlin reflection is not available)";
    }
}
