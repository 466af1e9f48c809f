package com.alibaba.android.ding.base.objects;

import java.io.Serializable;

/**
 * The repeat rule of a reminder: every interval units of freq (a RepeatFrequencyEnum tips
 * string), and whether the rule ends at a date or after a count.
 */
public class CycleRemindRuleObject implements Serializable {
    public String freq;
    public int interval;
    public boolean hasUntil;
    public boolean hasCount;
}
