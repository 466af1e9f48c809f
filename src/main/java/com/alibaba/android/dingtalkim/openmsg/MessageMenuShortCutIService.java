/*
 * Declares one remote call that sends an OpenMessageQueryRequest and later delivers an
 * OpenMessageResponse through a RequestHandler instead of returning it.
 */
package com.alibaba.android.dingtalkim.openmsg;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public abstract interface MessageMenuShortCutIService
	extends RemoteServiceBase
{
	public abstract void getOpenMessageInfo(OpenMessageQueryRequest request, RequestHandler<OpenMessageResponse> handler);
}
