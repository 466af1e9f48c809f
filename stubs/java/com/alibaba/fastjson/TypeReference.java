/*
 * Stand-in for fastjson's TypeReference (Alibaba's JSON library): captures the generic type of an
 * anonymous subclass, e.g. new TypeReference<Map<String, Integer>>() {}.
 */
package com.alibaba.fastjson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeReference<T> {
    protected final Type type;

    protected TypeReference() {
        Type superClass = getClass().getGenericSuperclass();
        if (!(superClass instanceof ParameterizedType)) {
            throw new JSONException("TypeReference needs a type argument");
        }
        type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
