package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;

import java.util.Map;

import unnamed.DataPlugin;
import android.annotation.NonNull;

public abstract class BaseMessageUpdatePlugin implements DataPlugin{

	/**
	 * 消息属性更新，在状态更新前进行调用，可用于拦截消息属性更新（比如回执状态）
	 * @param message 当前正在更新的消息
	 * @param modifyMap 更新的消息属性，这里可以修改
	 * @return 是否拦截此次消息更新，默认为false
	 */
	public boolean interceptUpdate(@NonNull Message message ,Map<String, String> modifyMap){
		// Lets every update through by default, leaving modifyMap as received.
		return false;
		
	}
	
}
