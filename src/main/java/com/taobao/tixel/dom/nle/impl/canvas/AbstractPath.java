/*
 * Root type for serializable paths, tagged with a "type" key that fastjson uses to pick
 * TimedPointPath2D. setType discards the value it receives. getObjectProperty returns null for
 * every id unless a subclass overrides it.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import com.alibaba.fastjson.annotation.JSONType;

import java.io.Serializable;

import unnamed.ObjectPropertyReader;

@JSONType(
    typeKey = AbstractPath.TYPE_KEY,
    seeAlso = {
        TimedPointPath2D.class,
    }
)
public abstract class AbstractPath
    implements Serializable, ObjectPropertyReader
{
    protected static final String TYPE_KEY = "type";

    public final void setType(String type) {
        // blackhole
    }

    @Override
    public <T> T getObjectProperty(int name) {
        return null;
    }
}
