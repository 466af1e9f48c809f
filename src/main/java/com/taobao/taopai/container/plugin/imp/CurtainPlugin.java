/*
 * Stores display settings for a curtain, namely background color, gravity and aspect ratio, sent
 * as tagged map messages. Other code reads the settings back through the getters.
 */
package com.taobao.taopai.container.plugin.imp;

import java.util.Map;

import unnamed.MethodChannelHandler;

public class CurtainPlugin implements MethodChannelHandler {
    @Override
    public void handle(Object arguments, Callback callback) {
        Map<String, Object> map = (Map<String, Object>) arguments;
        String action = (String) map.get("action");
        switch(action) {
            case "bind_backgroundcolor":
                if (map.get("data") instanceof Integer) {
                    backgroundColor = (int) map.get("data");
                }
                break;
            case "bind_gravity":
                if (map.get("data") instanceof Integer) {
                    gravity = (int) map.get("data");
                }
                break;
            case "bind_ratio":
                if (map.get("data") instanceof int[]) {
                    ratio = (int[])map.get("data");
                }
                break;
            default:
                break;
        }
        // The original arguments are returned through the callback on every path, whether or not a
        // field changed.
        callback.callback(arguments);
    }
    /**
     * Stays null until a "bind_ratio" message carries an int[]. The stored array is the caller's
     * own array, not a copy.
     */
    public int[] ratio;
    /**
     * A value of -1 means gravity and backgroundColor have not been bound yet.
     */
    public int gravity = -1;
    public int backgroundColor = -1;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getGravity() {
        return gravity;
    }

    public int[] getRatio() {
        return ratio;
    }

    @Override
    public String getName() {
        return "plugin_curatain";
    }
}
