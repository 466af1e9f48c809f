/*
 * Groups address strings per tier with a default tier name stored as a String, a text reason field
 * and a nested ResolutionUrlCommonObject. SubtitleInfoObject holds one of these, and the class
 * defines no methods.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class ResolutionUrlObject implements Serializable {
    private static final long serialVersionUID = -545388087595090918L;
    @SerializationOptions
    @FieldKey("defaultResolution")
    public String defaultResolution;

    @SerializationOptions
    @FieldKey("liveUrl1080")
    public String liveUrl1080;

    @SerializationOptions
    @FieldKey("liveUrl180")
    public String liveUrl180;

    @SerializationOptions
    @FieldKey("liveUrl360")
    public String liveUrl360;

    @SerializationOptions
    @FieldKey("liveUrl720")
    public String liveUrl720;

    /**
     * The nested object repeats the 180, 360 and 720 keys but has no 1080 entry.
     */
    @SerializationOptions
    @FieldKey("resolution266Url")
    public ResolutionUrlCommonObject resolution266Url;

    @SerializationOptions
    @FieldKey("unsupported1080Reason")
    public String unsupported1080Reason;
}
