/*
 * Base for Java-side hooks that a JSObject can hold through setCallback, with methods for
 * invoking, reading, setting, defining and probing properties by index or name, and for looking up
 * a result or error from a Frame. Every method here returns null, 0 or false, or does nothing, so
 * any other behaviour must come from overriding.
 */
package com.taobao.hyengine.hyquickjs.jsi.js;

import unnamed.Frame;
import unnamed.JsContext;

public class JSCallback extends JSValue {

    /**
     * Leaves context null and handle 0, as the JSValue no-arg constructor does.
     */
    public JSCallback() {}

    /**
     * Wraps an existing native handle in the given context, and the inherited close() is what
     * destroys it.
     */
    public JSCallback(JsContext context, long handle) {
        super(context, handle);
    }

    public JSValue[] invokeArray(JsContext cxt, JSValue thisArg) {
        return null;
    }

    public JSValue invokeIndexed(JsContext cxt, JSValue thatObject, int index) {
        return null;
    }

    public JSValue invokeNamed(JsContext cxt, JSValue thatObject, String name) {
        return null;
    }

    public JSValue[] invokeArrayAlt(JsContext cxt, JSValue thisArg) {
        return null;
    }

    public JSValue invokeNamedAlt(JsContext cxt, JSValue thatObject, String name) {
        return null;
    }

    public int getIndexedFlag(JsContext cxt, JSValue thatObject, int index) {
        return 0;
    }

    public int getNamedFlag(JsContext cxt, JSValue thatObject, String name) {
        return 0;
    }

    public JSValue setIndexed(JsContext cxt, JSValue thisArg, int index, JSValue value) {
        return null;
    }

    public JSValue setNamed(JsContext cxt, JSValue thisArg, String name, JSValue value) {
        return null;
    }

    public void defineNamed(JsContext cxt, JSValue obj, String name, JSValue value) {

    }

    public String getName() {
        return null;
    }

    public JSValue getResult(Frame frame) {
        return null;
    }

    public JSValue getError(Frame frame) {
        return null;
    }

    public boolean hasIndexed(JsContext cxt, JSValue thisObject, int index) {
        return false;
    }
    public boolean hasNamed(JsContext cxt, JSValue thisObject, String name) {
        return false;
    }
    /**
     * Does nothing, so the native handle is freed only through the inherited close().
     */
    public void release() {

    }
}
