package com.alibaba.dingtalk.runtimebase.object;

/**
 * A JavaScript call that LightAppRuntimeReverseInterface.executeJs runs.
 */
public class JSExecRequest {
}
