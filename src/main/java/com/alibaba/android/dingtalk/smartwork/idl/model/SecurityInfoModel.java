package com.alibaba.android.dingtalk.smartwork.idl.model;

/**
 * The result of a (location) security check handed to the runtime's callbacks; no caller reads a
 * field.
 */
public class SecurityInfoModel {
}
