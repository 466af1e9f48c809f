/*
 * Audio message content: a media id, a duration, volume samples, two audio byte arrays (one
 * labelled opus), auth-media parameters and a string map. decode fills all seven fields by
 * position.
 */
package com.alibaba.wukong.idl.im.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AudioContentModel implements IntPayloadDecoder {
    /** 音频消息mediaId
     */
    @JSONField(name="mediaId")
    @FieldIndex(value=1)
    public String mediaId;
    /** 音频时长
     */
    @JSONField(name="duration")
    @FieldIndex(value=2)
    public Long duration;
    /** 声音样本
     */
    @FieldIndex(value=3)
    public List<Integer> audioVolumns;
    /** 音频bytes
     */
    @FieldIndex(value=4)
    public byte[] audioBytes;
    /** opus音频bytes
     */
    @FieldIndex(value=5)
    public byte[] opusAudioBytes;
    /** 授权媒体参数
     */
    @JSONField(name="authMedia")
    @FieldIndex(value=6)
    public AuthMediaParam authMedia;
    /** 扩展map
     */
    @JSONField(name="extension")
    @FieldIndex(value=7)
    public Map<String, String> extension;

    @Override
    public void decode(int position, Object value) {
        switch (position) {
        case 1:
            this.mediaId = (String)value;
            break;
        case 2:
            this.duration = (Long)value;
            break;
        case 3:
            // audioVolumns is cast unchecked, so its Integer elements are not verified here.
            this.audioVolumns = (List<Integer>)value;
            break;
        case 4:
            this.audioBytes = (byte[])value;
            break;
        case 5:
            this.opusAudioBytes = (byte[])value;
            break;
        case 6:
            // Position 6 expects an AuthMediaParam that is already built. A value of another type
            // throws ClassCastException.
            this.authMedia = (AuthMediaParam)value;
            break;
        case 7:
            this.extension = (Map<String, String> )value;
            break;
        default:
            break;
        }
    }
}
