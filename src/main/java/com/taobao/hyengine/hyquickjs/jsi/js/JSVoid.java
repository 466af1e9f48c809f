/*
 * Represents JS null and JS undefined with one class, told apart by the undefined flag. A JSVoid
 * can exist without a native handle (createNull, createUndefined), and attach then makes the
 * matching native value in a context. One wrapped from an existing handle takes its flag from the
 * handle's tag.
 */
package com.taobao.hyengine.hyquickjs.jsi.js;

import com.taobao.hyengine.hyquickjs.QuickJS;

import unnamed.JsContext;

public class JSVoid extends JSValue {
    /**
     * True means undefined and false means null. The no-arg constructor leaves it true.
     */
    public boolean undefined = true;

    public JSVoid() {

    }

    public JSVoid(boolean b) {
        super();
        undefined = b;
    }

    public static JSVoid createNull() {
        return new JSVoid(false);
    }

    public static JSVoid createUndefined() {
        return new JSVoid(true);
    }


    public boolean isNull() {
        return !undefined;
    }

    public boolean isUndefined() {
        return undefined;
    }

    public JSVoid(JsContext context, long handle) {
        super(context, handle);
        undefined = true;
        int tag = QuickJS.getValueTag(handle);
        // Any tag other than TAG_UNDEFINED counts as null. wrapHandle only sends TAG_NULL or
        // TAG_UNDEFINED here.
        if (tag != JSValue.TAG_UNDEFINED) {
            undefined = false;
        }
    }

    @Override
    public void attach(JsContext cxt) {
        this.setContext(cxt);
        if (undefined) {
            // Creates a fresh native value of the matching kind in the given context and stores
            // its handle.
            setHandle(QuickJS.createValueUndefined(cxt.getNativeContext()));
        } else {
            setHandle(QuickJS.createValueNull(cxt.getNativeContext()));
        }
    }

}
