/*
 * Converts objects to and from flat string maps by reflection over their public fields that carry
 * a FieldKey annotation. toMap and fromMap both get their (field, key) pairs from
 * getAnnotatedFields, so each class is scanned once and then served from the shared LRU cache.
 * Numbers, booleans and strings travel as their String.valueOf text and are parsed back with the
 * matching valueOf. Any other field type goes through GsonProxy as JSON. Failures on a single
 * field are swallowed, so a bad value drops out of the map or leaves the field at its default
 * instead of aborting the whole conversion.
 */
package com.alibaba.android.dingtalkbase.models.dos;

import android.util.Pair;

import com.alibaba.android.dingtalkbase.utils.GsonProxy;
import com.alibaba.doraemon.utils.LruCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FieldKey;

public class DoUtils {

    /**
     * Shared by all callers and keyed by class, it holds at most 32 classes; getAnnotatedFields
     * reads and writes it only while holding this object's monitor.
     */
    public static LruCache<Class, List<Pair<Field, String>>> fieldCache = new LruCache<>(32);

    // Basic types are stored via String.valueOf, everything else as JSON.
    public static <T> Map<String, String> toMap(T t) {
        // A null object yields null rather than an empty map, so callers must tell the two apart.
        if (t == null) {
            return null;
        }

        HashMap<String, String> map = new HashMap<String, String>();
        List<Pair<Field, String>> fields = getAnnotatedFields(t.getClass());

        if (fields != null) {
            for (Pair<Field, String> pair : fields) {
                Field field = pair.first;
                String key = pair.second;

                Class<?> typeClazz  = field.getType();

                // The same thirteen types are tested in fromMap, and keeping the two lists equal
                // is what lets a value written here be parsed back there; char, byte and every
                // other type fall into the JSON branch.
                if (typeClazz != int.class && typeClazz != Integer.class
                        && typeClazz != long.class && typeClazz != Long.class
                        && typeClazz != float.class && typeClazz != Float.class
                        && typeClazz != double.class && typeClazz != Double.class
                        && typeClazz != short.class && typeClazz != Short.class
                        && typeClazz != boolean.class && typeClazz != Boolean.class
                        && typeClazz != String.class) {

                    String jsonValue = null;
                    // Any exception from reading the field or serializing it is dropped, and the
                    // key is then left out of the map.
                    try {
                        jsonValue = GsonProxy.toJsonString(field.get(t));
                    } catch (Exception e) {
                    }

                    if (jsonValue != null) {
                        map.put(key, jsonValue);
                    }

                } else {
                    try {
                        // A null wrapper or String is skipped instead of being stored as the text
                        // "null"; for example an Integer field holding 7 under key "count" becomes
                        // the entry "count" -> "7".
                        if (field.get(t) != null) {
                            map.put(key, String.valueOf(field.get(t)));
                        }
                    } catch (Exception e) {
                    }
                }

            }
        }

        return map;
    }

    /**
     * Builds a new instance of clazz and fills each annotated field whose key is present in
     * values. Returns null when values or clazz is null or when the class cannot be instantiated.
     * Keys missing from the map leave the field at its constructor default.
     */
    public static <T> T fromMap(final Map<String, String> values, Class<T> clazz) {
        T t = null;

        if (values != null && clazz != null) {
            try {
                // Needs an accessible no-argument constructor; otherwise the exception is printed,
                // t stays null and null is returned.
                t = clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (t != null) {
                List<Pair<Field, String>> fields = getAnnotatedFields(clazz);

                if (fields != null) {
                    for (Pair<Field, String> pair : fields) {
                        Field field = pair.first;
                        String key = pair.second;

                        // Looks up the same key toMap wrote, so a map produced there restores the
                        // same fields.
                        String value = values.get(key);
                        if (value != null) {
                            try {
                                Class<?> typeClazz = field.getType();

                                // Primitive fields use the typed setters and wrapper fields use
                                // set with a boxed value. For example "42" for a long field goes
                                // through Long.valueOf to setLong. Text that does not parse, such
                                // as "abc", throws NumberFormatException, which the catch below
                                // swallows, leaving that field unchanged.
                                if (typeClazz == int.class) {
                                    field.setInt(t, Integer.valueOf(value));
                                } else if (typeClazz == Integer.class) {
                                    field.set(t, Integer.valueOf(value));
                                } else if (typeClazz == long.class) {
                                    field.setLong(t, Long.valueOf(value));
                                } else if (typeClazz == Long.class) {
                                    field.set(t, Long.valueOf(value));
                                } else if (typeClazz == float.class) {
                                    field.setFloat(t, Float.valueOf(value));
                                } else if (typeClazz == Float.class) {
                                    field.set(t, Float.valueOf(value));
                                } else if (typeClazz == double.class) {
                                    field.setDouble(t, Double.valueOf(value));
                                } else if (typeClazz == Double.class) {
                                    field.set(t, Double.valueOf(value));
                                } else if (typeClazz == short.class) {
                                    field.setShort(t, Short.valueOf(value));
                                } else if (typeClazz == Short.class) {
                                    field.set(t, Short.valueOf(value));
                                } else if (typeClazz == boolean.class) {
                                    // Boolean.valueOf returns true only for "true" in any letter
                                    // case, so any other text sets false instead of failing.
                                    field.setBoolean(t, Boolean.valueOf(value));
                                } else if (typeClazz == Boolean.class) {
                                    field.set(t, Boolean.valueOf(value));
                                } else if (typeClazz == String.class) {
                                    field.set(t, value);
                                } else {
                                    // field.getType() is the erased class, so for a List<String>
                                    // field GsonProxy receives List.class with no element type.
                                    field.set(t, GsonProxy.fromString(value, typeClazz));
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }

        return t;
    }

    // Public fields annotated with FieldKey paired with their keys, cached per class.
    public static List<Pair<Field, String>> getAnnotatedFields(Class clazz) {
        // Holding the monitor across lookup, scan and put means concurrent first calls for the
        // same class scan it only once.
        synchronized (fieldCache) {
            List<Pair<Field, String>> fields = fieldCache.get(clazz);
            if (fields == null) {

                // getFields returns only public fields, inherited ones included, so an annotated
                // private or protected field is never mapped.
                Field[] fieldArray = clazz.getFields();
                if (fieldArray != null) {
                    fields = new ArrayList<>(fieldArray.length);
                    for (int i = 0; i < fieldArray.length; ++i) {
                        Field field = fieldArray[i];

                        FieldKey fieldKey = field.getAnnotation(FieldKey.class);
                        // Fields without the annotation are skipped, and the list follows
                        // getFields order, which the JVM does not guarantee.
                        if (fieldKey != null && fieldKey.value() != null) {
                            fields.add(Pair.create(field, fieldKey.value()));
                        }
                    }
                }

                // An empty list is cached too, so a class with no annotated fields is not
                // rescanned while it stays in the cache.
                fieldCache.put(clazz, fields);
            }

            return fields;
        }
    }
}
