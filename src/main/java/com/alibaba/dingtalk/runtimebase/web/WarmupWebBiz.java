package com.alibaba.dingtalk.runtimebase.web;

/**
 * The business a web view is warmed up for (LightAppRuntimeReverseInterface.prewarmWeb / warmupWeb).
 */
public class WarmupWebBiz {
}
