/*
 * Serializable holder for guide-chat emotion data, with each field bound through FieldKey to a key
 * of the same name; it has no logic of its own.
 */
package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;

public class GuideChatEmotionObject implements Serializable {
    private static final long serialVersionUID = 666376044220512255L;
    @FieldKey("actionTitle")
    public String actionTitle;
    @FieldKey("actionUrl")
    public String actionUrl;
    @FieldKey("guideDoc")
    public String guideDoc;
    @FieldKey("mediaIds")
    public List<String> mediaIds;
    /**
     * Unlike the other fields this one is primitive, so it defaults to 0 and is never null.
     */
    @FieldKey("moreEmotionTopicId")
    public long moreEmotionTopicId;
    @FieldKey("previewMediaIds")
    public List<String> previewMediaIds;
}
