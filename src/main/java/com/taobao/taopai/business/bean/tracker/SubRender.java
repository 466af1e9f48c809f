/*
 * Serializable pair of a running rate and a time usage, set through the constructor or written
 * directly.
 */
package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;

public class SubRender implements Serializable {
    public int runningRate;
    public double timeUsage;

    public SubRender() {

    }

    public SubRender(int runnningRate, double timeUsage) {
        this.runningRate = runnningRate;
        this.timeUsage = timeUsage;
    }
}
