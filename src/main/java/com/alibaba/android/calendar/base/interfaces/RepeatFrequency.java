/*
 * Converts between the repeat choices the calendar offers and the ding module's cycle rule
 * objects, each constant carrying the string resource id of its label. convertToFrequency reads a
 * rule's interval and freq text, fromValue maps a numeric code, and genRepeatRemindInfo builds a
 * fresh rule from a choice. The two rule conversions round-trip for every constant except UNKNOWN:
 * NO_REPEAT becomes a null rule, which converts back to NO_REPEAT.
 */
package com.alibaba.android.calendar.base.interfaces;

import com.alibaba.android.calendar.base.R;
import com.alibaba.android.ding.base.objects.CycleRemindRuleObject;
import com.alibaba.android.ding.base.objects.RepeatFrequencyEnum;

public enum RepeatFrequency {
  NO_REPEAT(R.string.dt_calendar_event_repeat_none),
  EVERY_DAY(R.string.dt_calendar_event_repeat_every_day),
  EVERY_WEEK(R.string.dt_calendar_event_repeat_every_week),
  EVERY_TWO_WEEK(R.string.dt_calendar_event_repeat_every_two_week),
  EVERY_MONTH(R.string.dt_calendar_event_repeat_every_month),
  EVERY_YEAR(R.string.dt_calendar_event_repeat_every_year),
  UNKNOWN(R.string.ding_abstract_unknown_message);

  private final int textResId;

  RepeatFrequency(int textResId) {
    this.textResId = textResId;
  }

  /**
   * Only interval 1 with daily, weekly, monthly or yearly, or interval 2 with weekly, is
   * recognised; interval 2 monthly, interval 3, or an unmatched freq all give UNKNOWN. equals is
   * called on the enum's string, so a null freq gives UNKNOWN rather than throwing.
   */
  public static RepeatFrequency convertToFrequency(CycleRemindRuleObject rule) {
    if (rule == null) {
      return NO_REPEAT;
    }

    if (rule.interval == 1) {
      if (RepeatFrequencyEnum.DAILY.getTipsString().equals(rule.freq)) {
        return EVERY_DAY;
      } else if (RepeatFrequencyEnum.WEEKLY.getTipsString().equals(rule.freq)) {
        return EVERY_WEEK;
      } else if (RepeatFrequencyEnum.MONTHLY.getTipsString().equals(rule.freq)) {
        return EVERY_MONTH;
      } else if (RepeatFrequencyEnum.YEARLY.getTipsString().equals(rule.freq)) {
        return EVERY_YEAR;
      }
    } else if (rule.interval == 2) {
      if (RepeatFrequencyEnum.WEEKLY.getTipsString().equals(rule.freq)) {
        return EVERY_TWO_WEEK;
      }
    }
    return UNKNOWN;
  }

  /**
   * Codes 1 to 5 follow declaration order after NO_REPEAT, e.g. 3 gives EVERY_TWO_WEEK; 0,
   * negatives and values above 5 give NO_REPEAT, never UNKNOWN.
   */
  public static RepeatFrequency fromValue(int value) {
    switch (value) {
      case 1:
        return EVERY_DAY;
      case 2:
        return EVERY_WEEK;
      case 3:
        return EVERY_TWO_WEEK;
      case 4:
        return EVERY_MONTH;
      case 5:
        return EVERY_YEAR;
      default:
        return NO_REPEAT;
    }

  }

  public static CycleRemindRuleObject genRepeatRemindInfo(RepeatFrequency repeatFrequency, CycleRemindRuleObject newCycle) {
    if (repeatFrequency == null) {
      return null;
    }

    // UNKNOWN hands back newCycle unchanged, so a rule this enum cannot express is kept as passed
    // in, including null.
    if (repeatFrequency == UNKNOWN) {
      return newCycle;
    }

    // Both end markers are cleared, so every rule built below has neither an until date nor an
    // occurrence count.
    CycleRemindRuleObject rule = new CycleRemindRuleObject();
    rule.hasUntil = false;
    rule.hasCount = false;
    if (repeatFrequency == EVERY_DAY) {
      rule.interval = 1;
      rule.freq = RepeatFrequencyEnum.DAILY.getTipsString();
      return rule;
    } else if (repeatFrequency == EVERY_WEEK) {
      rule.interval = 1;
      rule.freq = RepeatFrequencyEnum.WEEKLY.getTipsString();
      return rule;
    } else if (repeatFrequency == EVERY_TWO_WEEK) {
      rule.interval = 2;
      rule.freq = RepeatFrequencyEnum.WEEKLY.getTipsString();
      return rule;
    } else if (repeatFrequency == EVERY_MONTH) {
      rule.interval = 1;
      rule.freq = RepeatFrequencyEnum.MONTHLY.getTipsString();
      return rule;
    } else if (repeatFrequency == EVERY_YEAR) {
      rule.interval = 1;
      rule.freq = RepeatFrequencyEnum.YEARLY.getTipsString();
      return rule;
    }

    // NO_REPEAT falls through to here and yields null, which convertToFrequency maps back to
    // NO_REPEAT.
    return null;
  }

  public int getTextResId() {
    return textResId;
  }
}
