package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;

import unnamed.DataPlugin;
import android.annotation.NonNull;

/**
 * Both hooks do nothing by default, so a subclass overrides only the edit events it cares about;
 * neither message may be null.
 */
public abstract class BaseMessageEditPlugin implements DataPlugin{

	/**
	 * 当前用户编辑消息时触发
	 * @param message 当前正在编辑的消息
	 */
	public void onMessageEditing(@NonNull Message message){
		
	}

	/**
	 * 当前用户编辑消息结束时触发
	 * @param message 结束编辑的
	 * @param editedMessage 编辑正文的
	 */
	public void onMessageEdited(@NonNull Message message, @NonNull Message editedMessage){
		
	}
}
