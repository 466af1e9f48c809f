package com.alibaba.android.ding.base.objects;

/**
 * The repeat units of a reminder rule; the tips string is what CycleRemindRuleObject.freq holds.
 */
public enum RepeatFrequencyEnum {
    DAILY("DAILY"),
    WEEKLY("WEEKLY"),
    MONTHLY("MONTHLY"),
    YEARLY("YEARLY");

    private final String tipsString;

    RepeatFrequencyEnum(String tipsString) {
        this.tipsString = tipsString;
    }

    public String getTipsString() {
        return tipsString;
    }
}
