/*
 * Base hook for replacing rich text that mixes text and images, given upload info keyed by string;
 * the default body is empty, so the callback runs only if a subclass calls it.
 */
package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.model.MediaUploadInfo;

import java.util.Map;

import unnamed.Plugin;
import unnamed.ResultCallback15;

public abstract class BaseRichTextReplacePlugin implements Plugin{

	/**
	 * 替换图文混排文本
	 * 
	 * @param richText 
	 *            图文混排文本
	 */
    public void replaceRichText(Message message, final String richText, final Map<String, MediaUploadInfo> cids, final ResultCallback15<String> callback)
    {


    }
	
}
