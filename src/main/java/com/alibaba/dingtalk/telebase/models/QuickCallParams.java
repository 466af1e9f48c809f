package com.alibaba.dingtalk.telebase.models;

/**
 * What a quick call takes (TelConfInterface.quickCall).
 */
public class QuickCallParams {
}
