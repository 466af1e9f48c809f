package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;

import java.io.IOException;

/**
 * Adapts a tree-style serializer and deserializer as a streaming TypeAdapter. Since
 * either of them may be missing, this class looks up a delegate type adapter on demand.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {
    public final Gson gson;
    public final TypeKey<T> typeToken;
    public final TypeAdapterFactory factory;
    public final DeserializerHook<T> serializer;
    public final ElementDeserializer<T> deserializer;

    public TypeAdapter<T> delegate;

    public TreeTypeAdapter(DeserializerHook<T> serializer, ElementDeserializer<T> deserializer,
                            Gson gson, TypeKey<T> typeToken, TypeAdapterFactory factory) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.factory = factory;
    }

    @Override
    public T read(JsonIn in) throws IOException {
        if (deserializer == null) {
            // Without a deserializer, reading is left entirely to the delegate adapter.
            return delegate().read(in);
        }
        JsonElement value = Streams.parse(in);
        // When value.z() holds, null is returned and the deserializer is not called.
        if (value.z()) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.type, gson.i);
    }

    @Override
    public void write(JsonOut out, T value) throws IOException {
        if (serializer == null) {
            delegate().write(out, value);
            return;
        }
        // Null is written as JSON null here, so the serializer never receives null.
        if (value == null) {
            out.nullValue();
            return;
        }
        JsonElement tree = serializer.serialize(value, typeToken.type, gson.j);
        Streams.write(tree, out);
    }

    /**
     * The delegate is looked up on first use and cached. Passing factory lets Gson skip this
     * factory, so the lookup does not return this adapter again. There is no locking, so two
     * threads may both look it up.
     */
    public final TypeAdapter<T> delegate() {
        TypeAdapter<T> d = delegate;
        return d != null ? d
                : (delegate = gson.getDelegateAdapter(factory, typeToken));
    }

    /**
     * Returns a new factory that will match each type against {@code exactType}.
     */
    public static TypeAdapterFactory newFactory(TypeKey<?> exactType, Object typeAdapter) {
        return new SingleTypeFactory(typeAdapter, exactType, false, null);
    }

    /**
     * Returns a new factory that will match each type and its raw type against
     * {@code exactType}.
     */
    public static TypeAdapterFactory newFactoryWithMatchRawType(TypeKey<?> exactType, Object typeAdapter) {
        // only bother matching raw types if exact type is a raw type
        boolean matchRawType = exactType.type == exactType.rawType;
        return new SingleTypeFactory(typeAdapter, exactType, matchRawType, null);
    }

    /**
     * Returns a new factory that will match each type's raw type for assignability
     * to {@code hierarchyType}.
     */
    public static TypeAdapterFactory newTypeHierarchyFactory(Class<?> hierarchyType, Object typeAdapter) {
        return new SingleTypeFactory(typeAdapter, null, false, hierarchyType);
    }

    /**
     * Creates a TreeTypeAdapter for the types matched by an exact type or a hierarchy type.
     */
    public static class SingleTypeFactory implements TypeAdapterFactory {
        public final TypeKey<?> typeToken;
        public final boolean matchRawType;
        public final Class<?> hierarchyType;
        public final DeserializerHook<?> serializer;
        public final ElementDeserializer<?> deserializer;

        public SingleTypeFactory(Object typeAdapter, TypeKey<?> exactType, boolean matchRawType, Class<?> hierarchyType) {
            this.serializer = typeAdapter instanceof DeserializerHook ? (DeserializerHook<?>)typeAdapter : null;
            this.deserializer = typeAdapter instanceof ElementDeserializer ? (ElementDeserializer<?>)typeAdapter : null;
            // At least one of serializer and deserializer must be present, or
            // IllegalArgumentException is thrown.
            $Gson$Preconditions.checkArgument(serializer != null || deserializer != null);
            this.typeToken = exactType;
            this.matchRawType = matchRawType;
            this.hierarchyType = hierarchyType;
        }

        @SuppressWarnings("unchecked")
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeKey<T> type) {
            // With an exact type, a type matches on an equal token, or on its raw type when
            // matchRawType is set. Otherwise any type whose raw type is assignable to
            // hierarchyType matches. hierarchyType is read only when typeToken is null.
            boolean matches = typeToken != null
                    ? typeToken.equals(type) || matchRawType && typeToken.type == type.rawType
                    : hierarchyType.isAssignableFrom(type.rawType);
            // A miss returns null, so Gson moves on to the next factory.
            return matches
                    ? new TreeTypeAdapter<T>((DeserializerHook<T>)serializer, (ElementDeserializer<T>)deserializer, gson, type, this)
                    : null;
        }
    }
}
