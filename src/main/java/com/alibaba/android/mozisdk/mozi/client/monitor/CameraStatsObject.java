/*
 * Plain holder of four int camera statistic values with no behavior.
 */
package com.alibaba.android.mozisdk.mozi.client.monitor;

public class CameraStatsObject {
    public int valueOne;
    public int valueTwo;
    public int valueThree;
    public int valueFour;
}
