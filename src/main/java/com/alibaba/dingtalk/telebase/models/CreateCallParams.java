package com.alibaba.dingtalk.telebase.models;

/**
 * What starting a call takes (TelConfInterface).
 */
public class CreateCallParams {
}
