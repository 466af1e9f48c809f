/*
 * Serializable keyframe animation of one property key, read from the JSON fields key, value and
 * time; the JSON type field is routed into setTimingFunction, so it sets the interpolator.
 */
package com.taobao.tixel.content.drawing;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import android.animation.TimeInterpolator;
import android.annotation.NonNull;
import unnamed.TimingFunctions;

public class Animation implements Serializable
{
    @JSONField(name = "key")
    @NonNull
    public String key;

    @JSONField(name = "value")
    @NonNull
    public float[] value;

    @JSONField(name = "time")
    @NonNull
    public float[] time;

    /**
     * Stays TimingFunctions.DEFAULT when the JSON carries no type field.
     */
    private TimeInterpolator timingFunction = TimingFunctions.DEFAULT;

    @NonNull
    public TimeInterpolator getTimingFunction() {
        return this.timingFunction;
    }

    @JSONField(name = "type")
    public void setTimingFunction(@NonNull TimeInterpolator tf) {
        this.timingFunction = tf;
    }
}
