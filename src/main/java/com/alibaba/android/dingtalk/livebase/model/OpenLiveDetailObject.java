/*
 * Holds the details of one open live stream as plain public fields, all marked
 * SerializationOptions but none carrying a FieldKey, unlike the sibling models. It defines no
 * methods.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;

import unnamed.SerializationOptions;

public class OpenLiveDetailObject implements Serializable {
    private static final long serialVersionUID = -4927479484770042096L;
    /**
     * appointmentTime, apptBeginTime, apptEndTime, startTime, endTime and timeLength are
     * independent longs; nothing here orders them or ties timeLength to their difference.
     */
    @SerializationOptions
    public long appointmentTime;
    @SerializationOptions
    public long apptBeginTime;
    @SerializationOptions
    public long apptEndTime;
    @SerializationOptions
    public String corpId;
    @SerializationOptions
    public String coverUrl;
    @SerializationOptions
    public long endTime;
    @SerializationOptions
    public String inputStreamUrl;
    @SerializationOptions
    public String intro;
    @SerializationOptions
    public boolean landScape;
    /**
     * Several addresses coexist, namely liveUrl, liveUrlHls, playbackUrl, preVideoPlayUrl,
     * inputStreamUrl and the nested liveUrlExt, and nothing here chooses among them.
     */
    @SerializationOptions
    public String liveUrl;
    @SerializationOptions
    public OpenLiveUrlExtObject liveUrlExt;
    @SerializationOptions
    public String liveUrlHls;
    @SerializationOptions
    public String playbackUrl;
    @SerializationOptions
    public String preVideoPlayUrl;
    @SerializationOptions
    public boolean shared;
    @SerializationOptions
    public long startTime;
    @SerializationOptions
    public int status;
    @SerializationOptions
    public long timeLength;
    @SerializationOptions
    public String title;
    @SerializationOptions
    public long totalJoinCount;
    @SerializationOptions
    public long totalViewCount;
    @SerializationOptions
    public String userId;
    @SerializationOptions
    public String userNick;
    @SerializationOptions
    public String uuid;
}
