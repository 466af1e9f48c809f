/*
 * Serializable holder for attendance fields, each read under the string key named in its FieldKey
 * annotation.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import java.io.Serializable;

import unnamed.FieldKey;

public class AttendanceInfoModel implements Serializable {
    private static final long serialVersionUID = -3881316518052763817L;
    @FieldKey("checkTime")
    public String checkTime;
    @FieldKey("chickenSoupText")
    public String chickenSoupText;
    @FieldKey("currentMonthAttendDay")
    public String currentMonthAttendDay;
    @FieldKey("isFullTime")
    public String isFullTime;

    /**
     * Only the exact string "1" counts as full time; null, empty or any other value yields false.
     */
    public boolean getIsFullTime() {
        return TextUtils.equals(this.isFullTime, "1");
    }
}
