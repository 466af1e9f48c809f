package com.alibaba.dingtalk.runtimebase.models;

/**
 * A resource of the light-app runtime, by its url (LightAppRuntimeReverseInterface.getResource / loadResource).
 */
public class ResModel {
}
