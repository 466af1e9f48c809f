/*
 * Base hook that decides whether a conversation is filtered out of the message list; by default
 * nothing is filtered.
 */
package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Conversation;

import unnamed.Plugin;

public abstract class BaseEntranceConvFilterPlugin implements Plugin{

	/**
	 * 是否需要过滤掉“消息”中的对应的会话
	 * @param conversation 当前会话
	 * @return 是否可以过滤消息列表中的会话
	 */
	public boolean shouldFilter(Conversation conversation){
		return false;
	}
}
