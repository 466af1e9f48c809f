package com.alibaba.android.dingtalkim.base.model;

/**
 * The action an input-pilot request is made for (InputPilotParam.actionType; callers set it after
 * InputPilotParam.from). No caller in the tree names a value.
 */
public enum InputPilotActionType {
}
