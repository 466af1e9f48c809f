/*
 * An abstract base that adds nothing to RequestCallback.
 */
package com.dingtalk.nestwrap.msgchannel;

import unnamed.RequestCallback;

public abstract class BaseLocalRequestCallback<T> implements RequestCallback<T> {}
