/*
 * Holds three strings, content, an icon address and a jump address, each under a FieldKey equal to
 * its name, with no methods or checks.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class QuestionObject implements Serializable {
    private static final long serialVersionUID = 4447685655026605041L;
    @SerializationOptions
    @FieldKey("content")
    public String content;
    @SerializationOptions
    @FieldKey("iconUrl")
    public String iconUrl;
    @SerializationOptions
    @FieldKey("jumpUrl")
    public String jumpUrl;
}
