package com.alibaba.dingtalk.telebase.models;

/**
 * A conference's header as TelConfInterface hands it out.
 */
public class TeleConfHeaderObject {
}
