/*
 * Base Java wrapper for a QuickJS value: a long handle plus the JsContext it belongs to.
 * wrapHandle turns a raw handle from a native call into the matching subclass by reading its tag,
 * and the is* checks then answer by Java type rather than by asking QuickJS again. close()
 * destroys the native value and detaches the context. JSVoid overrides attach to create a native
 * value for a wrapper that has none.
 */
package com.taobao.hyengine.hyquickjs.jsi.js;

import com.taobao.hyengine.hyquickjs.QuickJS;

import unnamed.JSArray;
import unnamed.JSBool;
import unnamed.JSFunction;
import unnamed.JsContext;
import unnamed.JsNumber;
import unnamed.JSStringValue;
import unnamed.Releasable;

public class JSValue implements Releasable {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_STRICT = 1;

    public static final int KIND_GLOBAL = 0;
    public static final int KIND_MODULE = 1;

    public static final int KIND_DIRECT = 1<<1;
    public static final int KIND_STRICT = 1<<2;

    /**
     * Compared with QuickJS.getValueTag results in wrapHandle. Of these tags, only BOOL, FLOAT64,
     * INT, OBJECT, NULL, UNDEFINED and STRING get a wrapper of their own.
     */
    public static final int TAG_BIG_DECIMAL = -11;
    public static final int TAG_BIG_INT = -10;
    public static final int TAG_BIG_FLOAT = -9;
    public static final int TAG_SYMBOL = -8;
    public static final int TAG_STRING = -7;
    public static final int TAG_OBJECT = -1;

    public static final int TAG_INT = 0;
    public static final int TAG_BOOL = 1;
    public static final int TAG_NULL = 2;
    public static final int TAG_UNDEFINED = 3;
    public static final int TAG_UNINITIALIZED = 4;
    public static final int TAG_CATCH_OFFSET = 5;
    public static final int TAG_EXCEPTION = 6;
    public static final int TAG_FLOAT64 = 7;
    /**
     * Null until set and again after close, and close and JSObject.getRuntime both check it.
     */
    public JsContext context = null;
    /**
     * 0 means no native value is held. close resets it to 0, and JSObject.setNamedProperty treats
     * 0 as a reason to call attach first.
     */
    public long handle = 0;

    public JSValue() {
        super();
    }


    public static JSValue wrapHandle(JsContext cxt, long handle) {
        // Maps the tag to a wrapper class: TAG_INT and TAG_FLOAT64 both give JsNumber, and
        // TAG_NULL and TAG_UNDEFINED both give JSVoid.
        int tag = QuickJS.getValueTag(handle);
        switch (tag) {
            case JSValue.TAG_BOOL:
                return new JSBool(cxt, handle, 0);
            case JSValue.TAG_FLOAT64:
                return new JsNumber(cxt, handle);
            case JSValue.TAG_INT:
                return new JsNumber(cxt, handle);
            case JSValue.TAG_OBJECT:
                // Arrays are tested before functions and plain objects, so an array handle never
                // ends up wrapped as a plain JSObject here.
                if (QuickJS.isValueArray(cxt.getNativeContext(), handle)) {
                    return new JSArray(cxt, handle, 0);
                } else if (QuickJS.isValueFunction(cxt.getNativeContext(), handle)) {
                    return new JSFunction(cxt, handle);
                } else {
                    return new JSObject(cxt, handle);
                }
            case JSValue.TAG_NULL:
            case JSValue.TAG_UNDEFINED:
                return new JSVoid(cxt, handle);
            case JSValue.TAG_STRING:
                return new JSStringValue(cxt, handle);
            // Symbols, big numbers, exceptions and other tags become a new undefined that has the
            // context but handle 0.
            default:
                // The returned wrapper does not keep this handle, and this is the only place on
                // this path that destroys it.
                QuickJS.destroyValue(cxt.getNativeContext(), handle);
                JSValue out = JSVoid.createUndefined();
                out.setContext(cxt);
                return out;
        }
    }

    public JSValue(JsContext context, long handle) {
        this.context = context;
        this.handle = handle;
    }

    public JSValue(long handle) {
        this.handle = handle;
    }

    @Override
    public void close() {
        // With a null or already destroyed context nothing happens, and both handle and context
        // keep their values.
        if (context != null && !context.isDestroyed()) {
            if (handle != 0) {
                QuickJS.destroyValue(context.getNativeContext(), handle);
                // Zeroing the handle and then dropping the context makes any later close a no-op.
                handle = 0;
            }
            this.context = null;
        }
    }


    public JsContext getContext() {
        return context;
    }

    public long getHandle() {
        return handle;
    }

    /**
     * Only records the context and leaves the handle untouched, so a wrapper with handle 0 still
     * has none afterwards.
     */
    public void attach(JsContext cxt) throws RuntimeException {
        this.context = cxt;
    }

    public boolean isArray() {
        return this instanceof JSArray;
    }

    public boolean isBool() {
        return this instanceof JSBool;
    }

    public boolean isBoolValue() {
        return isBool();
    }

    public boolean isFunction() {
        return this instanceof JSFunction;
    }

    public boolean isObject() {
        return this instanceof JSObject;
    }

    public boolean isNumber() {
        return this instanceof JsNumber;
    }

    /**
     * Uses the same check as isNumber and isDouble, so any JsNumber answers true whether its
     * native tag was INT or FLOAT64.
     */
    public boolean isInt() {
        return this instanceof JsNumber;
    }

    public boolean isDouble() {
        return this instanceof JsNumber;
    }

    public boolean isString() {
        return  this instanceof JSStringValue;
    }

    public boolean isStringValue() {
        return isString();
    }

    public boolean isVoid() {
        return  this instanceof JSVoid;
    }

    public void setContext(JsContext context) {
        this.context = context;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }

    public JSObject asObject() {
        // Builds a new wrapper over this value's context and handle. Only the fields are assigned,
        // so both wrappers refer to the same QuickJS value.
        return new JSObject(context, handle);
    }

    public String toJavaString(JsContext cxt) {
        // Uses the native context of the argument, not this value's own context.
        String out = QuickJS.getValueString(cxt.getNativeContext(), getHandle());
        return out;
    }
}
