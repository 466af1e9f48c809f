/*
 * Describes an object shape as a set of property names and builds native objects from it. Each
 * named property becomes a JSFunction bound to one shared JSCallback and to that name. A Template
 * holds no native value of its own, which is why its close does nothing.
 */
package com.taobao.hyengine.hyquickjs.jsi.js;

import com.taobao.hyengine.hyquickjs.QuickJS;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.JSFunction;
import unnamed.JsContext;

public class Template extends JSValue {

    /**
     * Maps each name to a type. A repeated name replaces the earlier type, and buildObject reads
     * only the names.
     */
    public HashMap<String, Integer> propertyTypes = new HashMap<String, Integer>();

    public Template(){
    }

    @Override
    public void close() {

    }

    public static Template create() {
        return new Template();
    }

    public void addProperty(String name, int type) {
        propertyTypes.put(name, type);
    }

    public JSObject buildObject(JsContext cxt, JSCallback function) {
        // Creates a new empty native object in the caller's context, which is returned without
        // being closed.
        JSObject out = new JSObject(cxt, QuickJS.createValueObject(cxt.getNativeContext()));
        Iterator<Map.Entry<String, Integer>> it = propertyTypes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            // Each function gets the same callback plus its own name, so names "get" and "set"
            // give two functions sharing one callback. Properties are added in HashMap order,
            // which is not fixed.
            JSValue value = new JSFunction(cxt, function, entry.getKey());
            QuickJS.setValueProperty(cxt.getNativeContext(), out.getHandle(), entry.getKey(), value.getHandle());
            // The function wrapper is closed right after its property is set, so no function
            // wrapper outlives its loop pass.
            value.close();
        }
        return out;
    }
}
