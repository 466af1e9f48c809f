/*
 * Bundles subtitle settings for a stream: two flags, a task status, language lists, a nested
 * ResolutionUrlObject and a list of SubtitleLanguageConfigObject entries, with no methods.
 */
package com.alibaba.android.dingtalk.livebase.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;
import unnamed.SerializationOptions;

public class SubtitleInfoObject implements Serializable {
    private static final long serialVersionUID = 7707420509603881969L;
    @SerializationOptions
    @FieldKey("aiSubtitlePullUrl")
    public String aiSubtitlePullUrl;

    @SerializationOptions
    @FieldKey("aiSubtitleTaskStatus")
    public int aiSubtitleTaskStatus;

    /**
     * Both string lists and subtitleLanList may be null when unset; maxSubtitleCount is not
     * checked against their sizes.
     */
    @SerializationOptions
    @FieldKey("defaultTargetLansForAudience")
    public List<String> defaultTargetLansForAudience;

    /**
     * enableSubtitle and useAISubtitle are independent booleans; setting one does not force the
     * other here.
     */
    @SerializationOptions
    @FieldKey("enableSubtitle")
    public boolean enableSubtitle;

    @SerializationOptions
    @FieldKey("maxSubtitleCount")
    public int maxSubtitleCount;

    @SerializationOptions
    @FieldKey("resolutionUrlObject")
    public ResolutionUrlObject resolutionUrlObject;

    @SerializationOptions
    @FieldKey("sourceLan")
    public String sourceLan;

    @SerializationOptions
    @FieldKey("subtitleLanList")
    public List<SubtitleLanguageConfigObject> subtitleLanList;

    @SerializationOptions
    @FieldKey("targetLans")
    public List<String> targetLans;

    @SerializationOptions
    @FieldKey("useAISubtitle")
    public boolean useAISubtitle;
}
