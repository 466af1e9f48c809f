/*
 * Stand-in for fastjson's JSONSerializer (Alibaba's JSON library): writes an object as JSON text
 * into a SerializeWriter through the stand-in codec.
 */
package com.alibaba.fastjson.serializer;

import com.alibaba.fastjson.util.JavaBeanCodec;

public class JSONSerializer {
    private final SerializeWriter out;

    public JSONSerializer() {
        this(new SerializeWriter());
    }

    public JSONSerializer(SerializeWriter out) {
        this.out = out;
    }

    public SerializeWriter getWriter() {
        return out;
    }

    public final void write(Object object) {
        out.write(JavaBeanCodec.toJSONString(object, out.getFeatures(), null));
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
