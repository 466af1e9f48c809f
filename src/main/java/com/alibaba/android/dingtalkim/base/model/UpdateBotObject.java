/*
 * Serializable view of UpdateBotModel, built by the static fromIdl and turned back by the instance
 * method toIdlModel; it also declares string constants for weather robot settings.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.Serializable;
import java.util.Map;

public class UpdateBotObject implements Serializable {

    // 天气机器人推送时间
    public static final String WEATHER_BOT_KEY_TIME_HOUR = "cronTimeHour";
    public static final String WEATHER_BOT_KEY_TIME_MINUTE = "cronTimeMinute";
    // 天气机器人推送字段
    public static final String WEATHER_BOT_KEY_ALARM_EVENT = "weatherAlarmEvent";
    // 天气机器人推荐地址
    public static final String WEATHER_BOT_KEY_LOCATION_ID = "locationId";
    // 天气机器人打开推送
    public static final String WEATHER_BOT_KEY_ALARM_EVENT_ON = "1";
    // 天气机器人关闭推送
    public static final String WEATHER_BOT_KEY_ALARM_EVENT_OFF = "0";

	public long mRobotId;

	public String mName;

	public String mIcon;

    public Map<String, String> mExtension;

	private static final long serialVersionUID = -3298910622846149588L;

	public static UpdateBotObject fromIdl (UpdateBotModel idl) {
		if (idl == null) {
			return null;
		}

		UpdateBotObject vo = new UpdateBotObject();
		// The boxed robotId is unboxed through ConvertVoUtil; the extension map is shared, not
		// copied.
		vo.mRobotId = ConvertVoUtil.convertLong(idl.robotId);
		vo.mName = idl.name;
		vo.mIcon = idl.icon;
		vo.mExtension = idl.extension;

		return vo;
	}

	/**
	 * Needs no null check because it runs on this object; mRobotId is boxed, so the model's
	 * robotId is never null.
	 */
	public UpdateBotModel toIdlModel() {
		UpdateBotModel idl = new UpdateBotModel();
		idl.robotId = mRobotId;
		idl.name = mName;
		idl.icon = mIcon;
		idl.extension = mExtension;

		return idl;
	}
}
