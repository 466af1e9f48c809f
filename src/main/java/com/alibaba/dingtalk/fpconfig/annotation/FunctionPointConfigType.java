package com.alibaba.dingtalk.fpconfig.annotation;

/**
 * Kind of value a feature-point's configuration holds: an on/off switch, a config model
 * (switch plus extra fields), or a plain object value of the declared return type.
 */
public enum FunctionPointConfigType {
    BOOL,
    CONFIG_MODEL,
    OBJECT
}
