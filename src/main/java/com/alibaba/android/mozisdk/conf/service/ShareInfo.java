package com.alibaba.android.mozisdk.conf.service;

import java.util.List;

/**
 * What a conference can be shared with: its room code, dial-in numbers, invitation text and link,
 * schedule, time limit and password (ShareServiceImpl fills it from the share queries).
 */
public class ShareInfo {
    public String roomCode;
    public String pstnNum;
    public List<String> pstnNums;
    public String shareMsg;
    public String link;
    public long scheduleStartTime;
    public long scheduleEndTime;
    public String timeLimit;
    public String meetingPassword;
}
