package com.alibaba.dingtalk.telebase.models;

/**
 * A quick call's outcome (TelConfInterface.quickCall).
 */
public class QuickCallResult {
}
