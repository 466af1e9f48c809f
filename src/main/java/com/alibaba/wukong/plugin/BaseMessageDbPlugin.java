/*
 * Base storage checks for messages; both return false unless a subclass overrides them.
 */
package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;

import unnamed.DataPlugin;

public abstract class BaseMessageDbPlugin  implements DataPlugin{

	public boolean shouldStore(Message message){
		
		return false;
	}
	
	public boolean shouldSkipStorage(Message message){
		
		return false;
	}
}
