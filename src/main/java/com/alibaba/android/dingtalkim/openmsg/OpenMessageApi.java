/*
 * Looks up the MessageMenuShortCutIService implementation and forwards an open-message query to
 * it. The caller's ApiEventListener is wrapped in an RPC request handler, so results and errors
 * reach the listener later.
 */
package com.alibaba.android.dingtalkim.openmsg;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RPCRequsetHandlerExt;

import unnamed.ServiceLocator2;

public class OpenMessageApi
{
	public static void queryOpenMessageInfo(OpenMessageQueryRequest openMessageQueryRequest, ApiEventListener<OpenMessageResponse> listener)
	{
		ServiceLocator2.getService(MessageMenuShortCutIService.class).getOpenMessageInfo(openMessageQueryRequest, new RPCRequsetHandlerExt<OpenMessageResponse, OpenMessageResponse>(listener)
				{
					@Override
					public OpenMessageResponse convertDo(OpenMessageResponse response)
					{
						return response;
					}
				});

	}

}
