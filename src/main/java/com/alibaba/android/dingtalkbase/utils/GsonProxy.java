/*
 * Wraps Gson serialization and deserialization so that failures never propagate: each method
 * catches any Throwable, reports it and returns null, and the void write methods just return, with
 * the writer possibly holding partial output. A null Gson argument selects the shared
 * DEFAULT_GSON, and the short overloads at the end pass null, so they always use it. Failures
 * while parsing a String go to ErrorReporter2.report together with the raw text, while every other
 * path calls handleJsonError with false. A null result cannot tell a JSON null value from a
 * failure.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.Reader;
import java.lang.reflect.Type;

import unnamed.ErrorReporter2;

public class GsonProxy extends BaseJson {
    public static final String LOG_TAG = "GsonProxy";

    /**
     * Not final: reassigning it changes the Gson used by every call that passes null, including
     * all the short wrappers below. A plain new Gson() has no custom type adapters and default
     * field naming.
     */
    public static Gson DEFAULT_GSON = new Gson();


    /**
     * write gson element Json element to appendable
     *
     * @param gson    gson instance, or null for the default one.
     * @param src     gson json element needs to be serialized.
     * @param writer  writer destination.
     */
    public static void writeJson(Gson gson, JsonElement src, Appendable writer) {
        try {
            // Resolves the instance through gsonOrDefault; the other methods inline the same null
            // check.
            gson = gsonOrDefault(gson);
            gson.toJson(src, writer);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        }
    }

    /**
     * Serializes {@code src} to {@code writer} with the given Gson,
     * or with the default one when it is null.
     *
     * @param gson   gson instance, or null for the default one.
     * @param src    object to serialize.
     * @param writer writer destination.
     */
    public static void writeObjectWithGson(Gson gson, Object src, Appendable writer) {
        try {
            (gson == null ? DEFAULT_GSON : gson).toJson(src, writer);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        }
    }

    /**
     * Writes into the caller's JsonWriter instead of creating one, so the writer must already be
     * at a place where a value is allowed, for example right after name() inside an object.
     */
    public static void writeObjectToWriter(Gson gson, Object src, Type typeOfSrc, JsonWriter writer) {
        try {
            (gson == null ? DEFAULT_GSON : gson).toJson(src, typeOfSrc, writer);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        }
    }

    /**
     * The Type argument lets generic types such as List<Foo> from a TypeToken be serialized with
     * their element type; the untyped overloads go by src.getClass() and lose type arguments.
     */
    public static void writeTypedObject(Gson gson, Object src, Type typeOfSrc, Appendable writer) {
        try {
            (gson == null ? DEFAULT_GSON : gson).toJson(src, typeOfSrc, writer);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        }
    }

    /**
     * Builds an in-memory JsonElement tree instead of text; null on failure.
     */
    public static JsonElement toJsonTreeWithGson(Gson gson, Object src) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).toJsonTree(src);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static JsonElement toJsonTreeTypedWithGson(Gson gson, Object src, Type typeOfSrc) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).toJsonTree(src, typeOfSrc);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Reads only the next value from the caller's reader and leaves it after that value, so it can
     * be called repeatedly, for example inside a beginArray/hasNext loop.
     */
    public static <T> T readValueWithGson(Gson gson, JsonReader reader, Type type) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).fromJson(reader, type);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Converts an already parsed tree; a Class target suits plain classes, while
     * fromJsonElementTypedWithGson takes a Type for generic targets.
     */
    public static <T> T fromJsonElementWithGson(Gson gson, JsonElement json, Class<T> classOfT) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).fromJson(json, classOfT);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static <T> T fromJsonElementTypedWithGson(Gson gson, JsonElement json, Type typeOfT) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).fromJson(json, typeOfT);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Nothing here closes the Reader; the caller that opened it must close it.
     */
    public static <T> T fromReaderWithGson(Gson gson, Reader json, Class<T> classOfT) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).fromJson(json, classOfT);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static <T> T fromReaderTypedWithGson(Gson gson, Reader json, Type typeOfT) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).fromJson(json, typeOfT);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static <T> T fromStringWithGson(Gson gson, String json, Class<T> classOfT) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).fromJson(json, classOfT);
        } catch (Throwable throwable) {
            // Unlike the other paths, String parse failures are reported with the offending text,
            // so malformed input is logged beside LOG_TAG and the throwable.
            ErrorReporter2.report("error raw text:", json, LOG_TAG, throwable, false);
            return null;
        }
    }

    public static <T> T fromStringTypedWithGson(Gson gson, String json, Type typeOfT) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).fromJson(json, typeOfT);
        } catch (Throwable throwable) {
            ErrorReporter2.report("error raw text:", json, LOG_TAG, throwable, false);
            return null;
        }
    }

    /**
     * Single place for the null-means-default rule; it returns whatever DEFAULT_GSON holds at the
     * moment of the call.
     */
    public static Gson gsonOrDefault(Gson gson) {
        return gson != null ? gson : DEFAULT_GSON;
    }

    /**
     * Serializes a tree with the chosen Gson's settings; with the default one, a JsonObject
     * holding a=1 gives {"a":1}.
     */
    public static String toJsonElementString(Gson gson, JsonElement jsonElement) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).toJson(jsonElement);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static String toJsonStringWithGson(Gson gson, Object src) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).toJson(src);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static String toJsonStringTypedWithGson(Gson gson, Object src, Type typeOfSrc) {
        try {
            return (gson == null ? DEFAULT_GSON : gson).toJson(src, typeOfSrc);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static void writeJsonElementToWriter(Gson gson, JsonElement jsonElement, JsonWriter writer) {
        try {
            (gson == null ? DEFAULT_GSON : gson).toJson(jsonElement, writer);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        }
    }

    /**
     * @param src    gson json element needs to be serialized.
     * @param writer writer destination.
     */
    public static void writeElementToWriter(JsonElement src, JsonWriter writer) {
        // Passing null selects DEFAULT_GSON, as does each wrapper below.
        writeJsonElementToWriter(null, src, writer);
    }

    public static void writeElement(JsonElement src, Appendable writer) {
        writeJson(null, src, writer);
    }

    public static void writeObject(Object src, Appendable writer) {
        writeObjectWithGson(null, src, writer);
    }

    public static void writeTypedObjectToWriter(Object src, Type typeOfSrc, JsonWriter writer) {
        writeObjectToWriter(null, src, typeOfSrc, writer);
    }

    public static void writeTypedObjectTo(Object src, Type typeOfSrc, Appendable writer) {
        writeTypedObject(null, src, typeOfSrc, writer);
    }

    /**
     * Default-Gson shorthands from here on: each forwards to its WithGson counterpart with a null
     * Gson, so errors are caught and reported the same way.
     */
    public static JsonElement toJsonTree(Object src) {
        return toJsonTreeWithGson(null, src);
    }

    public static JsonElement toJsonTreeTyped(Object src, Type typeOfSrc) {
        return toJsonTreeTypedWithGson(null, src, typeOfSrc);
    }

    public static <T> T readValue(JsonReader reader, Type type) {
        return readValueWithGson(null, reader, type);
    }

    public static <T> T fromJsonElement(JsonElement json, Class<T> classOfT) {
        return fromJsonElementWithGson(null, json, classOfT);
    }

    public static <T> T fromJsonElementTyped(JsonElement json, Type typeOfT) {
        return fromJsonElementTypedWithGson(null, json, typeOfT);
    }

    public static <T> T fromReader(Reader json, Class<T> classOfT) {
        return fromReaderWithGson(null, json, classOfT);
    }

    public static <T> T fromReaderTyped(Reader json, Type typeOfT) {
        return fromReaderTypedWithGson(null, json, typeOfT);
    }

    /**
     * Returns null for malformed text after reporting it together with the raw string.
     */
    public static <T> T fromString(String json, Class<T> classOfT) {
        return fromStringWithGson(null, json, classOfT);
    }

    public static <T> T fromStringTyped(String json, Type typeOfT) {
        return fromStringTypedWithGson(null, json, typeOfT);
    }

    public static String toJsonElementStringDefault(JsonElement jsonElement) {
        return toJsonElementString(null, jsonElement);
    }

    public static String toJsonString(Object src) {
        return toJsonStringWithGson(null, src);
    }

    /**
     * Use this rather than toJsonString when src's declared type is generic, since its runtime
     * class alone drops the type arguments.
     */
    public static String toJsonStringTyped(Object src, Type typeOfSrc) {
        return toJsonStringTypedWithGson(null, src, typeOfSrc);
    }
}
