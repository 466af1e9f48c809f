/*
 * Base hook notified when the current user replies to a message; the default does nothing.
 */
package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;

import unnamed.DataPlugin;

public abstract class BaseMessageReplyPlugin implements DataPlugin{

	/**
	 * 当前用户消息回复时触发
	 * @param message 当前正在回复的消息
	 */
	public void onReplyMessage(Message message){
		
	}
	
}
