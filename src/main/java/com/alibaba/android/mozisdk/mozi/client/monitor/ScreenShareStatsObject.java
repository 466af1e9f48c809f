/*
 * Plain holder of two int screen-share statistic values with no behavior.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

public class ScreenShareStatsObject {
    public int valueOne;
    public int valueTwo;
}
