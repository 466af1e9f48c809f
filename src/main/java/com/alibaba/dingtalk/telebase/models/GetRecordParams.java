package com.alibaba.dingtalk.telebase.models;

/**
 * What fetching a call record takes (TelConfInterface).
 */
public class GetRecordParams {
}
