/*
 * Turns repeated background checks into a delay for starting the service. computeRebootDelay
 * counts consecutive checks whose spacing falls in a window. From the third in-window check it
 * returns the delay that delayForUptime picks from the background duration, and 0 otherwise.
 */
package com.selrovel.protocol.multiprocess.service;

import android.os.SystemClock;

import com.selrovel.protocol.android.Foreground;

/**
 * 冲刺后台启动策略
 */

public class PushRebootStrategy {

    /** 后台停留时间不足该值，不做处理 */
    public static final long shortUptime = 10 * 60 * 1000;
    /** 后台停留时间达到该值，采用 longDelay */
    public static final long longUptime = 90 * 60 * 1000;

    /** 检测间隔（毫秒）下限，低于该值不计数 */
    public static final long minInterval = 3 * 1000;
    /** 检测间隔大于该值（毫秒）时，计数减一 */
    public static final long maxInterval = 3 * 60 * 1000 - 10 * 1000;

    /** 计数达到该值时，按后台停留时间计划延迟启动服务 */
    public static final int streakLimit = 3;
    /** 后台停留时间不足 [longUptime] 时的延迟 */
    public static final long midDelay = 4 * 60 * 1000 + 50 * 1000;
    /** 后台停留时间达到 [longUptime] 时的延迟 */
    public static final long longDelay = 9 * 60 * 1000 + 50 * 1000;

    /** 记录上次检测时的时间 */
    public long lastCheckTime;
    /** 计数器 */
    public int streak = 0;

    /**
     * 根据检测间隔及后台停留时间，拟定后台服务启动计划
     * @return 延迟时长（毫秒）
     */
    public long computeRebootDelay() {
        final long currTime = SystemClock.elapsedRealtime();
        final long upTime = Foreground.getInstance().getBackgroundDuration();
        // 后台停留时间不足 10分钟，不处理
        if (upTime < shortUptime) {
            // Short stays still refresh lastCheckTime, so the first check past ten minutes
            // measures a real interval; streak is not reset here.
            lastCheckTime = currTime;
            return delayForUptime(upTime); // 0
        }

        long interval = 0;
        if (lastCheckTime > 0) {
            // 两次检测时间间隔
            interval = currTime - lastCheckTime;
        }

        lastCheckTime = currTime;

        // Example: after 30 minutes in the background with checks every 60 s, streak goes 1, 2, 3
        // and the third check returns 290000 ms. Later in-window checks keep returning it, since
        // streak never resets. Gaps under 3 s, and a gap of exactly 170000 ms, leave streak
        // unchanged.
        if (interval >= minInterval && interval < maxInterval) {
            streak++;
            if (streak < streakLimit) {
                return 0; // 计数未达到 3，不处理
            }

            // 计数达到 3，根据后台停留时间计划启动服务
            return delayForUptime(upTime);
        }

        // streak has no floor, so each long gap needs one more in-window check to make up for it.
        if (interval > maxInterval) {
            --streak;
        }

        return 0;
    }

    /**
     * 根据后台停留时间确定应启动服务时延
     * @param upTime 后台停留时间
     */
    public final long delayForUptime(long upTime) {
        if (upTime < shortUptime) { // 0
            return 0;
        } else if (upTime < longUptime) { // 4m50s
            return midDelay;
        } else { // 9m50s
            return longDelay;
        }
    }

}
