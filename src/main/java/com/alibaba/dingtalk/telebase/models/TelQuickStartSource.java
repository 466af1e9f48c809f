package com.alibaba.dingtalk.telebase.models;

/**
 * Where a quick call was started from (TelConfInterface.startQuickCall/quickCall).
 */
public class TelQuickStartSource {
}
