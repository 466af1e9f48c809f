/*
 * Holds a name with a start and end time, an optional nick and icon, and a lazily created map of
 * extra objects keyed by string. NameNickInfo uses that map to attach its data.
 */
package com.alibaba.android.dingtalkbase.models;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import android.annotation.NonNull;

public class NameWrapper {
    public String name;
    public String nick = null;
    public String icon = null;
    public long startTime;
    public long endTime;
    //拓展用的map
    private Map<String,Object> extras;

    public NameWrapper(String name, long startTime, long endTime) {
        this.name = name;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getName() {
        return name;
    }

    public Object getExtra(@NonNull String key) {
        return extras != null ?extras.get(key):null;
    }

    public String getNick() {
        return nick;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getIcon() {
        return icon;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
    /**
     * False for both null and empty nicks.
     */
    public boolean hasNick() {
        return nick != null && !TextUtils.isEmpty(nick);
    }

    public void putExtra(@NonNull String key,@NonNull Object object){
        if (extras == null){
            extras = new HashMap<>();
        }
        // A repeated key overwrites the earlier value.
        extras.put(key,object);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
