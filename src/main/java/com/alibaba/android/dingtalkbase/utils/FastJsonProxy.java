/*
 * Wraps fastjson's static JSON entry points so that a parse, conversion or serialization failure
 * does not escape to the caller: the wrappers catch any Throwable, report it and return null, or 0
 * for int results, or nothing for void ones. Most String parsers hand the raw text, TAG and
 * throwable to ErrorReporter2. Variants with a logCopy flag log the raw text through ErrorLogger2
 * unless logCopy is set, then pass the throwable and flag to the inherited handleJsonError. Byte,
 * char, conversion and serialization wrappers report only the throwable through handleJsonError.
 * Instances can also serialize and cast themselves with fastjson, using the global ParserConfig.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ParseProcess;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.List;

import unnamed.ErrorLogger2;
import unnamed.ErrorReporter2;

/**
 * Subclasses inherit toString as their JSON text and the cast helpers below; the static wrappers
 * use no instance state.
 */
public class FastJsonProxy extends BaseJson {
    /**
     * Tag passed to ErrorReporter2 and ErrorLogger2, so failures from every wrapper here are
     * reported under one name.
     */
    public static final String TAG = "FastJsonProxy";

    /**
     * The result is a JSONObject, a JSONArray or a plain value depending on the top-level token:
     * "{\"a\":1}" gives a JSONObject, "1" gives an Integer, and the truncated "{\"a\":" is
     * reported together with its full text and gives null.
     */
    public static Object parseRaw(String raw) {
        try {
            return JSON.parse(raw);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", raw, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Same as parseRaw, but values are resolved through the caller's ParserConfig instead of the
     * global one, so deserializers registered on that config apply.
     */
    public static Object parseRawWithConfig(String raw, ParserConfig config) {
        try {
            return JSON.parse(raw, config);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", raw, TAG, throwable,false);
            return null;
        }
    }

    /**
     * features is fastjson's int bit mask of Feature values, built by OR-ing their masks, and is
     * used together with the given config.
     */
    public static Object parseRawWithConfigFlags(String raw, ParserConfig config, int features) {
        try {
            return JSON.parse(raw, config, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", raw, TAG, throwable,false);
            return null;
        }
    }

    /**
     * The feature mask is handed to fastjson unchanged along with the global parser config.
     */
    public static Object parseRawWithFlags(String raw, int features) {
        try {
            return JSON.parse(raw, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", raw, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Feature varargs form; an empty array adds no extra features.
     */
    public static Object parseRawWithFeatures(String raw, Feature... features) {
        try {
            return JSON.parse(raw, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", raw, TAG, throwable,false);
            return null;
        }
    }

    /**
     * The bytes are parsed as encoded JSON text; unlike the String overloads, a failure reports
     * only the throwable, not the input.
     */
    public static Object parseBytesRaw(byte[] input, Feature... features) {
        try {
            return JSON.parse(input, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static Object parseDecodedBytesUnsupported(byte[] input, int offset, int length,
                                                      CharsetDecoder charsetDecoder, Feature... features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static Object parseDecodedRawUnsupported(byte[] input, int offset, int length,
                                                    CharsetDecoder charsetDecoder, int features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * A text whose top level is not an array, such as "{}", makes fastjson throw, so a wrong shape
     * is reported with its text and yields null, just as a syntax error does.
     */
    public static JSONArray parseArray(String raw) {
        try {
            return JSON.parseArray(raw);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", raw, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Elements are converted by position, element i to types[i]; for example "[1,\"x\"]" with
     * {Integer.class, String.class} gives a list holding 1 and "x".
     */
    public static List<Object> parseArrayOfTypes(String raw, Type[] types) {
        try {
            return JSON.parseArray(raw, types);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", raw, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Every element is converted to type; one element that cannot be converted fails the whole
     * call, giving null rather than a partial list.
     */
    public static <T> List<T> parseArrayOfType(String raw, Class<T> type) {
        try {
            return JSON.parseArray(raw, type);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", raw, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Nothing is returned, so a failure is visible only through handleJsonError.
     */
    public static void writeJsonTo(Object object, Writer writer, SerializerFeature... features) {
        try {
            JSON.writeJSONStringTo(object, writer, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        }
    }

    public static void writeWriterUnsupported(Writer writer, Object object, int features, SerializerFeature... serializerFeatures) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        }
    }

    public static void writeWriterUnsupportedSimple(Writer writer, Object object, SerializerFeature... features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        }
    }

    public static final int writeStreamWithCharsetFilters(OutputStream out, Charset charset, Object object,
                                                          SerializeConfig config, SerializeFilter[] filters, String dateFormat,
                                                          int features, SerializerFeature... serializerFeatures) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return 0;
        }
    }

    public static final int writeStreamWithCharset(OutputStream out, Charset charset, Object object, SerializerFeature... features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return 0;
        }
    }

    public static final int writeStreamUnsupportedSimple(OutputStream out, Object object, SerializerFeature... features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return 0;
        }
    }

    public static final int writeStreamUnsupported(OutputStream out, Object object, int features, SerializerFeature... serializerFeatures) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return 0;
        }
    }

    public static <T> T readStreamWithCharset(InputStream is, Charset charset, Type type, Feature... features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static <T> T readStreamUnsupported(InputStream is, Type type, Feature... features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Passing a TypeReference's getType() as type allows generic targets such as a list of beans.
     */
    public static <T> T parseBytesAsType(byte[] input, Type type, Feature... features) {
        try {
            return JSON.parseObject(input, type, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static <T> T parseBytesUnsupported(byte[] input, int offset, int length, Charset charset, Type type, Feature... features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static <T> T parseDecodedUnsupported(byte[] input, int offset, int length,
                                                CharsetDecoder charsetDecoder, Type type, Feature... features) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Only the first length chars of input are parsed, so a larger reused buffer can be passed
     * with the count of valid chars.
     */
    public static <T> T parseCharsAsType(char[] input, int length, Type type, Feature... features) {
        try {
            return JSON.parseObject(input, length, type, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Each SerializeFilter in the array takes part in the serialization, so properties can be
     * dropped, renamed or rewritten before text is produced.
     */
    public static String toJsonStringWithFilters(Object object, SerializeFilter[] filters, SerializerFeature... features) {
        try {
            return JSON.toJSONString(object, filters, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Single-filter form of toJsonStringWithFilters.
     */
    public static String toJsonStringWithFilterOnly(Object object, SerializeFilter filter, SerializerFeature... features) {
        try {
            return JSON.toJSONString(object, filter, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Serializers come from the given SerializeConfig instead of the global one, so a custom
     * serializer can be used for one call site only.
     */
    public static String toJsonStringWithConfig(Object object, SerializeConfig config, SerializerFeature... features) {
        try {
            return JSON.toJSONString(object, config, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Combines a caller SerializeConfig with one filter.
     */
    public static String toJsonStringWithConfigFilter(Object object, SerializeConfig config, SerializeFilter filter, SerializerFeature... features) {
        try {
            return JSON.toJSONString(object, config, filter, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * features is the starting SerializerFeature bit mask and serializerFeatures are enabled on
     * top of it; dateFormat is the pattern used for Date values.
     */
    public static String toJsonStringWithConfigFiltersFormat(Object object, SerializeConfig config, SerializeFilter[] filters,
                                                             String dateFormat, int features, SerializerFeature... serializerFeatures) {
        try {
            return JSON.toJSONString(object, config, filters, dateFormat, features, serializerFeatures);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * fastjson's toJSONStringZ starts from an empty feature mask rather than JSON's default
     * serializer features, so only the listed features apply.
     */
    public static String toJsonStringCompact(Object object, SerializeConfig config, SerializerFeature... features) {
        try {
            return JSON.toJSONStringZ(object, config, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Caller config plus several filters, with JSON's default feature mask.
     */
    public static String toJsonStringFiltered(Object object, SerializeConfig config, SerializeFilter[] filters, SerializerFeature... features) {
        try {
            return JSON.toJSONString(object, config, filters, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Date values are written with the given pattern, for example yyyy-MM-dd, instead of
     * fastjson's default date output.
     */
    public static String toJsonStringWithDateFormat(Object object, String dateFormat, SerializerFeature... features) {
        try {
            return JSON.toJSONStringWithDateFormat(object, dateFormat, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * fastjson writes a null object as the text "null", so a null return here means serialization
     * failed, not that the input was null.
     */
    public static String toJsonString(Object object) {
        try {
            return JSON.toJSONString(object);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * flag is fastjson's prettyFormat switch: true spreads the output over indented lines, false
     * writes it on one line.
     */
    public static String toJsonStringFlagged(Object object, boolean flag) {
        try {
            return JSON.toJSONString(object, flag);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Listed features are added to JSON's default serializer features.
     */
    public static String toJsonStringWithFeatures(Object object, SerializerFeature... features) {
        try {
            return JSON.toJSONString(object, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * features is the starting bit mask; serializerFeatures are enabled on top of it.
     */
    public static String toJsonStringWithFlags(Object object, int features, SerializerFeature... serializerFeatures) {
        try {
            return JSON.toJSONString(object, features, serializerFeatures);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Same options as toJsonStringWithConfigFiltersFormat without a date format, but the text is
     * returned UTF-8 encoded as bytes.
     */
    public static byte[] toJsonBytesWithFilters(Object object, SerializeConfig config, SerializeFilter[] filters, int features, SerializerFeature... serializerFeatures) {
        try {
            return JSON.toJSONBytes(object, config, filters, features, serializerFeatures);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * The JSON text is returned UTF-8 encoded, using the global config and default feature mask
     * plus the listed features.
     */
    public static byte[] toJsonBytes(Object object, SerializerFeature... features) {
        try {
            return JSON.toJSONBytes(object, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Filters take part in serialization as in toJsonStringWithFilters; the result is UTF-8 bytes.
     */
    public static byte[] toJsonBytesFiltered(Object object, SerializeFilter[] filters, SerializerFeature... serializeFilters) {
        try {
            return JSON.toJSONBytes(object, filters, serializeFilters);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Caller SerializeConfig, UTF-8 bytes.
     */
    public static byte[] toJsonBytesWithConfig(Object object, SerializeConfig config, SerializerFeature... features) {
        try {
            return JSON.toJSONBytes(object, config, features);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Caller config with features as the starting mask and serializerFeatures added on top.
     */
    public static byte[] toJsonBytesWithFlags(Object object, SerializeConfig config, int features, SerializerFeature... serializerFeatures) {
        try {
            return JSON.toJSONBytes(object, config, features, serializerFeatures);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static byte[] toBytesUnsupported(Object object, int features, SerializerFeature... serializerFeatures) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static byte[] toBytesUnsupportedWithFilter(Object object, SerializeFilter filter, SerializerFeature... serializerFeatures) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    public static byte[] toBytesUnsupportedWithConfigFilter(Object object, SerializeConfig config, SerializeFilter filter, SerializerFeature... serializerFeatures) {
        try {
            throw new RuntimeException(" no implementation");
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Builds an in-memory JSONObject or JSONArray tree instead of text, using serializers from the
     * given SerializeConfig; values that already map to JSON primitives are left as they are.
     */
    public static Object toJsonObjectWithSerializeConfig(Object object, SerializeConfig config) {
        try {
            return JSON.toJSON(object, config);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Same tree conversion, taking a ParserConfig instead of a SerializeConfig.
     */
    public static Object toJsonObjectWithConfig(Object data, ParserConfig config) {
        try {
            return JSON.toJSON(data, config);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * For example a bean with a field a holding 1 becomes a JSONObject {"a":1}, while a String is
     * returned as it is.
     */
    public static Object toJsonObject(Object data) {
        try {
            return JSON.toJSON(data);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Maps an already parsed JSONObject or JSONArray onto type without going back through text.
     */
    public static <T> T toJavaObject(JSON json, Class<T> type) {
        try {
            return JSON.toJavaObject(json, type);
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * A Type rather than a Class allows parameterized targets; failures are reported with the raw
     * text.
     */
    public static <T> T parseTypedObject(String data, Type type, Feature... features) {
        try {
            return JSON.parseObject(data, type, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * With logCopy false the raw text is logged through ErrorLogger2 and then the throwable goes
     * to handleJsonError with false; with logCopy true the text log is skipped and true is passed
     * on, leaving the rest to handleJsonError.
     */
    public static <T> T parseTypedObjectLogged(String data, Type type, boolean logCopy, Feature... features) {
        try {
            return JSON.parseObject(data, type, features);
        } catch (Throwable throwable) {
            if (!logCopy) {
                ErrorLogger2.logError("error raw text:", data, TAG);
            }
            handleJsonError(throwable, logCopy);
            return null;
        }
    }

    /**
     * Same logging rule as parseTypedObjectLogged; a TypeReference carries the full generic type,
     * such as a list of a bean type.
     */
    public static <T> T parseTypeReferenceLogged(String data, TypeReference<T> reference,
                                                 boolean logCopy, Feature... features) {
        try {
            return JSON.parseObject(data, reference, features);
        } catch (Throwable throwable) {
            if (!logCopy) {
                ErrorLogger2.logError("error raw text:", data, TAG);
            }
            handleJsonError(throwable, logCopy);
            return null;
        }
    }

    /**
     * Always takes the logged path with logCopy false, so every failure logs the raw text.
     */
    public static <T> T parseTypeReference(String data, TypeReference<T> reference, Feature... features) {
        return parseTypeReferenceLogged(data, reference, false, features);
    }

    /**
     * Same logging rule as parseTypedObjectLogged, for a Class target.
     */
    public static <T> T parseObjectLoggedAs(String data, Class<T> type, boolean logCopy, Feature... features) {
        try {
            return JSON.parseObject(data, type, features);
        } catch (Throwable throwable) {
            if (!logCopy) {
                ErrorLogger2.logError("error raw text:", data, TAG);
            }
            handleJsonError(throwable, logCopy);
            return null;
        }
    }

    /**
     * Class target with fastjson's default parser features; failures are reported with the raw
     * text.
     */
    public static <T> T parseObjectAs(String data, Class<T> type) {
        try {
            return JSON.parseObject(data, type);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * The ParseProcess, for example an ExtraProcessor, is called by fastjson during parsing, such
     * as for keys that have no matching field on type.
     */
    public static <T> T parseObjectWithProcessSafe(String data, Class<T> type,
                                                   ParseProcess parseProcess, Feature... features) {
        try {
            return JSON.parseObject(data, type, parseProcess, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * ParseProcess variant following the logCopy rule of parseTypedObjectLogged.
     */
    public static <T> T parseObjectWithProcessLogged(String data, Class<T> type,
                                                     ParseProcess parseProcess, boolean logCopy, Feature... features) {
        try {
            return JSON.parseObject(data, type, parseProcess, features);
        } catch (Throwable throwable) {
            if (!logCopy) {
                ErrorLogger2.logError("error raw text:", data, TAG);
            }
            handleJsonError(throwable, logCopy);
            return null;
        }
    }

    /**
     * Type target with a ParseProcess; failures are reported with the raw text.
     */
    public static <T> T parseObjectWithProcess(String data, Type type, ParseProcess parseProcess, Feature... features) {
        try {
            return JSON.parseObject(data, type, parseProcess, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Types are resolved through the caller's ParserConfig.
     */
    public static <T> T parseObjectWithConfig(String data, Type type, ParserConfig config, Feature... features) {
        try {
            return JSON.parseObject(data, type, config, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * features is the parser bit mask and featuress adds Feature values to it, together with a
     * caller config and ParseProcess.
     */
    public static <T> T parseObjectWithProcessConfig(String data, Type type, ParserConfig config,
                                                     ParseProcess parseProcess, int features, Feature... featuress) {
        try {
            return JSON.parseObject(data, type, config, parseProcess, features, featuress);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Caller ParserConfig with a feature mask plus extra Feature values.
     */
    public static <T> T parseObjectWithConfigFlags(String data, Type type, ParserConfig config,
                                                   int features, Feature... featuress) {
        try {
            return JSON.parseObject(data, type, config, features, featuress);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Global ParserConfig with a feature mask plus extra Feature values.
     */
    public static <T> T parseObjectWithFlags(String data, Type type, int features, Feature... featuress) {
        try {
            return JSON.parseObject(data, type, features, featuress);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Class target with extra Feature values; on failure the text is reported and null returned.
     */
    public static <T> T parseObjectOrNull(String data, Class<T> type, Feature... features) {
        try {
            return JSON.parseObject(data, type, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * A text whose top level is not an object makes fastjson throw, which is reported and gives
     * null.
     */
    public static JSONObject parseObject(String data) {
        try {
            return JSON.parseObject(data);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Untyped object parse following the logCopy rule of parseTypedObjectLogged.
     */
    public static JSONObject parseObjectFlagged(String data, boolean logCopy) {
        try {
            return JSON.parseObject(data);
        } catch (Throwable throwable) {
            if (!logCopy) {
                ErrorLogger2.logError("error raw text:", data, TAG);
            }
            handleJsonError(throwable, logCopy);
            return null;
        }
    }

    /**
     * Untyped object parse with extra Feature values.
     */
    public static JSONObject parseObjectWithFeatures(String data, Feature... features) {
        try {
            return JSON.parseObject(data, features);
        } catch (Throwable throwable) {
            ErrorReporter2.reportError("error raw text:", data, TAG, throwable,false);
            return null;
        }
    }

    /**
     * Serializes this object through a fresh SerializeWriter on each call; the writer is closed in
     * finally on both the success and the failure path, and a failure returns null after
     * handleJsonError.
     */
    public String toJsonText() {

        SerializeWriter writer = new SerializeWriter();
        try {
            JSONSerializer jsonSerializer = new JSONSerializer(writer);
            jsonSerializer.write(this);
            // The text is taken before finally closes the writer, since the writer's buffer is not
            // read after close.
            return writer.toString();
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        } finally {
            writer.close();
        }

        return null;
    }

    /**
     * Yields the JSON text, or null when serialization fails, so string concatenation with a
     * failing object prints "null".
     */
    @Override
    public String toString() {
        return toJsonText();
    }

    /**
     * The text is appended only after serialization has finished, so a failing write leaves
     * appendable untouched; an IOException from append is caught and reported the same way.
     */
    public void appendJsonTo(Appendable appendable) {

        SerializeWriter writer = new SerializeWriter();
        try {
            JSONSerializer serializer = new JSONSerializer(writer);
            serializer.write(this);
            appendable.append(writer.toString());
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
        } finally {
            writer.close();
        }

    }

    /**
     * Takes a raw TypeReference; a null reference leaves type null, and that null is passed to
     * TypeUtils.cast, where any throw is reported and gives null.
     */
    public <T> T castToType(TypeReference reference) {
        Type type = null;
        if (reference != null) {
            type = reference.getType();
        }

        try {
            return TypeUtils.cast(this, type, ParserConfig.getGlobalInstance());
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }

    }

    /**
     * Converts this object to cls through TypeUtils with the global ParserConfig; a conversion
     * failure is reported and gives null.
     */
    public <T> T castToClass(Class<T> cls) {
        try {
            return TypeUtils.cast(this, cls, ParserConfig.getGlobalInstance());
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }

    /**
     * Same conversion for a reflective Type, such as one from a TypeReference.
     */
    public <T> T castToReflectType(Type type) {
        try {
            return TypeUtils.cast(this, type, ParserConfig.getGlobalInstance());
        } catch (Throwable throwable) {
            handleJsonError(throwable, false);
            return null;
        }
    }
}
