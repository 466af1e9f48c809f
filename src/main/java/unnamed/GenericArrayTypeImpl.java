/*
 * Represents an array type whose element is another reflective Type. It is equal to any
 * GenericArrayType with an equal component, including ones built elsewhere. Its type name is the
 * text TypesJVMKt.j returns for the component, followed by "[]", and toString returns the same
 * text.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

import kotlin.d;
import kotlin.reflect.TypesJVMKt;

@d
public final class GenericArrayTypeImpl implements GenericArrayType, NamedReflectType {
    @NonNull
    public final Type genericComponentType;

    public GenericArrayTypeImpl(@NonNull Type genericComponentType) {
        this.genericComponentType = genericComponentType;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof GenericArrayType
                && ObjectEquality.areEqual(genericComponentType, ((GenericArrayType) other).getGenericComponentType());
    }

    @Override
    @NonNull
    public Type getGenericComponentType() {
        return genericComponentType;
    }

    @Override
    @NonNull
    public String getTypeName() {
        return TypesJVMKt.j(genericComponentType) + "[]";
    }

    @Override
    public int hashCode() {
        // Depends only on the component, which is also the only thing equals compares.
        return genericComponentType.hashCode();
    }

    @Override
    @NonNull
    public String toString() {
        return getTypeName();
    }
}
