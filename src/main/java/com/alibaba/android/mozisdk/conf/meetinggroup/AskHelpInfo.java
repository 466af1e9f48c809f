/*
 * Plain holder tying a group id and a user id to a title.
 */
package com.alibaba.android.mozisdk.conf.meetinggroup;

public class AskHelpInfo {
    public String groupId;
    public String userId;
    public String title;
}
