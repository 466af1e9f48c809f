package com.alibaba.dingtalk.runtimebase.object;

/**
 * A company's check-in reminder (LightAppRuntimeReverseInterface.fetchCheckInReminds / filterCheckInReminds).
 */
public class CheckInRemindCorpObject {
}
