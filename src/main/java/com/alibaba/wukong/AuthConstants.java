/*
 * Holds string keys for auth broadcast actions, the message intent extra and the SDK version.
 * Extending WKConstants lets callers also reach the shared constants and error codes through this
 * class.
 */
package com.alibaba.wukong;

/**
 * VERSION.CODE equals the 40 that WKManager registers for module "au", but the two are separate
 * literals, so changing one does not update the other.
 */
public class AuthConstants extends WKConstants {
	/**
	 * WKSDK中AuthService相关Event的key值
	 * 
	 */
	public static class Event {
		/**
		 * 登出事件
		 */
		public static final String LOGOUT_ACTION = "com.alibaba.wukong.auth.LOGOUT";
		/**
		 * 被踢事件
		 */
		public static final String KICKOUT_ACTION = "com.alibaba.wukong.auth.KICKOUT";
		/**
		 * 登陆事件
		 */
		public static final String LOGIN_ACTION = "com.alibaba.wukong.auth.LOGIN";
		/**
		 * 心跳事件
		 */
		public static final String HEARTBEAT_ACTION = "com.alibaba.dingtalk.HEARTBEAT";
	}
	
	/**
	 * WKSDK中AuthService相关Intent Extra的key值
	 * 
	 */
	public static class Extra {
		/**
		 * Message信息key值
		 */
		public static final String MESSAGE = "msg";
	}
	
	
	/**
	 * WKSDK版本相关
	 * 
	 */
	public static class VERSION {
		/**
		 * SDK的版本名称
		 */
		public static final String NAME = "4.0.0";
		/**
		 * SDK的版本号
		 */
		public static final int CODE = 40;
	}
}
