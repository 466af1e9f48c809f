package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Conversation;

import unnamed.Plugin;

public abstract class BaseEntranceConvPlugin implements Plugin{

	/**
	 * 是否需要保留在“消息”中对应的会话入口
	 * @param entranceConversaton  当前显示在“消息”中的会话
	 * @param conv 新增入口或更新入口内容的对应会话
	 * @return 是否保留该入口
	 */
	public boolean shouldKeepEntrance(Conversation entranceConversaton, Conversation conv){

		// Keeps every entrance by default; a subclass returns false to drop one.
		return true;
	}
}
