/*
 * Channel handler that stores an arbitrary "area" object and returns it through the callback.
 */
package com.taobao.taopai.container.plugin.imp;

import unnamed.MethodChannelHandler;

public class BindAreaPlugin implements MethodChannelHandler {
    public Object boundArea;

    @Override
    public String getName() {
        return "plugin_bindArea";
    }

    /**
     * A non-null argument replaces the stored area, and a null argument only reads it. Both paths
     * return the current value, which is null if nothing was ever bound.
     */
    @Override
    public void handle(Object arguments, Callback callback) {
        if (arguments != null) {
            boundArea = arguments;
        }
        callback.callback(boundArea);
    }
}
