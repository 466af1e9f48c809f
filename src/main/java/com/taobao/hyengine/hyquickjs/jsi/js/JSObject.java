/*
 * Wraps a QuickJS object handle and reads or writes its properties by index, by name or by a
 * string key, passing the native context of the JsContext argument to QuickJS on each call. Values
 * read back go through JSValue.wrapHandle, so callers get the subclass that matches the native
 * tag. A JSCallback can be kept on the wrapper, but it lives only on the Java side and nothing
 * here hands it to QuickJS.
 */
package com.taobao.hyengine.hyquickjs.jsi.js;

import com.taobao.hyengine.hyquickjs.QuickJS;

import unnamed.JSArray;
import unnamed.JsContext;
import unnamed.JsRuntime;
import unnamed.JSStringValue;

public class JSObject extends JSValue {
    /**
     * Bit flags. KIND_STRING is 0 and adds no bit, so it holds whenever neither the index nor the
     * symbol bit is set.
     */
    public static final long FLAG_ALL = 1 << 2;
    public static final long KIND_SYMBOL = 1 << 1;
    public static final long KIND_INDEX = 1 << 0;
    public static final long KIND_STRING = 0 << 0;
    /**
     * Read and written only by getCallback, setCallback and clearCallback.
     */
    public JSCallback callback = null;

    /**
     * Copies the other value's context and handle instead of creating a new native value, so both
     * wrappers point at the same QuickJS value.
     */
    public JSObject(JSValue value) {
        super(value.getContext(), value.getHandle());
    }

    public JSArray getPropertyNames(JsContext cxt) {
        long value = QuickJS.getValuePropertyNames(cxt.getNativeContext(), getHandle());
        JSArray out = new JSArray(cxt, value, 0);
        return out;
    }

    public JSValue getIndexedProperty(JsContext cxt, int index) {
        long value = QuickJS.getValueProperty(cxt.getNativeContext(), getHandle(), index);
        // wrapHandle picks the wrapper from the tag, so an int property yields a JsNumber and a
        // nested array yields a JSArray.
        return JSValue.wrapHandle(cxt, value);
    }

    public boolean setIndexedProperty(JsContext cxt, int index, JSValue value) {
        return QuickJS.setValueProperty(cxt.getNativeContext(), getHandle(), index, value.getHandle());
    }

    public JSValue getPropertyByKey(JsContext cxt, JSValue key) {
        // The key must be a JSStringValue, and any other JSValue subclass makes this cast throw
        // ClassCastException.
        JSStringValue sv = (JSStringValue) key;
        String name = sv.getStringValue();
        return getNamedProperty(cxt, name);
    }

    public boolean setPropertyByKey(JsContext cxt, JSValue key, JSValue value) {
        // The same precondition applies as in getPropertyByKey: a key that is not a JSStringValue
        // throws ClassCastException.
        JSStringValue sv = (JSStringValue) key;
        String name = sv.getStringValue();
        return setNamedProperty(cxt, name, value);
    }

    public JSValue getNamedProperty(JsContext cxt, String name) {
        long value = QuickJS.getValueProperty(cxt.getNativeContext(), getHandle(), name);
        return JSValue.wrapHandle(cxt, value);
    }

    public boolean setNamedProperty(JsContext cxt, String name, JSValue value) {
        // A value built without a native handle, such as JSVoid.createNull(), gets one first.
        // JSVoid.attach creates a native null or undefined, while the base attach only sets the
        // context and leaves the handle at 0.
        if (value.getHandle() == 0) {
            value.attach(cxt);
        }
        return QuickJS.setValueProperty(cxt.getNativeContext(), getHandle(), name, value.getHandle());
    }

    public JSCallback getCallback(JsContext cxt) {
        return callback;
    }

    public void setCallback(JSCallback callback) {
        this.callback = callback;
    }

    public boolean clearCallback(JsContext cxt) {
        // Always reports success, since only the Java reference is dropped.
        callback = null;
        return true;
    }

    public JSObject() {
    }

    public JSObject(JsContext context, long handle) {
        super(context, handle);
    }

    public JsRuntime getRuntime() {
        // A wrapper from the no-arg constructor, or one already closed (close sets context to
        // null), has no context, so the runtime is null.
        if (getContext() == null) {
            return null;
        }
        return getContext().getRuntime();
    }
}
