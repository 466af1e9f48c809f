/*
 * Holds what an audio block carries, read from a fastjson object: the audio source, a background
 * image and a cover image, the album title, the artist and the duration. parserData builds a new
 * instance on each call and fills every field through FastJsonUtils lookups, each with a fixed
 * fallback.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.audio;

import com.alibaba.android.dingtalkbase.utils.FastJsonUtils;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class AudioData implements Serializable{
    /**
     * 音频地址
     */
    public String audioSrc;
    /**
     * 音频控件背景图片
     */
    public String bgUrl;
    /**
     * 音频内容专辑封面图
     */
    public String coverUrl;
    /**
     * 音频内容专辑名称
     */
    public String title;
    /**
     * 演唱者
     */
    public String artist;
    /**
     * 音频时长
     */
    public long audioDuration;


    public AudioData() {
    }

    /**
     * The third argument of each lookup is the fallback given to FastJsonUtils: null for the five
     * strings and 0L for audioDuration. Each key is spelled exactly like its field, so "coverUrl"
     * fills coverUrl.
     */
    public static AudioData parserData(JSONObject jsonObject) {
        AudioData codeData = new AudioData();
        codeData.audioSrc = FastJsonUtils.getStringByKey(jsonObject, "audioSrc", null);
        codeData.bgUrl = FastJsonUtils.getStringByKey(jsonObject, "bgUrl", null);
        codeData.coverUrl = FastJsonUtils.getStringByKey(jsonObject, "coverUrl", null);
        codeData.title = FastJsonUtils.getStringByKey(jsonObject, "title", null);
        codeData.artist = FastJsonUtils.getStringByKey(jsonObject, "artist", null);
        codeData.audioDuration = FastJsonUtils.getLongByKey(jsonObject, "audioDuration", 0L);
        return codeData;
    }
}
