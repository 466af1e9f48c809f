/*
 * String keys that name the personal-mode tabs and pages, plus int tab positions.
 */
package com.alibaba.android.dingtalk.personalbase;

public class PersonalConstants {
    /**
     * Tab keys. All but workspaceTab carry the "personal_" prefix.
     * PersonalInterface.getDefaultTabKey returns imTab.
     */
    public static final String imTab = "personal_im";
    public static final String contactTab = "personal_contact";
    public static final String aiTab = "personal_ai";
    public static final String findJobTab = "personal_find_job";
    public static final String meetingTab = "personal_meeting";
    public static final String workspaceTab = "workspace";
    public static final String wolaiTab = "personal_wolai";
    public static final String discoverTab = "personal_discover";
    public static final String cloudDiskTab = "personal_cloud_disk";
    public static final String vipTab = "personal_vip";
    public static final String helpTab = "personal_help";
    public static final String meTab = "personal_me";

    /**
     * Page names, kept separate from the tab keys above. For example, the IM tab key is
     * "personal_im" while its page name is "im".
     */
    public static final String imPage = "im";
    public static final String contactPage = "contact";
    public static final String aiPage = "ai";
    public static final String momentPage = "moment";
    public static final String findJobPage = "findjob";
    public static final String discoverInitPage = "discoverinit";
    public static final String discoverPage = "discover";
    public static final String minePage = "mine";
    public static final String entryPage = "entry";

    /**
     * Tab positions are zero-based, with the fourth tab at index 3. The value -1 marks no valid
     * tab.
     */
    public static final int invalidTab = -1;
    public static final int tabIndexFirst = 0;
    public static final int tabIndexSecond = 1;
    public static final int tabIndexThird = 2;
    public static final int tabIndexFourth = 3;
}
