/*
 * Stand-in for fastjson's SerializeWriter (Alibaba's JSON library): the text buffer a
 * JSONSerializer writes into.
 */
package com.alibaba.fastjson.serializer;

public class SerializeWriter {
    private final StringBuilder buffer = new StringBuilder();
    private final int features;

    public SerializeWriter() {
        this(new SerializerFeature[0]);
    }

    public SerializeWriter(SerializerFeature... features) {
        this.features = SerializerFeature.of(features);
    }

    int getFeatures() {
        return features;
    }

    public void write(String text) {
        buffer.append(text);
    }

    public void close() {
    }

    @Override
    public String toString() {
        return buffer.toString();
    }
}
