/*
 * Defines Bluetooth error codes and messages as string constants. Most errors are two-element
 * arrays with the code at index 0 and a Chinese message at index 1. BetterBleServiceImpl passes
 * such a pair, ERROR_10000, into BleResult when it has no manager. Codes are not unique: ERROR_2A
 * through ERROR_2J all use "2", and several entries share "1", "3" or "4", so only the message
 * tells them apart. Code comparisons must therefore not assume one entry per code.
 */
package com.alibaba.android.dingtalk.common.device.bluetooth;

public class ErrorConstants {

    public static final String KEY_ERROR = "error";
    public static final String KEY_ERROR_MESSAGE = "errorMessage";

    /**
     * These codes are plain strings, not code/message pairs like the arrays below.
     */
    public static final String ERROR_CODE_12 = "12";
    public static final String ERROR_CODE_13 = "13";
    public static final String ERROR_CODE_14 = "14";
    public static final String ERROR_CODE_15 = "15";

    /**
     * Parallel to ERROR_MESSAGES: index i here goes with index i there, so both arrays must keep
     * the same length (four) and order. Codes repeat, for example "4" at indices 0 and 2.
     */
    public static final String[] ERROR_CODES = {"4", "3", "4", "3"};

    /**
     * Messages for ERROR_CODES by index. Inserting into one array without the other shifts every
     * later pairing.
     */
    public static final String[] ERROR_MESSAGES = {"蓝牙未打开", "与系统服务的链接暂时丢失", "未授权示例应用使用蓝牙功能", "未知错误"};

    /**
     * 未初始化蓝牙适配器
     */
    public static final String[] ERROR_10000 = {"10000", "未初始化蓝牙适配器"};
    /**
     * 当前蓝牙适配器不可用
     */
    public static final String[] ERROR_10001 = {"10001", "当前蓝牙适配器不可用"};
    /**
     * 没有找到指定设备
     */
    public static final String[] ERROR_10002 = {"10002", "没有找到指定设备"};

    /**
     * 连接失败
     */
    public static final String[] ERROR_10003 = {"10003", "连接失败"};
    /**
     * 没有找到指定服务
     */
    public static final String[] ERROR_10004 = {"10004", "没有找到指定服务"};
    /**
     * 没有找到指定特征值
     */
    public static final String[] ERROR_10005 = {"10005", "没有找到指定特征值"};

    /**
     * 当前连接已断开
     */
    public static final String[] ERROR_10006 = {"10006", "当前连接已断开"};

    /**
     * 当前特征值不支持此操作
     */
    public static final String[] ERROR_10007 = {"10007", "当前特征值不支持此操作"};

    /**
     * 系统异常
     */
    public static final String[] ERROR_10008 = {"10008", "系统异常"};
    /**
     * 不支持蓝牙4.0
     */
    public static final String[] ERROR_1A = {"1", "不支持蓝牙4.0"};

    /**
     * 没有找到指定描述符
     */
    public static final String[] ERROR_10010 = {"10010", "没有找到指定描述符"};

    /**
     * 设备 id 不可用
     */
    public static final String[] ERROR_2A = {"2", "设备 id 不可用"};

    /**
     * 服务 id 不可用
     */
    public static final String[] ERROR_2B = {"2", "服务 id 不可用"};
    /**
     * 特征 id 不可用
     */
    public static final String[] ERROR_10013 = {"10013", "特征 id 不可用"};

    /**
     * 发送的数据为空或格式错误
     */
    public static final String[] ERROR_2C = {"2", "发送的数据为空或格式错误"};

    /**
     * 操作超时
     */
    public static final String[] ERROR_10015 = {"10015", "操作超时"};

    /**
     * 缺少参数
     */
    public static final String[] ERROR_2D = {"2", "缺少参数"};

    /**
     * 写入特征值失败
     */
    public static final String[] ERROR_10017 = {"10017", "写入特征值失败"};
    /**
     * 读取特征值失败
     */
    public static final String[] ERROR_10018 = {"10018", "读取特征值失败"};
    /**
     * 位置权限未开启
     */
    public static final String[] ERROR_4A = {"4", "位置权限未开启"};

    /**
     * UUID格式错误
     */
    public static final String[] ERROR_2E = {"2", "UUID格式错误"};
    /**
     * 定位服务未开启
     */
    public static final String[] ERROR_4B = {"4", "定位服务未开启"};
    /**
     * 无效参数
     */
    public static final String[] ERROR_2F = {"2", "无效参数"};

    /**
     * 设备不支持协商
     */
    public static final String[] ERROR_10023 = {"10023", "设备不支持协商"};

    /**
     * 协商失败
     */
    public static final String[] ERROR_10024 = {"10024", "协商失败"};

    /**
     * 系统或设备不支持
     */
    public static final String[] ERROR_1B = {"1", "系统或设备不支持"};

    /**
     * 蓝牙服务不可用
     */
    public static final String[] ERROR_2J = {"2", "蓝牙服务不可用"};

    /**
     * 位置服务不可用
     */
    public static final String[] ERROR_4C = {"4", "位置服务不可用"};
    /**
     * 位置服务权限禁止
     */
    public static final String[] ERROR_4D = {"4", "位置服务权限禁止"};
    /**
     * 已经开始搜索
     */
    public static final String[] ERROR_11004 = {"11004", "已经开始搜索"};
    /**
     * 缺少参数
     */
    public static final String[] ERROR_2G = {"2", "缺少参数"};
    /**
     * UUID格式错误
     */
    public static final String[] ERROR_2H = {"2", "UUID格式错误"};
    /**
     * 系统错误
     */
    public static final String[] ERROR_3 = {"3", "系统错误"};
    /**
     * 参数错误，UUID数组为空
     */
    public static final String[] ERROR_2I = {"2", "参数错误，UUID数组为空"};

    /**
     * 蓝牙设备未授权
     */
    public static final String[] ERROR_4E = {"4", "蓝牙设备未授权"};
}
