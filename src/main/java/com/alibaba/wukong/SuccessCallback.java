/*
 * Callback base that ignores exceptions and progress, so subclasses implement only onSuccess.
 */
package com.alibaba.wukong;

import unnamed.ResultCallback15;

public abstract class SuccessCallback<T> implements ResultCallback15<T> {

	@Override
	public void onException(String code, String reason) {

	}

	@Override
	public void onProgress(T object, int process) {

	}

}
