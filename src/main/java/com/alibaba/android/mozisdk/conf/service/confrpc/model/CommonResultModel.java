package com.alibaba.android.mozisdk.conf.service.confrpc.model;

/**
 * The shared result of the conference RPCs that only report success or failure (setLayout,
 * pushLiveStream): the callers read nothing from it, they only learn that the call succeeded.
 */
public class CommonResultModel {
}
