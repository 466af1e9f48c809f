package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

/**
 * TypeAdapter factory that creates adapters for {@link Enum} types.
 */
public final class EnumTypeAdapterFactory implements TypeAdapterFactory {

    public EnumTypeAdapterFactory() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, TypeKey<T> type) {
        Class<? super T> cls = type.rawType;

        // Returning null declines the type: anything that is not an enum, and the Enum class
        // itself.
        if (!Enum.class.isAssignableFrom(cls) || cls == Enum.class) {
            return null;
        }
        // enum constants with bodies are subclasses of the enum type
        Class enumClass = cls;
        if (!cls.isEnum()) {
            // For example, a constant with a body has class Color$1, which resolves here to Color.
            enumClass = cls.getSuperclass();
        }

        return (TypeAdapter<T>) new BuiltinTypeAdapters.EnumTypeAdapter(enumClass);
    }

    public EnumTypeAdapterFactory(int n) {
    }
}
