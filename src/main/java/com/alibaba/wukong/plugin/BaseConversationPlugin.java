package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Conversation;

import unnamed.Plugin;

public abstract class BaseConversationPlugin implements Plugin{

	/**
	 * 是否拦截打开会话
	 * @param conversation 当前会话
	 * @param param 拦截参数
	 * @return 是否拦截
	 */
	public boolean shouldIntercept(Conversation conversation, ConvInterceptParam param){
		
		// Never intercepts by default; param may be null when reached through
		// PluginInjectHelper.shouldInterceptConversation.
		return false;
	}
}
