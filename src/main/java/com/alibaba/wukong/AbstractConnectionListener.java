/*
 * Supplies empty bodies for onIdle, onReconnecting, onConnected and onDisconnected, so a subclass
 * overrides only what it needs; WKManager.addConnectionListener forwards only connected and
 * disconnected events.
 */
package com.alibaba.wukong;

import unnamed.ConnectionCallback;

/**
 * WKManager.addConnectionListener的参数，用于监听LWP连接状态，如果仅需要部分
 * 回调，直接继承此类，然后仅复写所需的回调
 */
public abstract class AbstractConnectionListener implements ConnectionCallback{

	@Override
	public void onIdle() {
	}

	@Override
	public void onReconnecting() {
	}

	/**
	 * 网络连接建立时的回调
	 */
	@Override
	public void onConnected() {
	}

	/**
	 * 网络连接断开时的回调
	 */
	@Override
	public void onDisconnected(String errorMsg) {
	}

}
