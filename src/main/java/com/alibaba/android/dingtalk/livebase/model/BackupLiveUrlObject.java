/*
 * Groups two ResolutionUrlObject references, named for resolutions and subtitles, into the backup
 * address object that LiveInfoObject holds; either may be null.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class BackupLiveUrlObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -4835164556672617768L;

    @SerializationOptions
    @FieldKey("resolutionUrlObject")
    public ResolutionUrlObject resolutionUrlObject;

    @SerializationOptions
    @FieldKey("subtitleUrlObject")
    public ResolutionUrlObject subtitleUrlObject;
}
