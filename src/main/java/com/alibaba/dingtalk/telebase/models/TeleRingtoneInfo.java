/*
 * Describes one ringtone: its id, type (TYPE_SYSTEM 0 or TYPE_CUSTOM 1), title, file path and
 * sound uri.
 */
package com.alibaba.dingtalk.telebase.models;

public class TeleRingtoneInfo {
    /**
     * 系统铃声
     */
    public static final int TYPE_SYSTEM = 0;
    /**
     * 自定义铃声
     */
    public static final int TYPE_CUSTOM = 1;

    /**
     * 铃声id
     */
    public String ringtoneId;
    /**
     * 铃声类型：
     *  0-系统，1-自定义
     */
    public int type;
    /** 标题 */
    public String title;
    /** 路径 */
    public String path;
    /** 音效地址 */
    public String uri;

}
