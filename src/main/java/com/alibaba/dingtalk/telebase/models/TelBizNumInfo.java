package com.alibaba.dingtalk.telebase.models;

/**
 * A business number's details (TelConfInterface.callBizNumber/dialBizNumber/fetchBizNumbers).
 */
public class TelBizNumInfo {
}
