package com.alibaba.dingtalk.telebase.models;

/**
 * A phone number's details (TelConfInterface).
 */
public class PhoneNumberInfo {
}
