/*
 * Holds three address strings keyed liveUrl180, liveUrl360 and liveUrl720 and defines no methods;
 * ResolutionUrlObject nests one of these as resolution266Url.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class ResolutionUrlCommonObject implements Serializable {
    private static final long serialVersionUID = -5454128462072516828L;
    @SerializationOptions
    @FieldKey("liveUrl180")
    public String liveUrl180;

    @SerializationOptions
    @FieldKey("liveUrl360")
    public String liveUrl360;

    @SerializationOptions
    @FieldKey("liveUrl720")
    public String liveUrl720;
}
