/*
 * Builds Gson adapters that map an object's fields to and from JSON members by reflection. create
 * gets an ObjectConstructor from constructorConstructor and collects one BoundField for each
 * included field of the class and of every superclass up to Object. Adapter2 then reads by
 * constructing an instance and filling the matching fields, and writes each serialized field in
 * map order. Field names come from a FieldKey annotation or else from the naming strategy, and the
 * excluder decides, separately for each direction, which fields take part.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.Excluder;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Type adapter factory that reflects over the fields of a class.
 */
public final class GsonReflectiveAdapterFactory implements  TypeAdapterFactory {
    /**
     * Supplies the ObjectConstructor that creates each instance before any field is read.
     */
    public final ConstructorRegistry constructorConstructor;
    /**
     * Gives the JSON name of any field without a FieldKey annotation.
     */
    public final FieldNamingStrategy fieldNamingPolicy;
    /**
     * Decides, separately for writing and reading, whether a field or its declared type is left
     * out.
     */
    public final Excluder excluder;

    public GsonReflectiveAdapterFactory(ConstructorRegistry constructorConstructor, FieldNamingStrategy fieldNamingPolicy, Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeKey<T> type) {
        Class<? super T> raw = type.rawType;

        // Primitive classes are not assignable to Object, so they get null, which in Gson tells
        // the caller to try the next factory.
        if (!Object.class.isAssignableFrom(raw)) {
            return null;
        }
        // Bound fields are collected once for each adapter, and afterwards Adapter2 only consults
        // this map.
        ObjectConstructor<T> constructor = constructorConstructor.create(type);
        return new Adapter2<T>(constructor, getBoundFields(gson, type, raw));
    }

    /**
     * Binds one reflected field to the adapter for its resolved type; serialize and deserialize
     * become the BoundField's serialized and deserialized flags.
     */
    public final BoundField createBoundField(final Gson context, final Field field,
                                        final String name, final TypeKey<?> fieldType,
                                        final boolean serialize, final boolean deserialize) {

        // Checked once, so reads can tell whether null may be stored in the field.
        final boolean isPrimitive = PrimitiveTypes.isPrimitive(fieldType.rawType);

        return new BoundField(name, serialize, deserialize) {
            // Obtained from context once for each bound field and reused on every read and write.
            public final TypeAdapter<?> typeAdapter = context.m(fieldType);

            @Override
            public void readField(JsonIn reader, Object target) throws IOException, IllegalAccessException {
                Object fieldValue = typeAdapter.e(reader);
                // A null read into a primitive field is skipped and the field keeps its current
                // value, because Field.set rejects null for a primitive with
                // IllegalArgumentException.
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue);
                }
            }
            @Override
            public void writeField(JsonOut writer, Object source)
                    throws IOException, IllegalAccessException {
                Object fieldValue = field.get(source);
                // A new RuntimeTypeAdapter is built around the field adapter and the declared
                // field type on each write.
                RuntimeTypeAdapter typeAdapterRuntimeTypeWrapper = new RuntimeTypeAdapter(context, typeAdapter, fieldType.type);
                typeAdapterRuntimeTypeWrapper.i(writer, fieldValue);
            }
        };
    }


    /**
     * Returns true when the field is kept, meaning neither its declared type nor the field itself
     * is excluded for the given direction; serialize true means writing.
     */
    public boolean excludeField(Field field, boolean serialize) {
        return !excluder.excludeClass(field.getType(), serialize)
                && !excluder.excludeField(field, serialize);
    }

    /**
     * Walks from the given class up its superclass chain, binding each field kept for at least one
     * direction. Subclass fields come first in the insertion-ordered map, which fixes the member
     * order of written JSON.
     */
    public final Map<String, BoundField> getBoundFields(Gson context, TypeKey<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        // Interfaces have no instance fields to bind, so they get an empty map.
        if (raw.isInterface()) {
            return result;
        }

        Type declaredType = type.type;
        while (raw != Object.class) {
            for (Field field : raw.getDeclaredFields()) {
                boolean serialize = excludeField(field, true);
                boolean deserialize = excludeField(field, false);
                // Fields excluded in both directions are never bound, so they are neither made
                // accessible nor resolved.
                if (!serialize && !deserialize) {
                    continue;
                }
                // Lets get and set work on private fields.
                field.setAccessible(true);
                // Resolves type variables against the type being walked; for example, a field
                // declared T in Box<T> becomes String when the adapter is for Box<String>.
                Type fieldType = $Gson$Types.resolve(type.type, raw, field.getGenericType());
                BoundField previous = createBoundField(context, field, getFieldName(field), new TypeKey<>(fieldType), serialize, deserialize);
                // A second field with the same JSON name is reported with the declared type and
                // that name, and no map is returned. The clash can come from a field shadowed in a
                // superclass or from a rename onto an existing name.
                BoundField replaced = result.put(previous.name, previous);
                if (replaced != null) {
                    ArgumentErrors2.throwIllegalArgument(new StringBuilder().append(declaredType), " declares multiple JSON fields named ", replaced.name);
                    return null;
                }
            }
            // Moves up to the superclass, resolving its generic form against the current type, so
            // type arguments bound by the subclass stay known further up.
            type = new TypeKey<>($Gson$Types.resolve(type.type, raw, raw.getGenericSuperclass()));
            raw = type.rawType;
        }
        return result;
    }

    public final String getFieldName(Field f) {
        FieldKey annotation = f.getAnnotation(FieldKey.class);
        // A FieldKey annotation's value overrides the naming strategy.
        return annotation == null ? fieldNamingPolicy.translateName(f) : annotation.value();
    }

    /**
     * One JSON member bound to one field. name is both the map key and the member name, and the
     * two flags gate writing and reading.
     */
    public static abstract class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }
        public abstract void writeField(JsonOut jsonOut, Object o) throws IOException, IllegalAccessException;
        public abstract void readField(JsonIn jsonIn, Object o) throws IOException, IllegalAccessException;
    }

    /**
     * Type adapter for a reflected object.
     */
    public static final class Adapter2<T> extends TypeAdapter<T> {
        public final ObjectConstructor<T> constructor;
        /**
         * Bindings keyed by JSON name, in the order getBoundFields inserted them.
         */
        public final Map<String, BoundField> boundFields;

        public Adapter2(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        /**
         * Reads one JSON object into a new instance. JSON null yields null, and members with no
         * binding, or not bound for reading, are skipped.
         */
        @Override
        public T e(JsonIn in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // The instance is created before any member is read, so fields with no JSON member
            // keep whatever the constructor set.
            T instance = constructor.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.readField(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Token-order errors from the reader surface as JsonSyntaxException.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                // Access failures are handed to ReflectionUtil.rethrow, and null is returned only
                // if that call returns.
                ReflectionUtil.rethrow(e);
                return null;
            }
            in.endObject();
            return instance;
        }
        /**
         * Writes a non-null value as a JSON object holding each field bound for writing, in map
         * order; null is written as JSON null.
         */
        @Override
        public void i(JsonOut out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                for (BoundField boundField : boundFields.values()) {
                    if (boundField.serialized) {
                        out.name(boundField.name);
                        boundField.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                // An access failure is passed to ErrorReporter.report, and the method returns
                // before endObject.
                ErrorReporter.report();
                return;
            }
            out.endObject();
        }
    }
}
