package com.taobao.taopai.business.bean.record;

/**
 * <pre>
 *  录制参数常量
 * </pre>
 */
public class RecordConstants {
    /**
     * <pre>
     *  是否需要定时器
     * </pre>
     */
    public static final String NEED_TIMER = "needTimer";
}
