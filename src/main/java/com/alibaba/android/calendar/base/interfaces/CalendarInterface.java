/*
 * Defines the calendar module's service entry point. Every method here has a default body: getters
 * return false, true, 0, null or an empty list; UI, listener and lifecycle methods do nothing; and
 * most callback-taking methods answer at once on the caller's thread. Callers get the instance
 * through getInstance, which asks ServiceLocator for the service registered under this class.
 * Every method is public and non-final, so a subclass can replace any default. Default replies
 * come in two kinds, onSuccess with null, false or UNKNOWN and onException with empty or "-1"
 * codes, and a null callback is skipped rather than dereferenced.
 */
package com.alibaba.android.calendar.base.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.calendar.base.interfaces.data.idl.CalendarQueryModel;
import com.alibaba.android.calendar.base.interfaces.data.idl.RecurRuleModel;
import com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyParam;
import com.alibaba.android.calendar.base.interfaces.data.idl.ViewFreeBusyResult;
import com.alibaba.android.calendar.base.interfaces.data.object.CalendarResponseActionObject;
import com.alibaba.android.calendar.base.interfaces.data.object.CalendarSearchParam;
import com.alibaba.android.calendar.base.interfaces.data.object.CalendarShareOwnerObject;
import com.alibaba.android.calendar.base.interfaces.data.object.SimpleCalendarEvent;
import com.alibaba.android.calendar.base.model.enumeration.CalendarSharePrivilege;
import com.alibaba.android.calendar.base.model.idl.CalendarDetailModel;
import com.alibaba.android.calendar.base.model.idl.CalendarLocalReminderModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.base.model.idl.CalendarReceiverListPageModel;
import com.alibaba.android.calendar.base.model.idl.CalendarReceiverListRequestModel;
import com.alibaba.android.calendar.base.model.idl.FolderProfileModel;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.ding.base.objects.idl.DingEventsWrapperModel;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import java.util.ArrayList;
import java.util.List;

import unnamed.LatestScheduleListener;
import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;
import unnamed.EventQuery;
import unnamed.ResultCallback;
import unnamed.ReminderListener;
import unnamed.CalendarListener;
import unnamed.EventChangeListener;
import unnamed.CalendarDate;
import android.annotation.Nullable;

@PluginDeclaration("module_calendar")
public class CalendarInterface extends BaseInterface {
  /**
   * Resolves the service by class on every call; this class keeps no cached instance.
   */
  public static CalendarInterface getInstance() {
    return ServiceLocator.getInstance().getService(CalendarInterface.class);
  }

  /**
   * The deprecated flags disagree by default: this one and isSyncEnabled's neighbours differ, with
   * isCalendarEnabled false but isLegacyEnabled and isSyncEnabled true.
   */
  @Deprecated
  public boolean isCalendarEnabled() {
    return false;
  }

  public void clearCache() {}

  /**
   * The callback is never invoked here, so code that waits for this reply gets none.
   */
  public void queryEvents(EventQuery query, final ResultCallback<List<SimpleCalendarEvent>> callback) {}

  @Deprecated
  public boolean hasNewEvents() {
    return false;
  }

  public void onLogout() {}

  @Deprecated
  public boolean isLegacyEnabled() {
    return true;
  }

  public void openEventEditor(Activity activity, long eventId) {}

  public boolean isShowing() {
    return false;
  }

  /**
   * Whatever rule, uuid or range is passed, the default gives a new empty list, so callers can
   * iterate it without a null check.
   */
  public List<Long> expandRecurrence(RecurRuleModel recurRule,
                                     String uuid,
                                     boolean allDay,
                                     long startTime,
                                     long endTime) {
    return new ArrayList<>();
  }

  public void onDingEventsChanged(DingEventsWrapperModel dingEventsWrapperModel) {
    // no-op
  }

  /**
   * The success reply carries a null page, so callers must null-check before reading it.
   */
  public void queryReceiverList(CalendarReceiverListRequestModel query, ResultCallback<CalendarReceiverListPageModel> listener) {
    if (listener != null) {
      listener.onSuccess(null);
    }
  }

  public void onStop() {}

  public boolean isAvailable() {
    return false;
  }

  /**
   * Deletion reports onException with empty code and message, so code that refreshes only in
   * onSuccess will not run.
   */
  @Deprecated
  public void deleteEventById(long eventId, ResultCallback<Void> callback) {
    if (callback != null) {
      callback.onException("", "");
    }
  }

  public void checkSyncStatus(ResultCallback<Boolean> callback) {
    if (callback != null) {
      callback.onException("", "");
    }
  }

  public void removeReminderListener(ReminderListener listener) {}

  /**
   * Free-busy answers success with a null result rather than an empty one.
   */
  public void queryFreeBusy(ViewFreeBusyParam param, final ResultCallback<ViewFreeBusyResult> callback) {
    if (callback != null) {
      callback.onSuccess(null);
    }
  }

  public void setNotificationListener(DingInterface.NewDingNotificationListener listener) {}

  public void createEventFromDing(Activity activity, DingCreateInfo param) {}

  public void openEventList(Activity activity) {}

  public void addLatestScheduleListener(LatestScheduleListener listener) {}

  public void onCalendarClosed(Activity calendarActivity) {}

  /**
   * Reports no pending sync, so callers that wait for sync to drain proceed immediately.
   */
  public boolean hasPendingSync() {
    return false;
  }

  public void removeEventChangeListener(EventChangeListener listener) {
    // no-op
  }

  @Deprecated
  public boolean isSyncEnabled() {
    return true;
  }

  public void onInit() {}

  public void openDingEvent(final Activity context, DingCreateInfo param) {}

  public void onCalendarOpened(Activity calendarActivity) {}

  public void openScheduleCreate(Activity activity, ScheduleCreateModel initialParams) {}

  /**
   * Returns no view; a caller that adds the result to a layout must check for null first.
   */
  public View createCardView(Context context) {
    return null;
  }

  public void removeLatestScheduleListener(LatestScheduleListener listener) {}

  public void openEventById(Activity activity, long event) {}

  public void clearState() {}

  public void onRefresh() {}

  public void onPause() {}

  public void openFromIntent(Activity activity, Intent intent) {}

  /**
   * Zero is the default for any id; read as an ARGB color int it is fully transparent.
   */
  public int getEventColor(long eventId) {
    return 0;
  }

  @Deprecated
  public void queryCalendarByName(String ownerType, String name, ResultCallback<CalendarModel> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onSuccess(null);
    }
  }

  public void onDestroy() {
    //no-op
  }

  public void queryEventDetail(CalendarQueryModel query, final ResultCallback<CalendarDetailModel> listener) {
    if (listener != null) {
      listener.onSuccess(null);
    }
  }

  @Deprecated
  public void createEventFromDingLegacy(Activity activity, DingCreateInfo param, Bundle extras) {}

  /**
   * Reports "not enabled" as a successful false, which lets callers tell a disabled module apart
   * from a failed check.
   */
  public void checkEnabled(ResultCallback<Boolean> callback) {
    if (callback != null) {
      callback.onSuccess(false);
    }
  }

  /**
   * No card is created by default, so the return value must be null-checked like createCardView.
   */
  public BaseCalendarCardView createCalendarCard(Activity activity) {
    return null;
  }

  /**
   * Search fails with empty code and message instead of returning an empty list.
   */
  public void searchEvents(CalendarSearchParam param, final ResultCallback<List<CalendarDetailModel>> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onException("", "");
    }
  }

  public void openShareSheet(Activity activity, final String extension, String url, String eventUuid, final String title) {}

  /**
   * Reports success with a null result without doing anything with the given list.
   */
  public void saveCalendars(List<CalendarModel> model, ResultCallback<Void> callback) {
    if (callback != null) {
      callback.onSuccess(null);
    }
  }

  public void queryCalendars(final String ownerType,
                             final String ownerId,
                             final String name,
                             ResultCallback<List<CalendarModel>> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onSuccess(null);
    }
  }

  @Deprecated
  public void openTimeRange(Activity activity, long beginTime, long endTime) {}

  public void addEventChangeListener(EventChangeListener listener) {}

  /**
   * Uses "-1" for both code and message, unlike the empty strings of most other failing defaults,
   * so callers matching on the code text see different values per method.
   */
  public void respondToEvent(CalendarResponseActionObject param, final ResultCallback<Void> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onException("-1", "-1");
    }
  }

  public void openSettings(Activity activity, @Nullable Bundle bundle) {}

  public void onBackground() {}

  public void queryCalendarById(final String ownerType,
                                final String ownerId,
                                ResultCallback<CalendarModel> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onSuccess(null);
    }
  }

  /**
   * The success reply holds null, not an empty list as expandRecurrence returns, so callers need a
   * null check here.
   */
  public void queryEventsInRange(long fromTime, long toTime, final ResultCallback<List<CalendarDetailModel>> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onSuccess(null);
    }
  }

  @Deprecated
  public void launchCalendarLegacy(Activity activity, Bundle extra) {
  }

  public void queryFolderProfile(String folderId, ResultCallback<FolderProfileModel> callback) {
    if (callback != null) {
      callback.onException("-1", "-1");
    }
  }

  public void openFolder(Activity activity, String folderId) {

  }

  /**
   * Count queries fail rather than returning zero, so callers cannot mistake this default for a
   * real count of nothing.
   */
  public void queryPendingCount(final ResultCallback<Long> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onException("", "");
    }
  }

  public void saveSchedule(ScheduleCreateModel initialParams, ResultCallback<Long> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onException("", "");
    }
  }

  public void openCalendarWithBundle(Activity activity, @Nullable Bundle bundle) {}

  /**
   * Public string constants; other code may use the same literal, so changing the value breaks any
   * match on it.
   */
  public static final String SHOW_CALENDAR_TAB_KEY = "ding_tab_show_calendar";

  public static final String ACTION_SWITCH_TAB = "action_ding_tab_switch";

  public void onResume() {}

  public boolean isReminderEnabled() {
    return false;
  }

  public void queryUnreadCount(final ResultCallback<Long> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onException("", "");
    }
  }

  public void addCalendarListener(CalendarListener listener) {
    // no op
  }

  /**
   * Both fragment accessors return null by default, so a host must check before adding or
   * instantiating anything.
   */
  public CalendarFragment createFragment() {
    return null;
  }

  public void removeEvent(long event, ResultCallback<Boolean> resultCallback) {
    if (resultCallback != null) {
      resultCallback.onException("", "");
    }
  }

  /**
   * No local reminder is ever due under this default.
   */
  public boolean shouldRemind(CalendarLocalReminderModel remindModel) {
    return false;
  }

  public void openShareDialog(Activity activity,
                              final String extension,
                              final String traceId,
                              final String uuid) {
    // no op
  }

  public void openCalendarPage(Activity activity, @Nullable Bundle extra) {
    // no op
  }

  public boolean isTestMode() {
    return false;
  }

  public Class getFragmentClass() {
    return null;
  }

  public void addReminderListener(ReminderListener listener) {}

  public void openCalendar(Activity activity) {}

  public void handleIntent(Activity activity, Intent intent) {}

  @Deprecated
  public void openLegacyPage(Activity activity, Bundle bundle) {}

  public void openEventDetail(Activity activity, String first, String second, String third) {}

  public void openEvent(Activity activity, long id, String key, long time) {}

  public void openCalendarDate(Activity activity, @Nullable CalendarDate date) {}

  public void updateSchedule(long firstId, long secondId, ScheduleCreateModel model, ResultCallback<Void> callback) {
    if (callback != null) {
      callback.onException("", "");
    }
  }

  /**
   * Answers success with UNKNOWN rather than null, so callers can switch on the result directly.
   */
  public void querySharePrivilege(String ownerId, ResultCallback<CalendarSharePrivilege> callback) {
    if (callback != null) {
      callback.onSuccess(CalendarSharePrivilege.UNKNOWN);
    }
  }

  public void queryShareOwner(ResultCallback<CalendarShareOwnerObject> callback) {
    if (callback != null) {
      callback.onException("", "");
    }
  }

  /**
   * Both constructors only forward to BaseInterface; the boolean is passed through unchanged.
   */
  public CalendarInterface() {
    super();
  }

  public CalendarInterface(boolean uiInterface) {
    super(uiInterface);
  }
}
