package com.alibaba.wukong.plugin;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import unnamed.Plugin;
import unnamed.SendCheckInfo;

/**
 * Every hook has an empty or pass-through default, so a subclass overrides only the send stages it
 * needs.
 */
public abstract class BaseMessageSendPlugin implements Plugin{
	
	/**
	 * Called before the message is sent; does nothing by default.
	 */
	public void onPreSend(Message message){
		
	}
	
	/**
	 * 在消息预发送时触发(此时消息未成功发送，消息状态为发送中)
	 * @param message 当前正在发送的消息
	 */
	public void onPostSend(Message message){
		
	}
	
	/**
	 * 当消息发送出错时触发
	 * @param message 当前发送失败的消息
	 */
	public void onSendError(Message message,String errMsg){
	
			
	}

	/**
	 * 当消息发送完毕(无论失败或者是成功),会收到消息结果的通知
	 * @param message 当前发送结果的消息
	 */
	public void onSendResult(Message message, String errorCode, boolean isSuccess)
	{

	}
	
	/**
	 * 当消息状态发生变化时触发(如从发送变为失败或成功等)
	 * @param message 当前状态改变的消息
	 * @param sendState 消息当前的发送状态
	 */
	public void onSendStateChanged(Message message, boolean sendState){
			
	}
	
	/**
	 * 即将发送一条消息前调用，需要生成消息体时调用，可重写该方法自定义一些消息类型,或修改原有消息结构
	 * @param message 待发送消息
	 * @param defaultContent 消息默认内容
	 * @return 生成的消息内容
	 */
   
	public MessageContent generateContent(Message message, MessageContent defaultContent){
		// Returning defaultContent leaves the message body as it is.
		// PluginInjectHelper.generateContent also keeps the previous content when a plugin returns
		// null.
		return defaultContent;
			
	}
	
	/**
	 * 在消息预发送时触发，此时可以对消息类型的类型进行修正 (仅限于文本/系统消息)
	 * @param message 待发送消息
	 */
	public void onSendCheck(Message message, SendCheckInfo msgType){

	}

	/**
	 * 取消发送时会触发该回调
	 * @param message 发送前进行取消的消息
	 */

	public void onSendCancel(Message message){

	}

	/**
	 * 消息发送过程中的详细日志
	 */

	public void onSendDetail(Message message, String detailHint){

	}
}
