package com.alibaba.android.calendar.data.protocol.impl;

/**
 * An event's video conference (SimpleCalendarEvent.getVideoConference/setVideoConference); no caller reads
 * a field.
 */
public class VideoConferenceObject implements java.io.Serializable {
}
