package cn.dalrinia.mobile.android.biz.scheduledtasks;

/**
 * Has no fields and no equals override, so two instances are equal only when they are the same
 * object.
 */
public final class ScheduledHistoryVisit {
}
