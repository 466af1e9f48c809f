/*
 * Stand-in for fastjson's DefaultJSONParser (Alibaba's JSON library). Here it holds one already
 * parsed value (JSONObject, JSONArray, String, Number, Boolean or null) for a custom
 * ObjectDeserializer to read.
 */
package com.alibaba.fastjson.parser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.JavaBeanCodec;

import java.lang.reflect.Type;

public class DefaultJSONParser {
    private final Object value;
    private final ParserConfig config;

    public DefaultJSONParser(String text) {
        this(JSON.parse(text), ParserConfig.getGlobalInstance());
    }

    public DefaultJSONParser(Object value, ParserConfig config) {
        this.value = value;
        this.config = config == null ? ParserConfig.getGlobalInstance() : config;
    }

    public ParserConfig getConfig() {
        return config;
    }

    public Object parse() {
        return value;
    }

    public String parseString() {
        if (value == null) {
            return null;
        }
        return value instanceof JSON ? ((JSON) value).toJSONString() : value.toString();
    }

    public <T> T parseObject(Type type) {
        return JavaBeanCodec.toJava(value, type, config, false);
    }

    public <T> T parseObject(Class<T> type) {
        return JavaBeanCodec.toJava(value, type, config, false);
    }
}
