package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

/**
 * Holds one page of a live records list response: LiveInfoObject entries, an end-of-list flag and
 * two text strings.
 */
public class ListLiveRecordsRspObject implements Serializable {

    /**
    * @Description: serialVersionUID
    */
    private static final long serialVersionUID = 1405084940521247817L;

    /**
     * 录播
     */
    @SerializationOptions
    @FieldKey("records")
    public List<LiveInfoObject> records;

    /**
     * 是否最后一页
     */
    @SerializationOptions
    @FieldKey("isEnd")
    public boolean isEnd;

    /**
     * This class holds recordSaveText and recordSaveTextNoRecord side by side, and the caller
     * decides which one to use.
     */
    @SerializationOptions
    @FieldKey("recordSaveText")
    public String recordSaveText;

    @SerializationOptions
    @FieldKey("recordSaveTextNoRecord")
    public String recordSaveTextNoRecord;
}
