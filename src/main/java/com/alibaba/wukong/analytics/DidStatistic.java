/*
 * Defines step labels for tracing how a device id was obtained, and reports a read of it as a step
 * count in the general category under the DDidRead event.
 */
package com.alibaba.wukong.analytics;

import android.text.TextUtils;

import com.alibaba.doraemon.usability.ZeroUsability;

/**
 * {@hide}
 * 追踪当前设备did
 */
public class DidStatistic {

    public static final String CATEGORY_GENERAL = "general";
    public static final String EVENT_DID_READ = "DDidRead";
    /*
     * sp读取did成功
     */
    public static final String STEP_SP_SUCCESS = "step_sp_s";
    /*
     * sp读取did成功，上报数据做了计算
     */
    public static final String STEP_DEC_SP_SUCCESS = "step_dec_sp_s";
    /*
     * 异步读取sp did成功
     */
    public static final String STEP_SP_ASYNC = "step_sp_a";
    /*
     * 从其他进程异步读取sp did，且被本进程接收，上报数据做了计算
     */
    public static final String STEP_DEC_SP_ASYNC = "step_dec_sp_a";
    /*
     * file读取did成功
     */
    public static final String STEP_FILE_SUCCESS = "step_file_s";
    /*
     * file读取did成功，上报数据做了计算
     */
    public static final String STEP_DEC_FILE_SUCCESS = "step_dec_file_s";
    /*
     * 生成新did
     */
    public static final String STEP_DID_RES = "step_did_res";


    public static void reportDidRead(String value) {
        // TextUtils.isEmpty is true for null and for an empty string, so neither is reported; any
        // exception from the reporter is swallowed so the caller never fails.
        if(!TextUtils.isEmpty(value)) {
            try {
                ZeroUsability.reportStepCount(CATEGORY_GENERAL, EVENT_DID_READ, value);
            } catch (Exception e) {
                // reporting failures are ignored
            }
        }
    }
}
