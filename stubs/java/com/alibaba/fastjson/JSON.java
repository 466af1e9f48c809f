/*
 * Stand-in for fastjson's JSON entry class (Alibaba's JSON library, not served for this build).
 * Reading goes through Gson's lenient reader, binding through the stand-in codec
 * (com.alibaba.fastjson.util.JavaBeanCodec). Filters, serialize configs, parse processes and
 * parser features are accepted and not applied.
 */
package com.alibaba.fastjson;

import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ParseProcess;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.JavaBeanCodec;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class JSON {
    public static String DEFAULT_TYPE_KEY = JavaBeanCodec.DEFAULT_TYPE_KEY;

    public static int DEFAULT_PARSER_FEATURE = Feature.of(new Feature[]{Feature.AutoCloseSource,
            Feature.InternFieldNames, Feature.UseBigDecimal, Feature.AllowUnQuotedFieldNames,
            Feature.AllowSingleQuotes, Feature.AllowArbitraryCommas, Feature.SortFeidFastMatch,
            Feature.IgnoreNotMatch});

    // ---------------------------------------------------------------- parse to tree

    public static Object parse(String text) {
        return JavaBeanCodec.parse(text);
    }

    /**
     * The int features are dropped and parsing always takes the same lenient path here, unlike
     * fastjson, where the features switch parser behaviour on or off.
     */
    public static Object parse(String text, int features) {
        return parse(text);
    }

    public static Object parse(String text, Feature... features) {
        return parse(text);
    }

    public static Object parse(String text, ParserConfig config) {
        return parse(text);
    }

    public static Object parse(String text, ParserConfig config, int features) {
        return parse(text);
    }

    public static Object parse(byte[] input, Feature... features) {
        return input == null ? null : parse(new String(input, StandardCharsets.UTF_8));
    }

    public static JSONObject parseObject(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONObject) {
            return (JSONObject) value;
        }
        return (JSONObject) toJSON(value);
    }

    public static JSONObject parseObject(String text, Feature... features) {
        return parseObject(text);
    }

    public static JSONArray parseArray(String text) {
        Object value = parse(text);
        if (value == null || value instanceof JSONArray) {
            return (JSONArray) value;
        }
        throw new JSONException("not a JSON array: " + text);
    }

    // ---------------------------------------------------------------- parse to Java

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JavaBeanCodec.toJava(parse(text), clazz, ParserConfig.getGlobalInstance(), false);
    }

    public static <T> T parseObject(String text, Class<T> clazz, Feature... features) {
        return parseObject(text, clazz);
    }

    public static <T> T parseObject(String text, Type type, Feature... features) {
        return JavaBeanCodec.toJava(parse(text), type, ParserConfig.getGlobalInstance(), false);
    }

    public static <T> T parseObject(String text, TypeReference<T> reference, Feature... features) {
        return parseObject(text, reference.getType(), features);
    }

    public static <T> T parseObject(String text, Type type, int featureValues, Feature... features) {
        return parseObject(text, type, features);
    }

    /**
     * The ParseProcess is never called in this stub, whereas fastjson hands it to the parser, for
     * example so that it receives fields the target type lacks.
     */
    public static <T> T parseObject(String text, Type type, ParseProcess processor, Feature... features) {
        return parseObject(text, type, features);
    }

    public static <T> T parseObject(String text, Type type, ParserConfig config, Feature... features) {
        return JavaBeanCodec.toJava(parse(text), type, config, false);
    }

    public static <T> T parseObject(String text, Type type, ParserConfig config, int featureValues,
                                    Feature... features) {
        return parseObject(text, type, config, features);
    }

    public static <T> T parseObject(String text, Type type, ParserConfig config, ParseProcess processor,
                                    int featureValues, Feature... features) {
        return parseObject(text, type, config, features);
    }

    public static <T> T parseObject(byte[] input, Type type, Feature... features) {
        return input == null ? null : parseObject(new String(input, StandardCharsets.UTF_8), type, features);
    }

    public static <T> T parseObject(char[] input, int length, Type type, Feature... features) {
        return input == null ? null : parseObject(new String(input, 0, length), type, features);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        JSONArray array = parseArray(text);
        if (array == null) {
            return null;
        }
        List<T> list = new ArrayList<>(array.size());
        for (Object item : array) {
            list.add(TypeUtils.cast(item, clazz, ParserConfig.getGlobalInstance()));
        }
        return list;
    }

    public static List<Object> parseArray(String text, Type[] types) {
        JSONArray array = parseArray(text);
        if (array == null) {
            return null;
        }
        List<Object> list = new ArrayList<>(types.length);
        for (int i = 0; i < types.length; i++) {
            Object item = i < array.size() ? array.get(i) : null;
            list.add(TypeUtils.cast(item, types[i], ParserConfig.getGlobalInstance()));
        }
        return list;
    }

    // ---------------------------------------------------------------- Java to tree

    public static Object toJSON(Object javaObject) {
        if (javaObject instanceof JSON) {
            return javaObject;
        }
        return JavaBeanCodec.toJSON(javaObject, 0);
    }

    /**
     * The SerializeConfig is ignored here, unlike fastjson, which uses it to pick the serializers
     * for the conversion.
     */
    public static Object toJSON(Object javaObject, SerializeConfig config) {
        return toJSON(javaObject);
    }

    public static Object toJSON(Object javaObject, ParserConfig config) {
        return toJSON(javaObject);
    }

    public static <T> T toJavaObject(JSON json, Class<T> clazz) {
        return TypeUtils.cast(json, clazz, ParserConfig.getGlobalInstance());
    }

    // ---------------------------------------------------------------- Java to text

    public static String toJSONString(Object object) {
        return JavaBeanCodec.toJSONString(object, 0, null);
    }

    public static String toJSONString(Object object, boolean prettyFormat) {
        return prettyFormat ? toJSONString(object, SerializerFeature.PrettyFormat) : toJSONString(object);
    }

    public static String toJSONString(Object object, SerializerFeature... features) {
        return JavaBeanCodec.toJSONString(object, SerializerFeature.of(features), null);
    }

    public static String toJSONString(Object object, int defaultFeatures, SerializerFeature... features) {
        return JavaBeanCodec.toJSONString(object, defaultFeatures | SerializerFeature.of(features), null);
    }

    /**
     * The filter is never run in this stub, so property, name or value filters that fastjson would
     * apply leave the output unchanged.
     */
    public static String toJSONString(Object object, SerializeFilter filter, SerializerFeature... features) {
        return toJSONString(object, features);
    }

    public static String toJSONString(Object object, SerializeFilter[] filters, SerializerFeature... features) {
        return toJSONString(object, features);
    }

    public static String toJSONString(Object object, SerializeConfig config, SerializerFeature... features) {
        return toJSONString(object, features);
    }

    public static String toJSONString(Object object, SerializeConfig config, SerializeFilter filter,
                                      SerializerFeature... features) {
        return toJSONString(object, features);
    }

    public static String toJSONString(Object object, SerializeConfig config, SerializeFilter[] filters,
                                      SerializerFeature... features) {
        return toJSONString(object, features);
    }

    /**
     * Only the feature bits and dateFormat reach the codec; config and filters are dropped, unlike
     * fastjson, which writes with both.
     */
    public static String toJSONString(Object object, SerializeConfig config, SerializeFilter[] filters,
                                      String dateFormat, int defaultFeatures, SerializerFeature... features) {
        return JavaBeanCodec.toJSONString(object, defaultFeatures | SerializerFeature.of(features), dateFormat);
    }

    public static String toJSONStringZ(Object object, SerializeConfig config, SerializerFeature... features) {
        return toJSONString(object, features);
    }

    public static String toJSONStringWithDateFormat(Object object, String dateFormat, SerializerFeature... features) {
        return JavaBeanCodec.toJSONString(object, SerializerFeature.of(features), dateFormat);
    }

    public static byte[] toJSONBytes(Object object, SerializerFeature... features) {
        return toJSONString(object, features).getBytes(StandardCharsets.UTF_8);
    }

    /**
     * The filters are dropped here as well, whereas fastjson runs them before encoding the text as
     * UTF-8 bytes.
     */
    public static byte[] toJSONBytes(Object object, SerializeFilter[] filters, SerializerFeature... features) {
        return toJSONBytes(object, features);
    }

    public static byte[] toJSONBytes(Object object, SerializeConfig config, SerializerFeature... features) {
        return toJSONBytes(object, features);
    }

    public static byte[] toJSONBytes(Object object, SerializeConfig config, int defaultFeatures,
                                     SerializerFeature... features) {
        return toJSONString(object, defaultFeatures, features).getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] toJSONBytes(Object object, SerializeConfig config, SerializeFilter[] filters,
                                     int defaultFeatures, SerializerFeature... features) {
        return toJSONBytes(object, config, defaultFeatures, features);
    }

    public static void writeJSONStringTo(Object object, Writer writer, SerializerFeature... features) {
        try {
            writer.write(toJSONString(object, features));
        } catch (IOException e) {
            throw new JSONException("write JSON failed", e);
        }
    }

    // ---------------------------------------------------------------- instance side

    public String toJSONString() {
        return JavaBeanCodec.toJSONString(this, 0, null);
    }

    public <T> T toJavaObject(Class<T> clazz) {
        return TypeUtils.cast(this, clazz, ParserConfig.getGlobalInstance());
    }

    public <T> T toJavaObject(Type type) {
        return TypeUtils.cast(this, type, ParserConfig.getGlobalInstance());
    }

    public <T> T toJavaObject(TypeReference<T> reference) {
        return toJavaObject(reference == null ? null : reference.getType());
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
