/*
 * Stand-in for fastjson's TypeUtils (Alibaba's JSON library): value conversions used by
 * JSONObject/JSONArray getters and by callers directly.
 */
package com.alibaba.fastjson.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.ParserConfig;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TypeUtils {

    public static <T> T cast(Object value, Type type, ParserConfig config) {
        return JavaBeanCodec.toJava(value, type, config, false);
    }

    @SuppressWarnings("unchecked")
    public static <T> T cast(Object value, Class<T> type, ParserConfig config) {
        if (value == null) {
            if (type == null || !type.isPrimitive()) {
                return null;
            }
            value = type == boolean.class ? Boolean.FALSE : (Object) 0;
        }
        if (type == null || type == Object.class || type.isInstance(value) && !(value instanceof JSON)) {
            return (T) value;
        }
        if (type == String.class) {
            return (T) castToString(value);
        }
        if (type == int.class || type == Integer.class) {
            return (T) castToInt(value);
        }
        if (type == long.class || type == Long.class) {
            return (T) castToLong(value);
        }
        if (type == short.class || type == Short.class) {
            Integer v = castToInt(value);
            return (T) (v == null ? null : Short.valueOf(v.shortValue()));
        }
        if (type == byte.class || type == Byte.class) {
            Integer v = castToInt(value);
            return (T) (v == null ? null : Byte.valueOf(v.byteValue()));
        }
        if (type == float.class || type == Float.class) {
            return (T) castToFloat(value);
        }
        if (type == double.class || type == Double.class) {
            return (T) castToDouble(value);
        }
        if (type == boolean.class || type == Boolean.class) {
            return (T) castToBoolean(value);
        }
        if (type == char.class || type == Character.class) {
            String text = castToString(value);
            return (T) (text == null || text.isEmpty() ? null : Character.valueOf(text.charAt(0)));
        }
        if (type == BigDecimal.class) {
            return (T) castToBigDecimal(value);
        }
        if (type == BigInteger.class) {
            BigDecimal v = castToBigDecimal(value);
            return (T) (v == null ? null : v.toBigInteger());
        }
        if (Date.class.isAssignableFrom(type)) {
            return (T) castToDate(value);
        }
        if (type.isEnum()) {
            return (T) castToEnum(value, type);
        }
        return JavaBeanCodec.toJava(value, type, config, false);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object castToEnum(Object value, Class<?> type) {
        if (value instanceof Number) {
            Object[] constants = type.getEnumConstants();
            int ordinal = ((Number) value).intValue();
            return ordinal >= 0 && ordinal < constants.length ? constants[ordinal] : null;
        }
        String name = castToString(value);
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            return Enum.valueOf((Class) type, name);
        } catch (IllegalArgumentException e) {
            throw new JSONException("can not cast to " + type.getName() + ": " + name, e);
        }
    }

    public static String castToString(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof JSON) {
            return ((JSON) value).toJSONString();
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        return value.toString();
    }

    private static String numberText(Object value) {
        String text = value.toString().trim();
        if (text.isEmpty() || "null".equalsIgnoreCase(text) || "NULL".equals(text)) {
            return null;
        }
        if (text.indexOf(',') >= 0) {
            text = text.replace(",", "");
        }
        return text;
    }

    public static Integer castToInt(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (value instanceof String) {
            String text = numberText(value);
            if (text == null) {
                return null;
            }
            try {
                return Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return new BigDecimal(text).intValue();
            }
        }
        throw new JSONException("can not cast to int, value : " + value);
    }

    public static Long castToLong(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof String) {
            String text = numberText(value);
            if (text == null) {
                return null;
            }
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return new BigDecimal(text).longValue();
            }
        }
        throw new JSONException("can not cast to long, value : " + value);
    }

    public static Double castToDouble(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1D : 0D;
        }
        if (value instanceof String) {
            String text = numberText(value);
            return text == null ? null : Double.parseDouble(text);
        }
        throw new JSONException("can not cast to double, value : " + value);
    }

    public static Float castToFloat(Object value) {
        Double d = castToDouble(value);
        return d == null ? null : d.floatValue();
    }

    public static BigDecimal castToBigDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        String text = numberText(value);
        return text == null ? null : new BigDecimal(text);
    }

    public static Boolean castToBoolean(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = ((String) value).trim();
            if (text.isEmpty() || "null".equalsIgnoreCase(text)) {
                return null;
            }
            if ("true".equalsIgnoreCase(text) || "1".equals(text) || "Y".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text) || "0".equals(text) || "N".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
        }
        throw new JSONException("can not cast to boolean, value : " + value);
    }

    public static Date castToDate(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Date) {
            return (Date) value;
        }
        if (value instanceof Number) {
            return new Date(((Number) value).longValue());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        if (text.matches("-?\\d+")) {
            return new Date(Long.parseLong(text));
        }
        // This stub parses non-numeric date text against only these three patterns and throws
        // JSONException for anything else, while fastjson's own castToDate accepts more forms,
        // such as "/Date(millis)/" text and other ISO-8601 layouts. A value like
        // "2024-01-05T10:00:00Z", which has no milliseconds, matches none of the patterns here.
        String[] formats = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                return new SimpleDateFormat(format, Locale.ROOT).parse(text);
            } catch (ParseException ignored) {
                // next format
            }
        }
        throw new JSONException("can not cast to Date, value : " + value);
    }
}
