package com.alibaba.android.dingtalkbase.widgets.efficiencyisland;

/**
 * 效率岛常量定义类
 *
 */
public class EfficiencyConstants {
    
    
    /** Odyssey 标识 */
    public static final String ODYSSEY_TAG = "odyssey";
}
