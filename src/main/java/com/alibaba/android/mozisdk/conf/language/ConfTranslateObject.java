/*
 * Data for one translation choice, comparable by index alone.
 */
package com.alibaba.android.mozisdk.conf.language;

public class ConfTranslateObject implements Comparable<ConfTranslateObject> {

    public static final String KEY_INDEX = "index";
    public static final String KEY_TYPE = "type";
    public static final String KEY_DISPLAY_NAME = "display_name";

    public int index;
    public String type;
    public String displayName;

    @Override
    public int compareTo(ConfTranslateObject o) {
        // A null argument returns 1, placing this object after null.
        if (o == null) {
            return 1;
        }
        // Objects with the same index compare as equal even when their type or display name
        // differ.
        if (this.index > o.index) {
            return 1;
        } else if (this.index < o.index) {
            return -1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return "ConfTranslateObject{" +
                "index=" + index +
                ", type='" + type + '\'' +
                ", displayName='" + displayName + '\'' +
                '}';
    }
}
