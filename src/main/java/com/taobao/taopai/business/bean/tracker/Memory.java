package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;

/**
 * Memory part of a tracker model's performance, in MB: the app's usage and its increment since
 * the capturer's previous measurement.
 */
public class Memory implements Serializable {
    public float appUsage;
    public float increment;
}
