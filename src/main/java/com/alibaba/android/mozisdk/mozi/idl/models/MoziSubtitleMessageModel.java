/*
 * One subtitle sentence or fragment. It holds speaker and sequence numbers, language, begin and
 * end time, recognized text, an extension, completion and source-language flags, an unfixed
 * display result and the source speaker's ids. decode maps indexes 1 to 13 onto these fields, one
 * case each, casting to the declared boxed type. Indexes past 13 are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSubtitleMessageModel implements IntPayloadDecoder {

    /**
     * 用户id
     */
    @FieldIndex(1)
    public Long uid;

    /**
     * 序列号
     */
    @FieldIndex(2)
    public Integer seqId;

    /**
     * 句子编号
     */
    @FieldIndex(3)
    public Integer sentenceId;

    /**
     * 语种 ：表示语言
     */
    @FieldIndex(4)
    public String lang;

    /**
     * begin：表示句子在整个会议中的开始时间
     */
    @FieldIndex(5)
    public Integer beginTime;

    /**
     * end：表示句子在整个会议中的结束时间
     */
    @FieldIndex(6)
    public Integer endTime;

    /**
     * subtitle：表示识别文本
     */
    @FieldIndex(7)
    public String subtitle;

    /**
     * 扩展
     */
    @FieldIndex(8)
    public String extension;

    /**
     * 是否一句话完成
     */
    @FieldIndex(9)
    public Boolean sentenceEnd;

    /**
     * 不定结果，用于展示
     */
    @FieldIndex(10)
    public String unfixedResult;

    /**
     * 是否是原文
     */
    @FieldIndex(11)
    public Boolean sourceLang;

    /**
     * 原文用户的speakerId
     */
    @FieldIndex(12)
    public String subSpeakerId;

    /**
     * 原文用户的id
     */
    @FieldIndex(13)
    public String subSpeakerUid;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                // uid is a Long here while subSpeakerUid at index 13 is a String, so the two
                // cannot be compared without conversion.
                uid = (Long) payload;
                break;
            
            case 2: 
                seqId = (Integer) payload;
                break;
            
            case 3: 
                sentenceId = (Integer) payload;
                break;
            
            case 4: 
                lang = (String) payload;
                break;
            
            case 5: 
                // Times are Integer, not Long, so a Long payload at index 5 or 6 throws
                // ClassCastException.
                beginTime = (Integer) payload;
                break;
            
            case 6: 
                endTime = (Integer) payload;
                break;
            
            case 7: 
                subtitle = (String) payload;
                break;
            
            case 8: 
                extension = (String) payload;
                break;
            
            case 9: 
                // The Boolean fields stay null when index 9 or 11 is absent, so unboxing them
                // without a null check throws NullPointerException.
                sentenceEnd = (Boolean) payload;
                break;
            
            case 10: 
                // unfixedResult is set independently of sentenceEnd; decode does not relate the
                // two.
                unfixedResult = (String) payload;
                break;
            
            case 11: 
                sourceLang = (Boolean) payload;
                break;
            
            case 12: 
                subSpeakerId = (String) payload;
                break;
            
            case 13: 
                subSpeakerUid = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
