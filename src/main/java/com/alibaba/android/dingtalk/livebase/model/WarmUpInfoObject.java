/*
 * Holds a music address, a video address and a list of picture addresses, with no methods; picUrls
 * may be null and nothing caps its size.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class WarmUpInfoObject implements Serializable {
    private static final long serialVersionUID = 5519267979560030671L;
    @SerializationOptions
    @FieldKey("musicUrl")
    public String musicUrl;
    @SerializationOptions
    @FieldKey("picUrls")
    public List<String> picUrls;
    @SerializationOptions
    @FieldKey("videoUrl")
    public String videoUrl;
}
