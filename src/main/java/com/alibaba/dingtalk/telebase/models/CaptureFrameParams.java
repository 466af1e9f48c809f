package com.alibaba.dingtalk.telebase.models;

/**
 * What a conference frame capture takes (TelConfInterface).
 */
public class CaptureFrameParams {
}
