/*
 * Captures, at construction, the type argument that a subclass gives T, so getType can supply it
 * as the target type when a response is deserialized.
 */
package com.dingtalk.nestwrap.msgchannel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class LocalRequestCallback<T> extends BaseLocalRequestCallback<T> {
    public final Type type;

    public LocalRequestCallback() {
        super();

        // For example, new LocalRequestCallback<List<String>>(){} stores List<String>. If the
        // direct superclass isn't parameterized, that superclass itself is stored.
        Type superClass = getClass().getGenericSuperclass();
        if (superClass instanceof ParameterizedType) {
            type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
        } else {
            type = superClass;
        }
    }

    @Override
    public final Type getType() {
        return type;
    }
}
