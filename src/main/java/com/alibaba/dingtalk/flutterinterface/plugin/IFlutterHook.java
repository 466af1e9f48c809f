package com.alibaba.dingtalk.flutterinterface.plugin;

/**
 * The hook a Flutter plugin is created with (LightAppRuntimeReverseInterface.createFlutterPlugin);
 * nothing calls a member of it.
 */
public interface IFlutterHook {
}
