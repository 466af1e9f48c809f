/*
 * A native-backed element whose effect is picked by an integer code, which setEffect passes
 * straight to the native object.
 */
package com.taobao.taopai.stage;

public class LegacyEffectElement extends Element {

    @Override
    public long createNativeHandle() {
        return nInitialize();
    }

    private static native long nInitialize();

    private static native void nSetEffect(long handle, int code);

    public void setEffect(int code) {
        nSetEffect(handle, code);
    }
}
