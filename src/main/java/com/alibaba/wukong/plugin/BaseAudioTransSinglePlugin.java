/*
 * Default audio-to-text hook: translateAudio hands the given text unchanged to the callback's
 * onSuccess, and does nothing when the callback is null.
 */
package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;

import unnamed.Plugin;
import unnamed.ResultCallback15;

public class BaseAudioTransSinglePlugin implements Plugin{

	/**
	 * 在语音转文本前触发，默认将文本原样回调
	 */
    public void translateAudio(Message message, final String text,  ResultCallback15<String> callback)
    {

        if (callback != null)
        {
            callback.onSuccess(text);
        }
    }
	
}
