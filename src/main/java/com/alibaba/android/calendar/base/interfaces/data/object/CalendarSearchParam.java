/*
 * Carries search keywords, a start and end time and a disable-sync flag, all set and read through
 * plain accessors.
 */
package com.alibaba.android.calendar.base.interfaces.data.object;

import java.io.Serializable;

public class CalendarSearchParam implements Serializable {

    String keyWords;
    /**
     * Nothing ties startTime to endTime. Unset times stay 0, keyWords stays null and disableSync
     * stays false.
     */
    long startTime, endTime;
    boolean disableSync;

    public long getEndTime() {
        return endTime;
    }

    public String getKeyWords() {
        return keyWords;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isDisableSync() {
        return disableSync;
    }

    public void setDisableSync(boolean disableSync) {
        this.disableSync = disableSync;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
