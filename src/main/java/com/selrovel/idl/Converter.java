/*
 * Converts plain decoded values into requested reflective types by walking the Type recursively.
 * Wildcards, generic arrays and parameterized collections or maps are unwrapped to their parts,
 * and each leaf is matched against its Class. batchCast calls castByType position by position.
 * toArray and toModel call back into castByType for every element or field, so nested lists, maps
 * and models are converted all the way down.
 */
package com.selrovel.idl;

import com.selrovel.idl.msgpacklite.PackEnum;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * Turns the plain values a MessageReader gives into the types the callers ask for: numbers to the
 * asked width, ints to PackEnum constants, lists to arrays and typed collections, and a map of
 * field indexes to an IDL model (IntPayloadDecoder), each field value cast to its field's type
 * and handed to decode. Null stays null.
 */
public final class Converter {
    private Converter() {
    }

    /**
     * The result's length follows types, not values. With three types and two values, the third
     * result is null, and values past types.length are ignored.
     */
    public static Object[] batchCast(Type[] types, Object[] values) throws Exception {
        Object[] result = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            result[i] = castByType(types[i], i < values.length ? values[i] : null);
        }
        return result;
    }

    public static Object castByType(Type type, Object value) throws Exception {
        if (value == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            // Only the first upper bound is used, so "? extends Number" converts as Number and an
            // unbounded "?" as Object.
            return castByType(((WildcardType) type).getUpperBounds()[0], value);
        }
        if (type instanceof GenericArrayType) {
            return toArray(((GenericArrayType) type).getGenericComponentType(), value);
        }
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            // Sets become LinkedHashSet to keep read order, and every other collection type
            // becomes ArrayList. If the value is not a Collection, control falls through to the
            // map check and then the raw class.
            if (Collection.class.isAssignableFrom(raw) && value instanceof Collection) {
                Collection<Object> collection = Set.class.isAssignableFrom(raw)
                        ? new LinkedHashSet<Object>() : new ArrayList<Object>();
                for (Object element : (Collection<?>) value) {
                    collection.add(castByType(args[0], element));
                }
                return collection;
            }
            // Keys are converted as well, so Map<Integer, X> gets Integer keys even though
            // integers arrive as Long.
            if (Map.class.isAssignableFrom(raw) && value instanceof Map) {
                Map<Object, Object> map = new LinkedHashMap<Object, Object>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put(castByType(args[0], entry.getKey()), castByType(args[1], entry.getValue()));
                }
                return map;
            }
            // A parameterized type that is neither a collection nor a map, or whose value does not
            // match, is converted by its raw class alone.
            return castByType(raw, value);
        }
        // Type variables reach here, and their value is returned unchanged.
        if (!(type instanceof Class)) {
            return value;
        }
        Class<?> target = (Class<?>) type;
        // Narrowing follows Java's primitive conversions with no range check: Long 300 to byte
        // gives 44. A Number aimed at any other target, such as Object, Number or BigInteger,
        // falls through to the checks below.
        if (value instanceof Number) {
            Number number = (Number) value;
            if (target == int.class || target == Integer.class) {
                return number.intValue();
            } else if (target == long.class || target == Long.class) {
                return number.longValue();
            } else if (target == double.class || target == Double.class) {
                return number.doubleValue();
            } else if (target == float.class || target == Float.class) {
                return number.floatValue();
            } else if (target == short.class || target == Short.class) {
                return number.shortValue();
            } else if (target == byte.class || target == Byte.class) {
                return number.byteValue();
            } else if (target.isEnum() && PackEnum.class.isAssignableFrom(target)) {
                // This is a linear scan for the first constant whose valueOf() equals the int. An
                // unknown wire value yields null, not an error.
                for (Object constant : target.getEnumConstants()) {
                    if (((PackEnum) constant).valueOf() == number.intValue()) {
                        return constant;
                    }
                }
                return null;
            }
        }
        if (target == String.class && value instanceof byte[]) {
            return new String((byte[]) value, StandardCharsets.UTF_8);
        }
        if (target == byte[].class && value instanceof String) {
            return ((String) value).getBytes(StandardCharsets.UTF_8);
        }
        if (target.isArray() && value instanceof List) {
            return toArray(target.getComponentType(), value);
        }
        // Model targets get a fresh instance filled from the index-keyed map.
        if (IntPayloadDecoder.class.isAssignableFrom(target) && value instanceof Map) {
            return toModel(target, (Map<?, ?>) value);
        }
        // Primitive Class objects never pass isInstance, so boolean needs its own case. The
        // numeric primitives were handled above.
        if (target == boolean.class && value instanceof Boolean) {
            return value;
        }
        if (target.isInstance(value)) {
            return value;
        }
        throw new IllegalArgumentException("cannot cast " + value.getClass().getName() + " to " + target.getName());
    }

    private static Object toArray(Type componentType, Object value) throws Exception {
        List<?> list = (List<?>) value;
        // For a component like List<String> the array uses the raw class, and a type variable or
        // wildcard gives Object[]. A value that is not a List makes the cast throw
        // ClassCastException.
        Class<?> component = componentType instanceof Class ? (Class<?>) componentType
                : componentType instanceof ParameterizedType
                ? (Class<?>) ((ParameterizedType) componentType).getRawType() : Object.class;
        Object array = Array.newInstance(component, list.size());
        for (int i = 0; i < list.size(); i++) {
            // Array.set unboxes into primitive arrays, so a null element there throws
            // IllegalArgumentException.
            Array.set(array, i, castByType(componentType, list.get(i)));
        }
        return array;
    }

    private static Object toModel(Class<?> target, Map<?, ?> fields) throws Exception {
        Map<Integer, Field> byIndex = new LinkedHashMap<Integer, Field>();
        // The walk goes from the subclass upward, and containsKey keeps the first field seen per
        // index. A subclass field therefore wins over a superclass field with the same index.
        for (Class<?> c = target; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                FieldIndex index = field.getAnnotation(FieldIndex.class);
                if (index != null && !Modifier.isStatic(field.getModifiers()) && !byIndex.containsKey(index.value())) {
                    byIndex.put(index.value(), field);
                }
            }
        }
        // The model needs a no-argument constructor, otherwise NoSuchMethodException.
        // setAccessible lets a private one be used.
        java.lang.reflect.Constructor<?> constructor = target.getDeclaredConstructor();
        constructor.setAccessible(true);
        IntPayloadDecoder model = (IntPayloadDecoder) constructor.newInstance();
        for (Map.Entry<?, ?> entry : fields.entrySet()) {
            // Keys that are not numbers are skipped. Numeric keys are truncated with intValue.
            if (!(entry.getKey() instanceof Number)) {
                continue;
            }
            int index = ((Number) entry.getKey()).intValue();
            Field field = byIndex.get(index);
            // Fields this model does not know (a newer peer's) are skipped.
            if (field != null) {
                // The Field supplies only the generic type to convert to. Storing the value is
                // left to the model's decode.
                model.decode(index, castByType(field.getGenericType(), entry.getValue()));
            }
        }
        return model;
    }
}
