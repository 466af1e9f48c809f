package com.alibaba.android.dingtalk.smartwork.idl.model;

/**
 * An attendance machine's information as the runtime's queryAtmInfo answers it; no caller reads a
 * field.
 */
public class DingAtmInfoModel {
}
