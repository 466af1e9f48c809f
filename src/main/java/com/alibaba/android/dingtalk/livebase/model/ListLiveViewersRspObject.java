package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * Holds one page of a viewers list response: the viewer entries, an end-of-list flag and the
 * anchor, kept apart as its own LiveViewerObject.
 */
public class ListLiveViewersRspObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = -3165566654005605793L;

    /**
     * 观众列表
     */
    @SerializationOptions
    @FieldKey("liveViewers")
    public List<LiveViewerObject> liveViewers;

    /**
     * 是否最后一页
     */
    @SerializationOptions
    @FieldKey("isEnd")
    public boolean isEnd;

    /**
     * 主播
     */
    @SerializationOptions
    @FieldKey("anchor")
    public LiveViewerObject anchor;
}
