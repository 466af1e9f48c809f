/*
 * Part of the stand-in for fastjson (Alibaba's JSON library, not served for this build): the
 * codec behind JSON, JSONObject, JSONArray and TypeUtils. Text is read through Gson's lenient
 * JsonReader into JSONObject/JSONArray trees; Java objects are bound through their public getters,
 * setters and fields, named by @JSONField, built through @JSONCreator constructors, and typed by
 * the "@type" key (or a @JSONType typeKey) for @JSONType typeName/seeAlso classes.
 */
package com.alibaba.fastjson.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.StringReader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class JavaBeanCodec {
    public static final String DEFAULT_TYPE_KEY = "@type";

    private static final Map<Class<?>, BeanInfo> BEANS = new ConcurrentHashMap<>();

    private JavaBeanCodec() {
    }

    // ---------------------------------------------------------------- reading text

    public static Object parse(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.isEmpty() || "null".equals(trimmed)) {
            return null;
        }
        try {
            JsonReader reader = new JsonReader(new StringReader(text));
            reader.setLenient(true);
            Object value = read(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) {
                throw new JSONException("syntax error, text after the end of the value");
            }
            return value;
        } catch (IOException | IllegalStateException | NumberFormatException e) {
            throw new JSONException("syntax error: " + e.getMessage(), e);
        }
    }

    private static Object read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case BEGIN_OBJECT: {
                JSONObject object = new JSONObject(true);
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    object.put(name, read(reader));
                }
                reader.endObject();
                return object;
            }
            case BEGIN_ARRAY: {
                JSONArray array = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.add(read(reader));
                }
                reader.endArray();
                return array;
            }
            case STRING:
                return reader.nextString();
            case NUMBER:
                return toNumber(reader.nextString());
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                throw new JSONException("syntax error, unexpected " + reader.peek());
        }
    }

    private static Number toNumber(String text) {
        if (text.indexOf('.') >= 0 || text.indexOf('e') >= 0 || text.indexOf('E') >= 0) {
            return new BigDecimal(text);
        }
        BigInteger value = new BigInteger(text);
        if (value.bitLength() < 32) {
            return value.intValue();
        }
        if (value.bitLength() < 64) {
            return value.longValue();
        }
        return value;
    }

    // ---------------------------------------------------------------- Java to tree

    public static Object toJSON(Object value, int features) {
        return toTree(value, features, new IdentityHashMap<>());
    }

    private static Object toTree(Object value, int features, IdentityHashMap<Object, Boolean> path) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof byte[]) {
            return Base64.getEncoder().encodeToString((byte[]) value);
        }
        if (value instanceof Class) {
            return ((Class<?>) value).getName();
        }
        // An object already on the current path, that is a cycle, becomes null. Because the
        // finally block takes each object off the path again, a repeated reference that is not a
        // cycle is written out again in full. Fastjson instead writes {"$ref": ...} references by
        // default.
        if (path.containsKey(value)) {
            return null;
        }
        path.put(value, Boolean.TRUE);
        try {
            if (value instanceof Map) {
                JSONObject object = new JSONObject(true);
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    Object item = toTree(entry.getValue(), features, path);
                    if (item != null || SerializerFeature.isEnabled(features, SerializerFeature.WriteMapNullValue)) {
                        // Every key becomes a String here, so a map {1=a} comes out as {"1":"a"}.
                        // Fastjson writes a non-String key unquoted unless
                        // WriteNonStringKeyAsString is set.
                        object.put(String.valueOf(entry.getKey()), item);
                    }
                }
                return object;
            }
            if (value instanceof Iterable) {
                JSONArray array = new JSONArray();
                for (Object item : (Iterable<?>) value) {
                    array.add(toTree(item, features, path));
                }
                return array;
            }
            if (value.getClass().isArray()) {
                JSONArray array = new JSONArray();
                int length = Array.getLength(value);
                for (int i = 0; i < length; i++) {
                    array.add(toTree(Array.get(value, i), features, path));
                }
                return array;
            }
            return beanToTree(value, features, path);
        } finally {
            path.remove(value);
        }
    }

    private static JSONObject beanToTree(Object bean, int features, IdentityHashMap<Object, Boolean> path) {
        Class<?> type = bean.getClass();
        BeanInfo info = beanInfo(type);
        int all = features | info.serializeFeatures;
        JSONObject object = new JSONObject(true);
        if (SerializerFeature.isEnabled(all, SerializerFeature.WriteClassName)) {
            object.put(info.typeKey, info.typeName);
        }
        for (Property property : info.readable.values()) {
            Object raw;
            try {
                raw = property.getter != null ? property.getter.invoke(bean) : property.field.get(bean);
            } catch (ReflectiveOperationException e) {
                throw new JSONException("write " + type.getName() + "." + property.name + " failed", e);
            }
            int propertyFeatures = all | property.serializeFeatures;
            if (raw == null && !SerializerFeature.isEnabled(propertyFeatures, SerializerFeature.WriteMapNullValue)) {
                continue;
            }
            if (SerializerFeature.isEnabled(propertyFeatures, SerializerFeature.NotWriteDefaultValue) && isDefault(raw)) {
                continue;
            }
            object.put(property.name, toTree(raw, features, path));
        }
        return object;
    }

    private static boolean isDefault(Object value) {
        if (value instanceof Boolean) {
            return !(Boolean) value;
        }
        if (value instanceof Character) {
            return (Character) value == 0;
        }
        return value instanceof Number && ((Number) value).doubleValue() == 0;
    }

    // ---------------------------------------------------------------- writing text

    public static String toJSONString(Object value, int features, String dateFormat) {
        // Of the serializer features, this codec reads only WriteMapNullValue, WriteClassName,
        // NotWriteDefaultValue and PrettyFormat. Others such as UseSingleQuotes or
        // WriteNullStringAsEmpty have no effect here, unlike in fastjson.
        StringBuilder out = new StringBuilder();
        Object tree = toJSON(value, features);
        write(tree, out, SerializerFeature.isEnabled(features, SerializerFeature.PrettyFormat) ? 0 : -1,
                dateFormat);
        return out.toString();
    }

    /**
     * dateFormat is handed down through every call but never read, and toTree has already turned
     * each Date into its millisecond number. So a format given to toJSONString changes nothing,
     * whereas fastjson formats dates with it.
     */
    private static void write(Object value, StringBuilder out, int indent, String dateFormat) {
        if (value == null) {
            out.append("null");
        } else if (value instanceof String) {
            quote((String) value, out);
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                newline(out, indent + 1);
                quote(String.valueOf(entry.getKey()), out);
                out.append(':');
                write(toJSON(entry.getValue(), 0), out, indent < 0 ? -1 : indent + 1, dateFormat);
            }
            if (!first) {
                newline(out, indent);
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                newline(out, indent + 1);
                write(toJSON(item, 0), out, indent < 0 ? -1 : indent + 1, dateFormat);
            }
            if (!first) {
                newline(out, indent);
            }
            out.append(']');
        } else if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            out.append(Double.isNaN(d) || Double.isInfinite(d) ? "null" : value.toString());
        } else if (value instanceof BigDecimal) {
            out.append(((BigDecimal) value).toPlainString());
        } else if (value instanceof Number || value instanceof Boolean) {
            out.append(value);
        } else {
            write(toJSON(value, 0), out, indent, dateFormat);
        }
    }

    private static void newline(StringBuilder out, int indent) {
        if (indent < 0) {
            return;
        }
        out.append('\n');
        for (int i = 0; i < indent; i++) {
            out.append('\t');
        }
    }

    public static void quote(String text, StringBuilder out) {
        out.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"':
                    out.append("\\\"");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\t':
                    out.append("\\t");
                    break;
                case '\b':
                    out.append("\\b");
                    break;
                case '\f':
                    out.append("\\f");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    // ---------------------------------------------------------------- tree to Java

    @SuppressWarnings("unchecked")
    public static <T> T toJava(Object value, Type type, ParserConfig config, boolean skipCustom) {
        if (config == null) {
            config = ParserConfig.getGlobalInstance();
        }
        if (type == null || type == Object.class) {
            return (T) value;
        }
        if (!skipCustom) {
            ObjectDeserializer custom = config.getDeserializer(type);
            if (custom == null && type instanceof ParameterizedType) {
                custom = config.getDeserializer(((ParameterizedType) type).getRawType());
            }
            if (custom != null) {
                return custom.deserialze(new DefaultJSONParser(value, config), type, null);
            }
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return toJava(value, bounds.length > 0 ? bounds[0] : Object.class, config, false);
        }
        if (type instanceof WildcardType) {
            Type[] bounds = ((WildcardType) type).getUpperBounds();
            return toJava(value, bounds.length > 0 ? bounds[0] : Object.class, config, false);
        }
        if (type instanceof GenericArrayType) {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            return (T) toArray(value, rawClass(component), component, config);
        }
        Class<?> raw = rawClass(type);
        Type[] arguments = type instanceof ParameterizedType
                ? ((ParameterizedType) type).getActualTypeArguments() : new Type[0];
        return (T) toClass(value, raw, arguments, config);
    }

    public static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? rawClass(bounds[0]) : Object.class;
        }
        if (type instanceof WildcardType) {
            Type[] bounds = ((WildcardType) type).getUpperBounds();
            return bounds.length > 0 ? rawClass(bounds[0]) : Object.class;
        }
        return Object.class;
    }

    private static Object toClass(Object value, Class<?> raw, Type[] arguments, ParserConfig config) {
        if (value == null) {
            return raw.isPrimitive() ? TypeUtils.cast(0, raw, config) : null;
        }
        if (raw == Object.class) {
            return value;
        }
        if (value instanceof String && !(CharSequence.class.isAssignableFrom(raw)) && isStructured(raw)) {
            String text = ((String) value).trim();
            if (text.isEmpty()) {
                return null;
            }
            if (text.startsWith("{") || text.startsWith("[")) {
                return toClass(parse(text), raw, arguments, config);
            }
        }
        if (Collection.class.isAssignableFrom(raw)) {
            if (!(value instanceof Collection) && !value.getClass().isArray()) {
                throw new JSONException("can not cast to " + raw.getName() + ": " + value.getClass().getName());
            }
            if (arguments.length == 0 && raw.isInstance(value)) {
                return value;
            }
            Type element = arguments.length > 0 ? arguments[0] : Object.class;
            Collection<Object> result = newCollection(raw);
            Iterable<?> items = value instanceof Collection ? (Collection<?>) value : asList(value);
            for (Object item : items) {
                result.add(toJava(item, element, config, false));
            }
            return result;
        }
        if (Map.class.isAssignableFrom(raw)) {
            if (!(value instanceof Map)) {
                throw new JSONException("can not cast to " + raw.getName() + ": " + value.getClass().getName());
            }
            if (arguments.length < 2 && raw.isInstance(value)) {
                return value;
            }
            Type keyType = arguments.length > 1 ? arguments[0] : String.class;
            Type valueType = arguments.length > 1 ? arguments[1] : Object.class;
            Map<Object, Object> result = newMap(raw);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result.put(toJava(entry.getKey(), keyType, config, false),
                        toJava(entry.getValue(), valueType, config, false));
            }
            return result;
        }
        if (raw.isArray()) {
            if (raw == byte[].class && value instanceof String) {
                return Base64.getDecoder().decode((String) value);
            }
            return toArray(value, raw.getComponentType(), raw.getComponentType(), config);
        }
        if (raw.isInstance(value) && !(value instanceof JSON && !JSON.class.isAssignableFrom(raw))) {
            return value;
        }
        if (!isStructured(raw) || !(value instanceof Map)) {
            return TypeUtils.cast(value, raw, config);
        }
        return toBean((Map<?, ?>) value, raw, config);
    }

    private static boolean isStructured(Class<?> raw) {
        return !(raw.isPrimitive() || Number.class.isAssignableFrom(raw) || raw == Boolean.class
                || raw == Character.class || raw == String.class || raw.isEnum() || Date.class.isAssignableFrom(raw)
                || CharSequence.class.isAssignableFrom(raw));
    }

    private static List<Object> asList(Object array) {
        int length = Array.getLength(array);
        List<Object> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            list.add(Array.get(array, i));
        }
        return list;
    }

    private static Object toArray(Object value, Class<?> component, Type componentType, ParserConfig config) {
        if (value == null) {
            return null;
        }
        Collection<?> items;
        if (value instanceof Collection) {
            items = (Collection<?>) value;
        } else if (value.getClass().isArray()) {
            items = asList(value);
        } else {
            throw new JSONException("can not cast to array: " + value.getClass().getName());
        }
        Object array = Array.newInstance(component, items.size());
        int i = 0;
        for (Object item : items) {
            Array.set(array, i++, toJava(item, componentType, config, false));
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> raw) {
        if (raw.isAssignableFrom(JSONArray.class)) {
            return new JSONArray();
        }
        if (raw.isAssignableFrom(ArrayList.class)) {
            return new ArrayList<>();
        }
        if (raw.isAssignableFrom(LinkedHashSet.class)) {
            return new LinkedHashSet<>();
        }
        if (raw.isAssignableFrom(TreeSet.class)) {
            return new TreeSet<>();
        }
        if (raw.isAssignableFrom(LinkedList.class)) {
            return new LinkedList<>();
        }
        try {
            return (Collection<Object>) raw.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JSONException("can not create " + raw.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<Object, Object> newMap(Class<?> raw) {
        if (raw.isAssignableFrom(JSONObject.class)) {
            return (Map<Object, Object>) (Map<?, ?>) new JSONObject(true);
        }
        if (raw.isAssignableFrom(LinkedHashMap.class)) {
            return new LinkedHashMap<>();
        }
        if (raw.isAssignableFrom(TreeMap.class)) {
            return new TreeMap<>();
        }
        if (raw.isAssignableFrom(ConcurrentHashMap.class)) {
            return new ConcurrentHashMap<>();
        }
        try {
            return (Map<Object, Object>) raw.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JSONException("can not create " + raw.getName(), e);
        }
    }

    private static Object toBean(Map<?, ?> source, Class<?> raw, ParserConfig config) {
        BeanInfo declared = beanInfo(raw);
        Object typeName = source.get(declared.typeKey);
        Class<?> target = raw;
        // A type name that matches neither the declared class's name nor any @JSONType typeName
        // reachable through seeAlso is ignored, and the declared class is used. Fastjson instead
        // checks an unknown name against its autoType rules, which can reject it with an
        // exception.
        if (typeName instanceof String) {
            Class<?> resolved = resolveType(raw, (String) typeName, new HashSet<>());
            if (resolved != null) {
                target = resolved;
            }
        }
        if (target.isInterface() || Modifier.isAbstract(target.getModifiers())) {
            return null; // no known type: this element reads as null and the rest of the parse goes on
        }
        BeanInfo info = target == raw ? declared : beanInfo(target);
        Object bean;
        Set<String> used = new HashSet<>();
        try {
            if (info.creator != null) {
                Type[] types = info.creator.getGenericParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String name = info.creatorNames[i];
                    Object item = name == null ? null : lookup(source, name);
                    if (name != null) {
                        used.add(normalize(name));
                    }
                    args[i] = toJava(item, types[i], config, false);
                }
                bean = info.creator instanceof Constructor
                        ? ((Constructor<?>) info.creator).newInstance(args)
                        : ((Method) info.creator).invoke(null, args);
            } else if (info.defaultConstructor != null) {
                bean = info.defaultConstructor.newInstance();
            } else {
                throw new JSONException("default constructor not found: " + target.getName());
            }
        } catch (ReflectiveOperationException e) {
            throw new JSONException("create instance error, " + target.getName(), e);
        }
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (key.equals(info.typeKey)) {
                continue;
            }
            Property property = info.writable.get(key);
            if (property == null) {
                property = info.writableLoose.get(normalize(key));
            }
            // A key with neither a setter nor a writable field is skipped. Fastjson also fills a
            // Collection or Map property that has only a getter, by adding into the object that
            // getter returns.
            if (property == null || (info.creator != null && used.contains(normalize(property.name)))) {
                continue;
            }
            try {
                if (property.setter != null) {
                    property.setter.invoke(bean, (Object) toJava(entry.getValue(), property.setType, config, false));
                } else {
                    property.field.set(bean, toJava(entry.getValue(), property.setType, config, false));
                }
            } catch (ReflectiveOperationException e) {
                throw new JSONException("set property error, " + target.getName() + "." + property.name, e);
            }
        }
        return bean;
    }

    private static Object lookup(Map<?, ?> source, String name) {
        if (source.containsKey(name)) {
            return source.get(name);
        }
        String wanted = normalize(name);
        for (Map.Entry<?, ?> entry : source.entrySet()) {
            if (normalize(String.valueOf(entry.getKey())).equals(wanted)) {
                return entry.getValue();
            }
        }
        return null;
    }

    private static Class<?> resolveType(Class<?> base, String typeName, Set<Class<?>> seen) {
        if (!seen.add(base)) {
            return null;
        }
        JSONType annotation = base.getAnnotation(JSONType.class);
        if (annotation != null && (typeName.equals(annotation.typeName())) || typeName.equals(base.getName())) {
            return base;
        }
        if (annotation != null) {
            for (Class<?> sub : annotation.seeAlso()) {
                Class<?> found = resolveType(sub, typeName, seen);
                if (found != null && base.isAssignableFrom(found)) {
                    return found;
                }
            }
        }
        return null;
    }

    static String normalize(String name) {
        StringBuilder out = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c != '_' && c != '-') {
                out.append(Character.toLowerCase(c));
            }
        }
        return out.toString();
    }

    // ---------------------------------------------------------------- bean introspection

    private static final class Property {
        String name;
        Method getter;
        Method setter;
        Field field;
        Type setType;
        int serializeFeatures;
    }

    private static final class BeanInfo {
        final Map<String, Property> readable = new TreeMap<>();
        final Map<String, Property> writable = new HashMap<>();
        final Map<String, Property> writableLoose = new HashMap<>();
        String typeKey = DEFAULT_TYPE_KEY;
        String typeName;
        int serializeFeatures;
        Executable creator;
        String[] creatorNames;
        Constructor<?> defaultConstructor;
    }

    private static BeanInfo beanInfo(Class<?> type) {
        BeanInfo info = BEANS.get(type);
        if (info == null) {
            info = introspect(type);
            BEANS.put(type, info);
        }
        return info;
    }

    private static BeanInfo introspect(Class<?> type) {
        BeanInfo info = new BeanInfo();
        info.typeName = type.getName();
        JSONType own = type.getAnnotation(JSONType.class);
        if (own != null && !own.typeName().isEmpty()) {
            info.typeName = own.typeName();
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            JSONType annotation = c.getAnnotation(JSONType.class);
            if (annotation != null) {
                info.serializeFeatures |= SerializerFeature.of(annotation.serialzeFeatures());
                if (DEFAULT_TYPE_KEY.equals(info.typeKey) && !annotation.typeKey().isEmpty()) {
                    info.typeKey = annotation.typeKey();
                }
            }
        }
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class
                    || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            String name = method.getName();
            JSONField annotation = method.getAnnotation(JSONField.class);
            if (method.getParameterCount() == 0 && method.getReturnType() != void.class) {
                String property = null;
                if (name.startsWith("get") && name.length() > 3) {
                    property = decapitalize(name.substring(3));
                } else if (name.startsWith("is") && name.length() > 2
                        && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                    property = decapitalize(name.substring(2));
                }
                if (property == null) {
                    continue;
                }
                JSONField fieldAnnotation = annotation != null ? annotation : fieldAnnotation(type, property);
                if (fieldAnnotation != null && !fieldAnnotation.serialize()) {
                    continue;
                }
                Property p = new Property();
                p.name = fieldAnnotation != null && !fieldAnnotation.name().isEmpty() ? fieldAnnotation.name() : property;
                p.getter = method;
                p.serializeFeatures = fieldAnnotation != null ? SerializerFeature.of(fieldAnnotation.serialzeFeatures()) : 0;
                method.setAccessible(true);
                info.readable.put(p.name, p);
            } else if (method.getParameterCount() == 1 && name.startsWith("set") && name.length() > 3) {
                String property = decapitalize(name.substring(3));
                JSONField fieldAnnotation = annotation != null ? annotation : fieldAnnotation(type, property);
                if (fieldAnnotation != null && !fieldAnnotation.deserialize()) {
                    continue;
                }
                Property p = new Property();
                p.name = fieldAnnotation != null && !fieldAnnotation.name().isEmpty() ? fieldAnnotation.name() : property;
                p.setter = method;
                p.setType = resolve(type, method.getGenericParameterTypes()[0]);
                method.setAccessible(true);
                putWritable(info, p);
            }
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                JSONField annotation = field.getAnnotation(JSONField.class);
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || (!Modifier.isPublic(modifiers) && annotation == null)) {
                    continue;
                }
                String name = annotation != null && !annotation.name().isEmpty() ? annotation.name() : field.getName();
                field.setAccessible(true);
                if ((annotation == null || annotation.serialize()) && !info.readable.containsKey(name)
                        && !hasGetterFor(info, field.getName())) {
                    Property p = new Property();
                    p.name = name;
                    p.field = field;
                    p.serializeFeatures = annotation != null ? SerializerFeature.of(annotation.serialzeFeatures()) : 0;
                    info.readable.put(name, p);
                }
                if ((annotation == null || annotation.deserialize()) && !Modifier.isFinal(modifiers)
                        && !info.writable.containsKey(name)) {
                    Property p = new Property();
                    p.name = name;
                    p.field = field;
                    p.setType = resolve(type, field.getGenericType());
                    putWritable(info, p);
                }
            }
        }
        findCreator(type, info);
        return info;
    }

    /** A type variable of a superclass, as the bean's class binds it (else as it stands). */
    private static Type resolve(Class<?> owner, Type type) {
        if (type instanceof TypeVariable && ((TypeVariable<?>) type).getGenericDeclaration() instanceof Class) {
            Class<?> declaring = (Class<?>) ((TypeVariable<?>) type).getGenericDeclaration();
            for (Class<?> c = owner; c != null && c != declaring; c = c.getSuperclass()) {
                if (c.getSuperclass() == declaring && c.getGenericSuperclass() instanceof ParameterizedType) {
                    int index = Arrays.asList(declaring.getTypeParameters()).indexOf(type);
                    return resolve(owner, ((ParameterizedType) c.getGenericSuperclass()).getActualTypeArguments()[index]);
                }
            }
        }
        return type;
    }

    private static boolean hasGetterFor(BeanInfo info, String fieldName) {
        for (Property p : info.readable.values()) {
            if (p.getter != null && normalize(p.getter.getName().replaceFirst("^(get|is)", "")).equals(normalize(fieldName))) {
                return true;
            }
        }
        return false;
    }

    private static void putWritable(BeanInfo info, Property p) {
        info.writable.put(p.name, p);
        info.writableLoose.putIfAbsent(normalize(p.name), p);
    }

    private static void findCreator(Class<?> type, BeanInfo info) {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            if (constructor.isAnnotationPresent(JSONCreator.class)) {
                setCreator(info, constructor);
                return;
            }
        }
        for (Method method : type.getDeclaredMethods()) {
            if (Modifier.isStatic(method.getModifiers()) && method.isAnnotationPresent(JSONCreator.class)) {
                setCreator(info, method);
                return;
            }
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            info.defaultConstructor = constructor;
        } catch (NoSuchMethodException | RuntimeException e) {
            info.defaultConstructor = null;
        }
    }

    private static void setCreator(BeanInfo info, Executable creator) {
        creator.setAccessible(true);
        Annotation[][] annotations = creator.getParameterAnnotations();
        info.creator = creator;
        info.creatorNames = new String[annotations.length];
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                if (annotation instanceof JSONField) {
                    info.creatorNames[i] = ((JSONField) annotation).name();
                }
            }
        }
    }

    private static JSONField fieldAnnotation(Class<?> type, String property) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(property) || normalize(field.getName()).equals(normalize(property))) {
                    JSONField annotation = field.getAnnotation(JSONField.class);
                    if (annotation != null) {
                        return annotation;
                    }
                }
            }
        }
        return null;
    }

    private static String decapitalize(String name) {
        if (name.length() > 1 && Character.isUpperCase(name.charAt(1)) && Character.isUpperCase(name.charAt(0))) {
            return name;
        }
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
