/*
 * An empty final class with no members, so its instances differ only by identity.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

public final class ScheduledHistoryPanelWindow {
}
