/*
 * Builds Gson type adapters for Map types. They read maps from either a JSON object or an array of
 * [key, value] pairs and write them back in one of those forms. create pulls the key and value
 * types from the requested type, picks adapters for them and gets a constructor for the concrete
 * map from the ConstructorRegistry. The inner MapTypeAdapter uses those pieces on every read and
 * write. complexMapKeySerialization, fixed at construction, decides whether keys are serialized to
 * JSON trees or written with String.valueOf.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapTypeAdapterFactory implements TypeAdapterFactory {
    public final ConstructorRegistry constructorConstructor;
    public final boolean complexMapKeySerialization;

    public MapTypeAdapterFactory(ConstructorRegistry constructorConstructor, boolean complexMapKeySerialization) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeySerialization = complexMapKeySerialization;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeKey<T> type) {
        Type rawType = type.type;

        Class<? super T> rawTypeClass = type.rawType;
        // Returning null for non-Map types lets Gson try the next factory.
        if (!Map.class.isAssignableFrom(rawTypeClass)) {
            return null;
        }

        Type[] keyAndValueTypes = $Gson$Types.getMapKeyAndValueTypes(rawType, $Gson$Types.getRawType(rawType));
        TypeAdapter<?> keyAdapter = getKeyAdapter(gson, keyAndValueTypes[0]);
        TypeAdapter<?> valueAdapter = gson.getAdapter(new TypeKey<>(keyAndValueTypes[1]));
        nq8<T> constructor = constructorConstructor.get(type);

        @SuppressWarnings({"unchecked", "rawtypes"})
        TypeAdapter<T> result = (TypeAdapter)
                new MapTypeAdapter(gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, constructor);
        return result;
    }

    /**
     * Returns the adapter for map keys; boolean keys use an adapter that writes them as strings.
     */
    public final TypeAdapter<?> getKeyAdapter(Gson context, Type keyType) {
        // Boolean keys get BOOLEAN_AS_STRING; any other key type uses whatever adapter Gson
        // resolves for it.
        return (keyType == boolean.class || keyType == Boolean.class) ? StandardTypeAdapters.BOOLEAN_AS_STRING : context.getAdapter(new TypeKey<>(keyType));
    }

    public final class MapTypeAdapter<K,V> extends TypeAdapter<Map<K, V>> {

        public final TypeAdapter<K> keyAdapter;
        public final TypeAdapter<V> valueAdapter;
        public final nq8<? extends Map<K, V>> constructor;

        public MapTypeAdapter(Gson context, Type keyType, TypeAdapter<K> keyAdapter,
                              Type valueType, TypeAdapter<V> valueAdapter,
                              nq8<? extends Map<K, V>> constructor) {

            this.keyAdapter = new RuntimeTypeAdapter<>(context, keyAdapter, keyType);

            this.valueAdapter = new RuntimeTypeAdapter<>(context, valueAdapter, valueType);

            this.constructor = constructor;
        }

        /**
         * Turns a primitive or null key tree into a property name: the number 1 gives "1", true
         * gives "true", a string is used as is, and JSON null gives "null". Other primitives,
         * arrays and objects go to ErrorReporter.fail().
         */
        public final String keyToString(JsonElement keyElement) {
            if (keyElement.isJsonPrimitive()) {
                JsonStringPrimitive primitive = keyElement.getAsJsonPrimitive();
                if (primitive.value instanceof Number) {
                    return String.valueOf(primitive.getAsNumber());
                }
                if (primitive.value instanceof Boolean) {
                    return Boolean.toString(primitive.getAsBoolean());
                }
                if (primitive.value instanceof String) {
                    return primitive.getAsString();
                }
                ErrorReporter.fail();
            } else if (keyElement.isJsonNull()) {
                return "null";
            } else {
                ErrorReporter.fail();
            }
            return null;
        }

        @Override
        public Map<K, V> read(JsonIn in) throws IOException {
            JsonToken peek = in.peek();
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // The map is created only after the null check, so a JSON null never allocates one.
            Map<K, V> map = constructor.a();

            K keyResult;
            // In the array form, each entry is itself a two-element array holding the key, then
            // the value, e.g. [[1,"a"],[2,"b"]].
            if (peek == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    in.beginArray();
                    keyResult = keyAdapter.read(in);
                    // A non-null return from put means the key was already read, and the whole
                    // read fails with JsonSyntaxException.
                    if (map.put(keyResult, valueAdapter.read(in)) != null) {
                        throw new JsonSyntaxException(StringConcatUtil.concat("duplicate key: ", keyResult));
                    }
                    in.endArray();
                }
                in.endArray();
            } else {
                in.beginObject();
                while (in.hasNext()) {
                    // Turns the pending property name into a value token so the key adapter can
                    // parse it like any other value; for example, the name "1" is read as Integer
                    // 1.
                    JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
                    keyResult = keyAdapter.read(in);
                    if (map.put(keyResult, valueAdapter.read(in)) != null) {
                        throw new JsonSyntaxException(StringConcatUtil.concat("duplicate key: ", keyResult));
                    }
                }
                in.endObject();
            }
            return map;
        }

        @Override
        public void write(JsonOut out, Map<K, V> map) throws IOException {
            if (map == null) {
                out.nullValue();
                return;
            }

            if (!complexMapKeySerialization) {
                out.beginObject();
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    // Without complex key serialization, each key becomes its String.valueOf text,
                    // so a null key is written as "null".
                    out.name(String.valueOf(entry.getKey()));
                    valueAdapter.write(out, entry.getValue());
                }
                out.endObject();
                return;
            }

            boolean hasComplexKeys = false;
            // Keys and values are gathered into parallel lists first, because the output form is
            // known only after every key has been converted.
            List<JsonElement> keys = new ArrayList<>(map.size());

            List<V> values = new ArrayList<>(map.size());
            for (Map.Entry<K, V> entry : map.entrySet()) {
                JsonElement keyElement = keyAdapter.toJsonTree(entry.getKey());
                keys.add(keyElement);
                values.add(entry.getValue());
                hasComplexKeys |= keyElement.isJsonArray() || keyElement.isJsonObject();
            }

            // If any key turned into an array or object, the whole map is written as an array of
            // [key, value] pairs; otherwise it is written as an object named by keyToString.
            if (hasComplexKeys) {
                out.beginArray();
                for (int i = 0, size = keys.size(); i < size; i++) {
                    out.beginArray();
                    Streams.write(keys.get(i), out);
                    valueAdapter.write(out, values.get(i));
                    out.endArray();
                }
                out.endArray();
            } else {
                out.beginObject();
                for (int i = 0, size = keys.size(); i < size; i++) {
                    String name = keyToString(keys.get(i));
                    out.name(name);
                    valueAdapter.write(out, values.get(i));
                }
                out.endObject();
            }
        }
    }
}
