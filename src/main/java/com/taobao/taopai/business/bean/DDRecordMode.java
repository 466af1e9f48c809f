package com.taobao.taopai.business.bean;

/**
 * <pre>
 *  录制模式：name 为模式名，value 为模式参数
 * </pre>
 */
public class DDRecordMode {
    /**
     * Plain holder with public mutable fields; nothing is validated and either field may be null.
     */
    public String name;
    public String value;
}
