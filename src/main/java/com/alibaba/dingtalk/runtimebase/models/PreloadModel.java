package com.alibaba.dingtalk.runtimebase.models;

/**
 * An app to preload (LightAppRuntimeReverseInterface.preloadApp / startPreload / isPreloaded).
 */
public class PreloadModel {
}
