package com.alibaba.dingtalk.telebase.models;

/**
 * A call record as TelConfInterface hands it out.
 */
public class TeleRecordObject {
}
