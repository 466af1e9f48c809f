/*
 * A document track that holds one video effect's int id behind the EffectTrack accessors. fastjson
 * writes it with its class name, under the type name in TYPE_NAME.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.taobao.tixel.dom.v1.EffectTrack;

/**
 * The effect id starts at 0.
 */
@JSONType(
        typeName = DefaultEffectTrack.TYPE_NAME,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public class DefaultEffectTrack extends AbstractTrack implements EffectTrack {

    static final String TYPE_NAME = "effect";

    private int effect;

    @Override
    public int getEffect() {
        return effect;
    }

    @Override
    public void setEffect(int effect) {
        this.effect = effect;
    }
}
