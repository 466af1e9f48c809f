/*
 * Stand-in for fastjson's JSONObject (Alibaba's JSON library): a String-keyed map (insertion
 * order kept) with typed getters converting through TypeUtils.
 */
package com.alibaba.fastjson;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JSONObject extends JSON implements Map<String, Object>, Cloneable, Serializable {
    private final Map<String, Object> map;

    public JSONObject() {
        this(16, false);
    }

    public JSONObject(boolean ordered) {
        this(16, ordered);
    }

    public JSONObject(int initialCapacity) {
        this(initialCapacity, false);
    }

    public JSONObject(int initialCapacity, boolean ordered) {
        // The ordered flag is ignored, so the map is always a LinkedHashMap that keeps insertion
        // order. Fastjson uses a HashMap unless ordered is true.
        map = new LinkedHashMap<>(initialCapacity);
    }

    public JSONObject(Map<String, Object> map) {
        if (map == null) {
            throw new IllegalArgumentException("map is null.");
        }
        this.map = map;
    }

    public Map<String, Object> getInnerMap() {
        return map;
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return map.containsKey(key) || (key != null && !(key instanceof String) && map.containsKey(key.toString()));
    }

    @Override
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    @Override
    public Object get(Object key) {
        Object value = map.get(key);
        if (value == null && key != null && !(key instanceof String)) {
            value = map.get(key.toString());
        }
        return value;
    }

    @Override
    public Object put(String key, Object value) {
        return map.put(key, value);
    }

    public JSONObject fluentPut(String key, Object value) {
        map.put(key, value);
        return this;
    }

    @Override
    public void putAll(Map<? extends String, ?> m) {
        map.putAll(m);
    }

    public JSONObject fluentPutAll(Map<? extends String, ?> m) {
        map.putAll(m);
        return this;
    }

    @Override
    public Object remove(Object key) {
        return map.remove(key);
    }

    public JSONObject fluentRemove(Object key) {
        map.remove(key);
        return this;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public Set<String> keySet() {
        return map.keySet();
    }

    @Override
    public Collection<Object> values() {
        return map.values();
    }

    @Override
    public Set<Map.Entry<String, Object>> entrySet() {
        return map.entrySet();
    }

    public JSONObject getJSONObject(String key) {
        Object value = map.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        if (value instanceof String) {
            return JSON.parseObject((String) value);
        }
        // A Map that is not a JSONObject goes through JSON.toJSON here, while fastjson's
        // getJSONObject wraps it in a new JSONObject sharing that map.
        if (value instanceof Map || value != null) {
            return (JSONObject) JSON.toJSON(value);
        }
        return null;
    }

    public JSONArray getJSONArray(String key) {
        Object value = map.get(key);
        if (value instanceof JSONArray) {
            return (JSONArray) value;
        }
        if (value instanceof List) {
            return new JSONArray((List<Object>) value);
        }
        if (value instanceof String) {
            return JSON.parseArray((String) value);
        }
        return value == null ? null : (JSONArray) JSON.toJSON(value);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return TypeUtils.cast(map.get(key), clazz, ParserConfig.getGlobalInstance());
    }

    public <T> T getObject(String key, Type type) {
        return TypeUtils.cast(map.get(key), type, ParserConfig.getGlobalInstance());
    }

    public <T> T getObject(String key, TypeReference<T> reference) {
        return getObject(key, reference == null ? null : reference.getType());
    }

    public String getString(String key) {
        return TypeUtils.castToString(get(key));
    }

    public Integer getInteger(String key) {
        return TypeUtils.castToInt(get(key));
    }

    public int getIntValue(String key) {
        Integer value = TypeUtils.castToInt(get(key));
        return value == null ? 0 : value;
    }

    public Long getLong(String key) {
        return TypeUtils.castToLong(get(key));
    }

    public long getLongValue(String key) {
        Long value = TypeUtils.castToLong(get(key));
        return value == null ? 0L : value;
    }

    public Short getShort(String key) {
        Integer value = TypeUtils.castToInt(get(key));
        return value == null ? null : value.shortValue();
    }

    public short getShortValue(String key) {
        Integer value = TypeUtils.castToInt(get(key));
        return value == null ? 0 : value.shortValue();
    }

    public Byte getByte(String key) {
        Integer value = TypeUtils.castToInt(get(key));
        return value == null ? null : value.byteValue();
    }

    public byte getByteValue(String key) {
        Integer value = TypeUtils.castToInt(get(key));
        return value == null ? 0 : value.byteValue();
    }

    public Boolean getBoolean(String key) {
        return TypeUtils.castToBoolean(get(key));
    }

    public boolean getBooleanValue(String key) {
        Boolean value = TypeUtils.castToBoolean(get(key));
        return value != null && value;
    }

    public Double getDouble(String key) {
        return TypeUtils.castToDouble(get(key));
    }

    public double getDoubleValue(String key) {
        Double value = TypeUtils.castToDouble(get(key));
        return value == null ? 0D : value;
    }

    public Float getFloat(String key) {
        return TypeUtils.castToFloat(get(key));
    }

    public float getFloatValue(String key) {
        Float value = TypeUtils.castToFloat(get(key));
        return value == null ? 0F : value;
    }

    public BigDecimal getBigDecimal(String key) {
        return TypeUtils.castToBigDecimal(get(key));
    }

    public Date getDate(String key) {
        return TypeUtils.castToDate(get(key));
    }

    @Override
    public Object clone() {
        return new JSONObject(new LinkedHashMap<>(map));
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || map.equals(obj);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
