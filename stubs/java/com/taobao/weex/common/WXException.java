package com.taobao.weex.common;

/**
 * Stand-in for the Weex SDK (not served, not rebuilt): a failure of the engine, e.g. registering a
 * module.
 */
public class WXException extends Exception {
    public WXException(String message) {
        super(message);
    }
}
