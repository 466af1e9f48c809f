package com.alibaba.dingtalk.runtimebase.object;

/**
 * A notification of a light app, handed to a LightAppNotificationListener.
 */
public class LightAppNotificationObject {
}
