/*
 * Holds string keys and int codes for the calendar module, plus enums that pair each reminder
 * choice with a minute offset and a string resource id. Each of the two reminder enums keeps one
 * list of modes for all-day events and one for timed events. A picker index selects a mode from
 * one of these lists, and fromValue turns a stored minute count back into a mode by exact match.
 * The description id lists run in the same order as the mode lists, so entry i describes mode i.
 * CALENDAR_TYPE and CALENDAR_SOURCE only carry fixed int codes.
 */
package com.alibaba.android.calendar.base.interfaces;

import com.alibaba.android.calendar.base.R;

import java.util.ArrayList;

public class CalendarConst {
	
    public static final String SUB_BIZ_TYPE = "sub_biz_type";

	public  static final String CHECK_FOLDER_ID = "check_folder_id";
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final String FOLDER_ID = "folderId";
    public static final String KEY_SCHEDULE_CREATE_RESULT = "key_schedule_create_result";
    public static final String STATUS_TYPE = "statusType";
    public static final String SCOPE = "scope";

    /**
     * The legacy constants have the same values as MODE_ZERO to MODE_TWO, so both sets compare
     * equal to the same stored int.
     */
    @Deprecated
    public static final int LEGACY_MODE_ZERO = 0;
    @Deprecated
    public static final int LEGACY_MODE_ONE = 1;
    @Deprecated
    public static final int LEGACY_MODE_TWO = 2;

    public static final int CODE_ZERO = 0;
    public static final int CODE_ONE = 1;
    public static final int CODE_FOUR = 4;
    public static final int CODE_FIVE = 5;

    /**
     * Each mode pairs a minute count with a description resource id. Enum constants are built
     * before the static lists below run their initializers, so those lists receive fully built
     * constants.
     */
    public enum EVENT_REMIND_MODE {

        /**
         * NONE stores Integer.MIN_VALUE, which no fromValue branch tests for; fromValue returns
         * NONE only through its final fallback.
         */
        NONE(Integer.MIN_VALUE, R.string.dt_calendar_event_remind_none),
        HAPPEN(0, R.string.dt_calendar_event_remind_happen),
        FIVE_MINUTES(5, R.string.dt_calendar_event_remind_five_minutes),
        FIFTEEN_MINUTES(15, R.string.dt_calendar_event_remind_fifteen_minutes),
        HALF_HOUR(30, R.string.dt_calendar_event_remind_half_hour),
        ONE_HOUR(60, R.string.dt_calendar_event_remind_one_hour),
        TWO_HOUR(120, R.string.dt_calendar_event_remind_two_hour),
        ONE_DAY(60 * 24, R.string.dt_calendar_event_remind_one_day),
        /**
         * Counted from 00:00 of the event's day, each all-day offset lands on the hour its name
         * gives. -540 is 9 hours forward, so 09:00 the same day. 420 back is 17:00 the day before,
         * and 900 back is 09:00 the day before. 2340 back is 09:00 two days before, and 9540 back
         * is 09:00 seven days before.
         */
        TODAY_9(-60 * 9, R.string.dt_calendar_event_remind_today_9),
        YESTERDAY_17(60 * 7, R.string.dt_calendar_event_remind_yesterday_17),
        YESTERDAY_9(900, R.string.dt_calendar_event_remind_yesterday_9),
        DAY_BEFORE_YESTERDAY_9(2340, R.string.dt_calendar_event_remind_day_before_yesterday_9),
        ONE_WEEK_AGO_9(9540, R.string.dt_calendar_event_remind_one_week_ago_9);

        /**
         * Picker order for all-day events. getRemindMode indexes this list directly, so index 0 is
         * NONE and index 5 is ONE_WEEK_AGO_9.
         */
        public static final ArrayList<EVENT_REMIND_MODE> ALL_DAY_VALUES = new ArrayList<EVENT_REMIND_MODE>() {
            {
                add(NONE);
                add(TODAY_9);
                add(YESTERDAY_17);
                add(YESTERDAY_9);
                add(DAY_BEFORE_YESTERDAY_9);
                add(ONE_WEEK_AGO_9);
            }
        };

        /**
         * Picker order for timed events. TWO_HOUR is in neither list, so no picker index yields
         * it, though fromValue(120) still returns it.
         */
        public static final ArrayList<EVENT_REMIND_MODE> NOT_ALL_DAY_VALUES = new ArrayList<EVENT_REMIND_MODE>() {
            {
                add(NONE);
                add(HAPPEN);
                add(FIVE_MINUTES);
                add(FIFTEEN_MINUTES);
                add(HALF_HOUR);
                add(ONE_HOUR);
                add(ONE_DAY);
            }
        };

        /**
         * Index-aligned with ALL_DAY_VALUES: entry i is the description id of mode i, so adding or
         * reordering a mode means editing both lists together.
         */
        public static final ArrayList<Integer> ALL_DAY_DES_RES_IDS = new ArrayList<Integer>() {{
            add(R.string.dt_calendar_event_remind_none);
            add(R.string.dt_calendar_event_remind_today_9);
            add(R.string.dt_calendar_event_remind_yesterday_17);
            add(R.string.dt_calendar_event_remind_yesterday_9);
            add(R.string.dt_calendar_event_remind_day_before_yesterday_9);
            add(R.string.dt_calendar_event_remind_one_week_ago_9);
        }};

        /**
         * Index-aligned in the same way with NOT_ALL_DAY_VALUES; both lists hold seven entries.
         */
        public static final ArrayList<Integer> NOT_ALL_DAY_DES_RES_IDS = new ArrayList<Integer>() {{
            add(R.string.dt_calendar_event_remind_none);
            add(R.string.dt_calendar_event_remind_happen);
            add(R.string.dt_calendar_event_remind_five_minutes);
            add(R.string.dt_calendar_event_remind_fifteen_minutes);
            add(R.string.dt_calendar_event_remind_half_hour);
            add(R.string.dt_calendar_event_remind_one_hour);
            add(R.string.dt_calendar_event_remind_one_day);
        }};

        private final long mMinute;
        private final int mDescId;

        EVENT_REMIND_MODE(long minute, int descId) {
            mMinute = minute;
            mDescId = descId;
        }

        /**
         * Picks the mode at a picker index with no range check. The index must be in 0..5 for
         * all-day events and 0..6 otherwise, or ArrayList.get throws IndexOutOfBoundsException.
         * For example, getRemindMode(2, true) gives YESTERDAY_17, while getRemindMode(2, false)
         * gives FIVE_MINUTES.
         */
        public static EVENT_REMIND_MODE getRemindMode(int value, boolean isDayEvent) {
            if (isDayEvent) {
                return ALL_DAY_VALUES.get(value);
            } else {
                return NOT_ALL_DAY_VALUES.get(value);
            }
        }

        public int getDescId() {
            return mDescId;
        }

        public long getMinutes() {
            return mMinute;
        }

        /**
         * Matches by exact equality, testing the timed counts first and the all-day offsets after.
         * The two sets share no number, so this order never changes the result. For example, 420
         * returns YESTERDAY_17, while 45, or any other unlisted count, returns NONE.
         */
        public static EVENT_REMIND_MODE fromValue(long minutes) {
            if (minutes == 0) {
                return HAPPEN;
            }
            if (minutes == 5) {
                return FIVE_MINUTES;
            }
            if (minutes == 15) {
                return FIFTEEN_MINUTES;
            }
            if (minutes == 30) {
                return HALF_HOUR;
            }
            if (minutes == 60) {
                return ONE_HOUR;
            }
            if (minutes == 120) {
                return TWO_HOUR;
            }
            if (minutes == 60 * 24) {
                return ONE_DAY;
            }

            // allDay
            if (minutes == -60 * 9) {
                return TODAY_9;
            }
            if (minutes == 60 * 7) {
                return YESTERDAY_17;
            }
            if (minutes == 900) {
                return YESTERDAY_9;
            }
            if (minutes == 2340) {
                return DAY_BEFORE_YESTERDAY_9;
            }
            if (minutes == 9540) {
                return ONE_WEEK_AGO_9;
            }

            // This fallback covers every unmatched count, including Integer.MIN_VALUE, so
            // NONE.getMinutes() passed back through fromValue gives NONE again.
            return NONE;
        }
    }

    /**
     * 日程提醒
     */
    public static final int OFFSET_MINUTES_TODAY_9 = -9 * 60;
    /**
     * SCHEDULE_EVENT_DAY_REMIND_MODE.HAPPEN takes this zero offset, the same count HAPPEN carries
     * in EVENT_REMIND_MODE.
     */
    public static final int OFFSET_ZERO = 0;
    /**
     * 昨天09:00
     */
    public static final int OFFSET_MINUTES_YESTERDAY_9 = 900;
    /**
     * 昨天17:00
     */
    public static final int OFFSET_MINUTES_YESTERDAY_17 = 60 * 7;
    /**
     * 前天09:00
     */
    public static final int OFFSET_MINUTES_DAY_BEFORE_YESTERDAY_9 = 2340;
    /**
     * 一周前
     */
    public static final int OFFSET_MINUTES_ONE_WEEK_AGO_9 = 9540;

    public static final int MODE_FLAG_ONE = 1;
    public static final int MODE_FLAG_TWO = 2;

    /**
     * STATUS_TYPE_ALT, UNIQUE_ID_ALT and RECURRENCE_ID_ALT hold the same strings as STATUS_TYPE,
     * UNIQUE_ID and RECURRENCE_ID, so either name reads or writes the same key.
     */
    public static final String STATUS_TYPE_ALT = "statusType";
    public static final String UNIQUE_ID_ALT = "unique_id";
    public static final String RECURRENCE_ID_ALT = "recurrence_id";
    public static final String BIZ_TYPE = "biz_type";
    public static final String CONTENT = "content";
    public static final String SUBJECT = "subject";
    public static final String CONF_START_TIME = "conf_start_time";
    public static final String CONF_END_TIME = "conf_end_time";
    public static final String LOCATION = "location";
    public static final String AT_LIST = "at_list";
    public static final String CID = "cid";
    public static final String UNIQUE_ID = "unique_id";
    public static final String RECURRENCE_ID = "recurrence_id";
    
    /** 是否是周期性日程的标记*/
    public static final String IS_REPEAT = "is_repeat";
    /**
     * Unlike the _ALT pairs, IS_REPEAT and IS_REPEAT_CAMEL are different strings, so a value
     * stored under one is not found under the other.
     */
    public static final String IS_REPEAT_CAMEL = "isRepeat";
    public static final String DING_LOCAL_SOURCE_FROM = "ding_local_source_from";
    /**
     * Differs from FOLDER_ID, which is folderId, so the two constants name separate keys.
     */
    public static final String FOLDER_ID_SNAKE = "folder_id";

    public static final String TARGET_DATE_TIME_KEY = "targetDateTime";
    public static final String IS_TODAY_KEY = "isToday";

    /**
     * The INTERVAL_MINUTES_ values equal the minute counts of the matching timed reminder modes
     * and feed SCHEDULE_EVENT_DAY_REMIND_MODE, so both enums use the same numbers: TWO_HOURS is
     * 120 and ONE_DAY is 1440.
     */
    public static final int INTERVAL_MINUTES_FIVE = 5;

    public static final int INTERVAL_MINUTES_FIFTEEN = 15;

    public static final int INTERVAL_MINUTES_THIRTY = 30;

    public static final int INTERVAL_MINUTES_SIXTY = 60;

    public static final int INTERVAL_MINUTES_TWO_HOURS = 60 * 2;

    public static final int INTERVAL_MINUTES_ONE_DAY = 60 * 24;


    public static final String TYPE_KEY = "type";

    public static final String KEY_BUNDLE_CALENDAR = "key_bundle_calendar";

    public static final String NATIVE_PREFIX = "native_";

    public static final String UPDATE_CALENDAR_SETTING_ACTION = "updateCalendarSetting";
    public static final String CALENDAR_SETTING_ACTION = "calendar-setting";
    public static final String INTENT_KEY_CALENDAR_TYPE = "intent_key_calendar_type";
    public static final String INTENT_KEY_CALENDAR_ID = "intent_key_calendar_id";

    public static final String INTENT_KEY_CALENDAR_SELECT_DATE = "intent_key_calendar_select_date";

    public static final String CALENDAR_TYPE_NORMAL_VALUE = "calendar_type_normal";
    public static final String CALENDAR_TYPE_CONFERENCE_INVITATION_VALUE = "calendar_type_conference_invitation";

    public static final String ALLOW_VIEW_FREE_BUSY = "allow_view_free_busy";

    public static final int MODE_DAY_ZERO = 0;
    public static final int MODE_DAY_ONE = 1;
    public static final int MODE_DAY_TWO = 2;

    public static final String DING_MORNING_BRIEF = "ding_morning_brief";
    public static final String DING_SHARE_RECEIVER_MAX_NUM = "ding_calendar_share_receiver_max_num";
    public static final String PREF_KEY_IM_SCHEDULE_USER_GUIDE = "pref_key_0713_im_schedule_user_guide";
    public static final String PREF_KEY_ALI_MAIL_NOT_LOGIN_TIPS = "pref_key_calendar_ali_mail_not_login_tips";
    public static final String PREF_KEY_ALI_MAIL_NOT_LOGIN_RED_DOT = "pref_key_calendar_ali_mail_not_login_red_dot";

    public static final String PREF_KEY_SETTING_ALI_MAIL_NOT_OPEN_TIPS = "pref_key_calendar_setting_ali_mail_not_open_tips";

    public static final String PREF_KEY_SETTING_ALI_MAIL_NOT_OPEN_RED_DOT = "pref_key_calendar_setting_ali_mail_not_open_red_dot";
    public static final String ACTION_SCHEDULE_CREATE_RESULT = "action_schedule_create_result";

    public static final String ACTION_CALENDAR_CHANGE_DAY = "action_calendar_change_day";

    public static final String KEY_CALENDAR_CHANGE_DAY_MILLIS = "key_alendar_change_day_millis";

    public static final String SETTING_MERGE_SAME_CALENDAR = "c_setting_merge_same_calendar";

    public static final String CALENDAR_FUNCTION = "calendar_function";
    public static final String SETTING_DING = "c_setting_ding";

    public static final String SETTING_ALIMEI = "c_setting_alimei";
    public static final String SETTING_ALIMEI_SHARE = "c_setting_alimei_share";
    public static final String SETTING_ALIMEI_NOTICE = "c_setting_alimei_notice";

    public static final String SETTING_SYSTEM = "c_setting_system";
    public static final String SETTING_SYSTEM_NOTICE = "c_setting_system_notice";

    public static final String SETTING_ATTENDANCE = "c_setting_attendance";
    public static final String SETTING_ATTENDANCE_NOTICE = "c_setting_attendance_notice";

    public static final String SETTING_JOURNAL = "c_setting_journal";
    public static final String SETTING_JOURNAL_NOTICE = "c_setting_journal_notice";

    public static final String SETTING_HRM = "c_setting_hrm";
    public static final String SETTING_HRM_NOTICE = "c_setting_hrm_notice";

    /**
     * Each type carries a fixed int code read through getValue. The codes are not contiguous,
     * since NEW_CALENDAR jumps to 20, and this enum has no lookup from a code back to a constant.
     */
    public enum CALENDAR_TYPE {
        TASK(1), MEETING(2), NOTIFICATION(3), NEW_CALENDAR(20);

        private final int mValue;

        CALENDAR_TYPE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

    }

    /**
     * Source codes run 1 to 7, with NEW_CALENDAR at 88. CALENDAR_TYPE also has a NEW_CALENDAR
     * constant, but its code is 20, so the two are not interchangeable.
     */
    public enum CALENDAR_SOURCE {
        DING(1), JOURNAL(2), ATTENDANCE(3), MANAGER_REPORT(4), HRM(5), SCHEDULE(6), IM(7), NEW_CALENDAR(88);
        private final int mValue;

        CALENDAR_SOURCE(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

    }


    /**
     * Variant of the reminder modes built from the shared constants above. It has no TODAY_9,
     * YESTERDAY_17 or TWO_HOUR, and its HAPPEN uses the dt_ding_schedule_event_remind_happen
     * description instead of the calendar one.
     */
    public enum SCHEDULE_EVENT_DAY_REMIND_MODE {

        NONE(Integer.MIN_VALUE, R.string.dt_calendar_event_remind_none),
        HAPPEN(CalendarConst.OFFSET_ZERO, R.string.dt_ding_schedule_event_remind_happen),
        FIVE_MINUTES(CalendarConst.INTERVAL_MINUTES_FIVE, R.string.dt_calendar_event_remind_five_minutes),
        FIFTEEN_MINUTES(CalendarConst.INTERVAL_MINUTES_FIFTEEN, R.string.dt_calendar_event_remind_fifteen_minutes),
        HALF_HOUR(CalendarConst.INTERVAL_MINUTES_THIRTY, R.string.dt_calendar_event_remind_half_hour),
        ONE_HOUR(CalendarConst.INTERVAL_MINUTES_SIXTY, R.string.dt_calendar_event_remind_one_hour),
        YESTERDAY_9(CalendarConst.OFFSET_MINUTES_YESTERDAY_9, R.string.dt_calendar_event_remind_yesterday_9),
        ONE_DAY(CalendarConst.INTERVAL_MINUTES_ONE_DAY, R.string.dt_calendar_event_remind_one_day),
        DAY_BEFORE_YESTERDAY_9(CalendarConst.OFFSET_MINUTES_DAY_BEFORE_YESTERDAY_9, R.string.dt_calendar_event_remind_day_before_yesterday_9),
        ONE_WEEK_AGO_9(CalendarConst.OFFSET_MINUTES_ONE_WEEK_AGO_9, R.string.dt_calendar_event_remind_one_week_ago_9);

        /**
         * Picker order for all-day events: NONE, HAPPEN, then three offsets. Unlike
         * EVENT_REMIND_MODE, this list also offers HAPPEN for all-day events.
         */
        public static final ArrayList<SCHEDULE_EVENT_DAY_REMIND_MODE> ALL_DAY_VALUES = new ArrayList<SCHEDULE_EVENT_DAY_REMIND_MODE>() {
            {
                add(NONE);
                add(HAPPEN);
                add(YESTERDAY_9);
                add(DAY_BEFORE_YESTERDAY_9);
                add(ONE_WEEK_AGO_9);
            }
        };

        /**
         * Picker order for timed events, the same seven modes as
         * EVENT_REMIND_MODE.NOT_ALL_DAY_VALUES.
         */
        public static final ArrayList<SCHEDULE_EVENT_DAY_REMIND_MODE> NOT_ALL_DAY_VALUES = new ArrayList<SCHEDULE_EVENT_DAY_REMIND_MODE>() {
            {
                add(NONE);
                add(HAPPEN);
                add(FIVE_MINUTES);
                add(FIFTEEN_MINUTES);
                add(HALF_HOUR);
                add(ONE_HOUR);
                add(ONE_DAY);
            }
        };

        /**
         * Reached only through getResIdList and index-aligned with ALL_DAY_VALUES, so its order
         * has to follow the mode list entry for entry.
         */
        private static final ArrayList<Integer> ALL_DAY_DES_RES_IDS = new ArrayList<Integer>() {{
            add(R.string.dt_calendar_event_remind_none);
            add(R.string.dt_ding_schedule_event_remind_happen);
            add(R.string.dt_calendar_event_remind_yesterday_9);
            add(R.string.dt_calendar_event_remind_day_before_yesterday_9);
            add(R.string.dt_calendar_event_remind_one_week_ago_9);
        }};

        /**
         * Index-aligned with NOT_ALL_DAY_VALUES; both hold seven entries.
         */
        private static final ArrayList<Integer> NOT_ALL_DAY_DES_RES_IDS = new ArrayList<Integer>() {{
            add(R.string.dt_calendar_event_remind_none);
            add(R.string.dt_ding_schedule_event_remind_happen);
            add(R.string.dt_calendar_event_remind_five_minutes);
            add(R.string.dt_calendar_event_remind_fifteen_minutes);
            add(R.string.dt_calendar_event_remind_half_hour);
            add(R.string.dt_calendar_event_remind_one_hour);
            add(R.string.dt_calendar_event_remind_one_day);
        }};

        private final long mMinute;
        private final int mDescId;

        SCHEDULE_EVENT_DAY_REMIND_MODE(long minute, int descId) {
            mMinute = minute;
            mDescId = descId;
        }

        /**
         * Unlike EVENT_REMIND_MODE.getRemindMode, an out-of-range index falls back to 0, so this
         * never throws for a bad index. For example, getMode(9, true) and getMode(-1, false) both
         * return NONE.
         */
        public static SCHEDULE_EVENT_DAY_REMIND_MODE getMode(int index, boolean isDayEvent) {
            if (isDayEvent) {
                if (index < 0 || index >= ALL_DAY_VALUES.size()) {
                    index = 0;
                }
                return ALL_DAY_VALUES.get(index);
            } else {
                if (index < 0 || index >= NOT_ALL_DAY_VALUES.size()) {
                    index = 0;
                }
                return NOT_ALL_DAY_VALUES.get(index);
            }
        }

        /**
         * Returns the list field itself for a picker to show; its entry i labels getMode(i,
         * isDayEvent).
         */
        public static ArrayList<Integer> getResIdList(boolean isDayEvent) {
            return isDayEvent ? ALL_DAY_DES_RES_IDS : NOT_ALL_DAY_DES_RES_IDS;
        }

        /**
         * Exact-match lookup like EVENT_REMIND_MODE.fromValue, but without the -540 and 420 cases.
         * Those counts, and 120, return NONE here.
         */
        public static SCHEDULE_EVENT_DAY_REMIND_MODE fromValue(long minutes) {
            if (minutes == 0) {
                return HAPPEN;
            }
            if (minutes == 5) {
                return FIVE_MINUTES;
            }
            if (minutes == 15) {
                return FIFTEEN_MINUTES;
            }
            if (minutes == 30) {
                return HALF_HOUR;
            }
            if (minutes == 60) {
                return ONE_HOUR;
            }
            if (minutes == 60 * 24) {
                return ONE_DAY;
            }

            // allDay
            if (minutes == 900) {
                return YESTERDAY_9;
            }
            if (minutes == 2340) {
                return DAY_BEFORE_YESTERDAY_9;
            }
            if (minutes == 9540) {
                return ONE_WEEK_AGO_9;
            }

            return NONE;
        }

        /**
         * 返回当前模式在对应列表中的下标，找不到时返回 1
         */
        public int convertToModeIndex(boolean isDayEvent) {
            // Searches by identity, and only in the list that matches isDayEvent, so a mode that
            // exists only in the other list is not found.
            if (isDayEvent) {
                for (int i = 0; i < ALL_DAY_VALUES.size(); i++) {
                    SCHEDULE_EVENT_DAY_REMIND_MODE mode = ALL_DAY_VALUES.get(i);
                    if (this == mode) {
                        return i;
                    }
                }
            } else {
                for (int i = 0; i < NOT_ALL_DAY_VALUES.size(); i++) {
                    SCHEDULE_EVENT_DAY_REMIND_MODE mode = NOT_ALL_DAY_VALUES.get(i);
                    if (this == mode) {
                        return i;
                    }
                }
            }

            // Example of this fallback: FIVE_MINUTES.convertToModeIndex(true) returns 1, and
            // getMode(1, true) maps 1 to HAPPEN, so a mode missing from the chosen list comes back
            // as HAPPEN rather than as itself.
            return 1;
        }

        public int getDescId() {
            return mDescId;
        }

        public long getMinutes() {
            return mMinute;
        }
    }
}
