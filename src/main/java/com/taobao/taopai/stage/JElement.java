/*
 * An element with no native object: createNativeHandle always returns 0.
 */
package com.taobao.taopai.stage;

public class JElement extends Element {
    @Override
    public final long createNativeHandle()
    {
        return 0L;
    }
}
