/*
 * A native-backed scene element created through nInitialize; its deprecated addChild simply
 * forwards to appendChild.
 */
package com.taobao.taopai.stage;

public class SceneElement extends Element {

    @Override
    public long createNativeHandle()
    {
        return nInitialize();
    }

    private static native long nInitialize();

    /**
     * @deprecated use appendChild instead
     */
    @Deprecated
    public void addChild(Element child) {
        appendChild(child);
    }

}
