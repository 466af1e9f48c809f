/*
 * Declares a remote service for looking up conference users, paging through user lists and user
 * ids, and subscribing to or searching group-tag users. Each method returns void and takes a
 * request model together with a RequestHandler typed by its own result model, so results reach the
 * caller only through that handler. The interface holds no state and enforces no call order
 * between its methods.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatSubscriptionCheckModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatSubscriptionCheckResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziPageQueryGroupTagUsersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziPageQueryGroupTagUsersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryPageUserIdsModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryPageUserIdsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryPageUsersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryPageUsersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserByUidsModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryUserByUidsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchGroupTagUsersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSearchGroupTagUsersResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubscriptionGroupTagUsersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubscriptionGroupTagUsersResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;

@ComponentName2("DD")
public interface MoziConfAppV2I extends RemoteServiceBase {
	/**
	 * Users are fetched by the uids carried in the request model, not page by page like the paging
	 * calls below.
	 */
	void queryUserByUids(MoziQueryUserByUidsModel request, RequestHandler<MoziQueryUserByUidsResultModel> callback);
	void queryPageUsers(MoziQueryPageUsersModel request, RequestHandler<MoziQueryPageUsersResultModel> callback);
	void subscriptionGroupTagUsers(MoziSubscriptionGroupTagUsersModel request, RequestHandler<MoziSubscriptionGroupTagUsersResultModel> callback);
	void heartbeatSubscriptionCheck(MoziHeartbeatSubscriptionCheckModel request, RequestHandler<MoziHeartbeatSubscriptionCheckResultModel> callback);
	void queryPageUserIds(MoziQueryPageUserIdsModel request, RequestHandler<MoziQueryPageUserIdsResultModel> callback);
	/**
	 * Shares its name with the method above, and Java picks the overload from the static type of
	 * the request. Passing a search model reaches this one, and its handler receives search
	 * results.
	 */
	void subscriptionGroupTagUsers(MoziSearchGroupTagUsersModel request, RequestHandler<MoziSearchGroupTagUsersResultModel> callback);
	void queryPageGroupTagUsers(MoziPageQueryGroupTagUsersModel request, RequestHandler<MoziPageQueryGroupTagUsersResultModel> callback);
}
