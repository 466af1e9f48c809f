/*
 * Gson factory for every Collection type: it resolves the element type and its adapter, gets a
 * constructor for the concrete collection from the ConstructorRegistry, and returns an adapter
 * that maps the collection to and from a JSON array. For non-collection types it returns null, so
 * Gson asks the next factory.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionAdapterFactory implements TypeAdapterFactory {

    public final ConstructorRegistry delegate;

    public CollectionAdapterFactory(ConstructorRegistry delegate) {
        this.delegate = delegate;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeKey<T> typeKey) {
        Type type = typeKey.type;
        Class<Collection> collectionClass = Collection.class;
        Class<? super T> rawType = typeKey.rawType;
        if (!collectionClass.isAssignableFrom(rawType))
            return null;

        // For example, List<String> yields String, whose adapter handles each element.
        Type itemType = $Gson$Types.getCollectionElementType(type, rawType);
        TypeAdapter itemTypeAdapter = gson.getAdapter(new TypeKey<>(itemType));
        // The registry supplies the concrete collection to fill, so the declared type decides what
        // read builds.
        ObjectConstructor constructor = delegate.create(typeKey);
        return new CollectionAdapter(gson, itemType, itemTypeAdapter, constructor);
    }

    public static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {

        public final TypeAdapter<E> elementAdapter;
        public final ObjectConstructor<? extends Collection<E>> collectionConstructor;

        public CollectionAdapter(Gson gson, Type elementType,
                                 TypeAdapter<E> elementTypeAdapter,
                                 ObjectConstructor<? extends Collection<E>> collectionConstructor) {
            this.elementAdapter = new RuntimeTypeAdapter<>(gson, elementTypeAdapter, elementType);
            this.collectionConstructor = collectionConstructor;
        }

        @Override
        public Collection<E> read(JsonIn in) throws IOException {
            // A JSON null reads as a null collection, not an empty one.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            Collection<E> collection = collectionConstructor.construct();
            in.beginArray();
            // Elements are added in array order, one element-adapter read each.
            while (in.hasNext()) {
                E instance = elementAdapter.read(in);
                collection.add(instance);
            }
            in.endArray();
            return collection;
        }

        @Override
        public void write(JsonOut out, Collection<E> collection) throws IOException {
            // A null collection is written as JSON null, matching read.
            if (collection == null) {
                out.nullValue();
                return;
            }

            out.beginArray();
            for (E item : collection) {
                elementAdapter.write(out, item);
            }
            out.endArray();
        }
    }
}
