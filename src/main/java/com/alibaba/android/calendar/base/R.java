package com.alibaba.android.calendar.base;

public final class R {

    public static final class string {

        public static final int ding_abstract_unknown_message=2131821979;
        public static final int dt_calendar_event_remind_day_before_yesterday_9=2131824361;
        public static final int dt_calendar_event_remind_fifteen_minutes=2131824362;
        public static final int dt_calendar_event_remind_five_minutes=2131824363;
        public static final int dt_calendar_event_remind_half_hour=2131824364;
        public static final int dt_calendar_event_remind_happen=2131824365;
        public static final int dt_calendar_event_remind_none=2131824366;
        public static final int dt_calendar_event_remind_one_day=2131824367;
        public static final int dt_calendar_event_remind_one_hour=2131824368;
        public static final int dt_calendar_event_remind_one_week_ago_9=2131824369;
        public static final int dt_calendar_event_remind_today_9=2131824370;
        public static final int dt_calendar_event_remind_two_hour=2131824371;
        public static final int dt_calendar_event_remind_yesterday_17=2131824372;
        public static final int dt_calendar_event_remind_yesterday_9=2131824373;
        public static final int dt_calendar_event_repeat_every_day=2131824374;
        public static final int dt_calendar_event_repeat_every_month=2131824375;
        public static final int dt_calendar_event_repeat_every_two_week=2131824376;
        public static final int dt_calendar_event_repeat_every_week=2131824377;
        public static final int dt_calendar_event_repeat_every_year=2131824378;
        public static final int dt_calendar_event_repeat_none=2131824379;

        public static final int dt_common_confirm=2131824421;

        public static final int dt_ding_schedule_event_remind_happen=2131824489;

        public static final int dt_schedule_audio=2131824854;

        public static final int dt_schedule_file=2131824856;

        public static final int dt_schedule_link=2131824857;

        public static final int dt_schedule_mail=2131824858;

        public static final int dt_schedule_oa=2131824859;

        public static final int dt_schedule_pic=2131824860;

        public static final int dt_schedule_space_file=2131824861;
    }
}
