package com.alibaba.dingtalk.telebase.models;

/**
 * A conference's network quality as TelConfInterface reports it.
 */
public class ConfNetworkQuality {
}
