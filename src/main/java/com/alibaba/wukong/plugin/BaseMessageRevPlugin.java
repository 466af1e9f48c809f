package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;

import unnamed.DataPlugin;

public abstract class BaseMessageRevPlugin implements DataPlugin{

	/**
	 * 是否处理消息的撤销
	 * @param message 当前撤销的消息
	 * @return 是否处理撤销
	 */
	public boolean shouldHandleRevoke(Message message){
		
		// Returns false by default, so this plugin does not take over handling of the revoke.
		return false;
	}
	
}
