package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;
import java.util.List;

/**
 * A user's work status: its text, local icon and extra display settings.
 */
public class PersonStatusObject implements Serializable {
    public String status;
    public String icon;
    public ExtObject ext;

    public static class ExtObject implements Serializable {
        public String emojiKey;
        public boolean disableIcon;
        public List<PersonStatusLinkObject> links;
    }
}
