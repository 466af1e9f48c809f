/*
 * JSON model of one year's official working days and holidays, whose field names are fixed by
 * @JSONField for fastjson mapping.
 */
package com.alibaba.android.dingtalkbase.models.calendar;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 法定工作日、假期数据对应的数据模型
 */
public class HolidayArrangementObject {
    @JSONField(name = "workingDays")
    public ArrayList<String> workingDays = new ArrayList<String>();

    @JSONField(name = "holidays")
    public ArrayList<String> holidays = new ArrayList<String>();
    @JSONField(name = "year")
    public String year;


    public HolidayArrangementObject() {
    }

    /**
     * Copies the given lists into this object's own lists, so later changes to the arguments do
     * not show here; a null argument leaves that list empty.
     */
    public HolidayArrangementObject(String year, List<String> workingDays, List<String> holidays) {
        this.year = year;
        if (workingDays != null) {
            this.workingDays.addAll(workingDays);
        }
        if (holidays != null) {
            this.holidays.addAll(holidays);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getHolidays() {
        return this.holidays;
    }

    public List<String> getWorkingDays() {
        return this.workingDays;
    }

    public String getYear() {
        return this.year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
