package com.alibaba.android.dingtalkbase.statistic;

import com.alibaba.doraemon.usability.ZeroUsability;

import java.util.Map;

/**
 * 简单的可用性统计工具类
 *
 */
public class EasyPerformance {

    /**
     * 上报开始
     *
     * @param modulePoint 类似：计算-可用性-收单码
     * @param bizId       上报时候的业务id
     */
    @Deprecated
    public static void reportStart(String modulePoint, String bizId) {
        // Every method here passes its arguments unchanged to the ZeroUsability method of the same
        // name. No checks or defaults are added here.
        ZeroUsability.reportStart(modulePoint, bizId);
    }

    /**
     * 上报开始
     *
     * @param modulePoint 类似：计算-可用性-收单码
     * @param bizId       上报时候的业务id
     * @param map         扩展值
     */
    @Deprecated
    public static void reportStart(String modulePoint, String bizId, Map<String, String> map) {
        // The third parameter is a Map here and a String in the stepCode overload. A bare null
        // third argument is ambiguous and will not compile.
        ZeroUsability.reportStart(modulePoint, bizId, map);
    }

    /**
     * 上报开始
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     * @param stepCode    stepCode 步骤码
     */
    @Deprecated
    public static void reportStart(String modulePoint, String bizId, String stepCode) {
        // Passes a step code where the other three-argument overload passes a Map.
        ZeroUsability.reportStart(modulePoint, bizId, stepCode);
    }


    /**
     * 上报模块失败
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     * @param errorHandle 错误处理提示
     * @param errorCode   自定义的错误码
     */
    @Deprecated
    public static void reportFail(String modulePoint, String bizId, String errorHandle, String errorCode) {
        // errorHandle comes before errorCode. Both are Strings, so swapped arguments still
        // compile.
        ZeroUsability.reportFail(modulePoint, bizId, errorHandle, errorCode);
    }

    /**
     * 上报模块失败
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     * @param errorHandle 错误处理提示
     * @param errorCode   自定义的错误码
     * @param map         扩展值
     */
    @Deprecated
    public static void reportFail(String modulePoint, String bizId, String errorHandle, String errorCode, Map<String, String> map) {
        // Same as the four-argument reportFail, plus the extension map.
        ZeroUsability.reportFail(modulePoint, bizId, errorHandle, errorCode, map);
    }

    /**
     * 上报模块成功
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     */
    @Deprecated
    public static void reportSuccess(String modulePoint, String bizId) {
        // Reports the whole module as successful. reportStepSuccess reports a single step.
        ZeroUsability.reportSuccess(modulePoint, bizId);
    }

    /**
     * 上报模块成功
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     * @param map         扩展值
     */
    @Deprecated
    public static void reportSuccess(String modulePoint, String bizId, Map<String, String> map) {
        ZeroUsability.reportSuccess(modulePoint, bizId, map);
    }

    /**
     * 上报步骤成功
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     * @param stepCode    stepCode 步骤码
     */
    @Deprecated
    public static void reportStepSuccess(String modulePoint, String bizId, String stepCode) {
        // The step code identifies which step succeeded.
        ZeroUsability.reportStepSuccess(modulePoint, bizId, stepCode);
    }

    /**
     * 上报步骤成功
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     * @param stepCode    stepCode 步骤码
     * @param map         扩展值
     */
    @Deprecated
    public static void reportStepSuccess(String modulePoint, String bizId, String stepCode, Map<String, String> map) {
        ZeroUsability.reportStepSuccess(modulePoint, bizId, stepCode, map);
    }

    /**
     * 上报步骤失败
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     * @param errorStep   errorStep 上报失败步骤码
     * @param errorHandle errorHandle 错误处理提示
     * @param errorCode   errorCode 自定义的错误码
     */
    @Deprecated
    public static void reportStepFail(String modulePoint, String bizId, String errorStep, String errorHandle, String errorCode) {
        // errorStep, errorHandle and errorCode are all Strings. The argument order has to match
        // this signature, because the compiler cannot catch a mix-up.
        ZeroUsability.reportStepFail(modulePoint, bizId, errorStep, errorHandle, errorCode);
    }

    /**
     * 上报步骤失败
     *
     * @param modulePoint modulePoint 类似：计算-可用性-收单码
     * @param bizId       bizId 上报时候的业务id
     * @param errorStep   errorStep 上报失败步骤码
     * @param errorHandle errorHandle 错误处理提示
     * @param errorCode   errorCode 自定义的错误码
     * @param map         扩展值
     */
    @Deprecated
    public static void reportStepFail(String modulePoint, String bizId, String errorStep, String errorHandle, String errorCode, Map<String, String> map) {
        // Same as the five-argument reportStepFail, plus the extension map.
        ZeroUsability.reportStepFail(modulePoint, bizId, errorStep, errorHandle, errorCode, map);
    }

}
