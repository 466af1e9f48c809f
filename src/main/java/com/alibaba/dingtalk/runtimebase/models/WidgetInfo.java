/*
 * Describes one widget instance by app, name, version and unique id, along with timestamps, size
 * and runtime hooks, and decides when two instances count as equal. hashCode uses only the four
 * string identity fields. equals compares those four fields in both of its branches, so equal
 * objects always hash alike.
 */
package com.alibaba.dingtalk.runtimebase.models;

import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightGrayUtils;

import java.util.Objects;

import unnamed.MethodCallHandler;
import unnamed.WidgetCallback;

public class WidgetInfo {

    public static final int TYPE_DEFAULT = 0;//默认类型
    public static final int TYPE_CUSTOM = 1;//自定义类型
    public static final int STATE_DEFAULT = 0;

    public String appId;
    public String widgetName;
    public String version;
    //默认值
    public int state = STATE_DEFAULT;
    /**
     * Both times default to -1, and equals compares them, so an info with an unset time and one
     * with a set time are unequal.
     */
    public long createTime = -1;
    public long updateTime = -1;
    public int type = TYPE_DEFAULT;

    public float width;
    public float height;
    public String uniqueId;
    public WidgetCallback callback;

    public MethodCallHandler payload;

    @Override
    public boolean equals(Object o) {
        // Also rejects null, since instanceof is false for null.
        if(!(o instanceof WidgetInfo)) {
            return false;
        }

        WidgetInfo other = (WidgetInfo) o;

        // state, height, callback and payload never take part; e.g. two infos that differ only in
        // height are equal.
        boolean infoCheck =
            TextUtils.equals(appId, other.appId)
                && TextUtils.equals(widgetName, other.widgetName)
                && TextUtils.equals(version, other.version)
                && TextUtils.equals(uniqueId, other.uniqueId)
                && createTime == other.createTime
                && updateTime == other.updateTime
                && type == other.type;
        // Width counts only while LightGrayUtils reports gray enabled, so the same pair can be
        // equal or not depending on that switch; floats compare with ==, so a NaN width never
        // matches.
        return LightGrayUtils.isGrayEnabled()
            ? (infoCheck && width == other.width)
            : infoCheck;
    }

    @Override
    public int hashCode() {
        return Objects.hash(appId, widgetName, version, uniqueId);
    }

    @Override
    public String toString() {
        return "WidgetInfo{" +
            "appId='" + appId + '\'' +
            ", widgetName='" + widgetName + '\'' +
            ", version='" + version + '\'' +
            ", uniqueId='" + uniqueId + '\'' +
            ", width=" + width +
            ", height=" + height +
            '}';
    }
}
