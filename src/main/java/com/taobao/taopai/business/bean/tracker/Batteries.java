package com.taobao.taopai.business.bean.tracker;

import java.io.Serializable;

/**
 * Battery part of a tracker model's performance: the remaining charge in percent, as
 * MissionTracker.fetchPerformance copies it from the capturer's batteryRemain.
 */
public class Batteries implements Serializable {
    public int remain;
}
