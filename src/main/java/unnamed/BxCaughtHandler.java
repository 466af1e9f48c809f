/*
 * Reacts to a gateway risk-control error on one request. handleBxCaught screens the error code
 * with BxManager and, when interception applies, passes error.moreInfo and an action callback to
 * handleBxIntercept. That callback maps the reported main and sub actions either to
 * callback.handleCaught, which receives the error and cause, or to retry, which forwards a WUA
 * flag and a cookie to callback.bxReCall. retryCount sits on the handler, so all interceptions
 * through one instance share one retry budget.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.android.dingtalkbase.rpc.guard.baxia.BxManager;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.wireless.security.open.middletier.fc.FCAction;
import com.alibaba.wireless.security.open.middletier.fc.IFCActionCallback;
import com.selrovel.idl.service.ResultError;

import java.util.HashMap;

/**
 * 网关风控处理 回调 ，供业务处理结果
 *
 */
public class BxCaughtHandler implements BxListener {

	public static final String TAG = "BxCaughtHandler";
	// 标记业务上主动重试次数
	public int			retryCount	= 0;
	public static final int MAX_RETRIES = 3;
	public static final String HEADER_RESEND = "x-bx-resend";
	public static final String HEADER_SLEEP = "bx-sleep";

    public BxUrlCallback callback;

	public BxCaughtHandler(@NonNull BxUrlCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onEnd() {

	}

	@Override
	public void onReport(String url, long sleepTime) {
		BxICaptcha.Companion.getInstance().reportVerifyTime(url, sleepTime);
	}

	@Override
	public void retry(Object... args) {
		boolean isRetry = false;
		String cookie = "";

		// Expects a Boolean then a String; a short array or wrong type is only traced, and
		// bxReCall still runs with whatever was captured before the failure, else false and an
		// empty cookie.
		try {
			isRetry = (Boolean) args[0];
			cookie = (String) args[1];
		} catch (Exception e) {
			trace("Retry args capture fail..." + e.getMessage());
		}

		callback.bxReCall(isRetry, cookie);
	}

	public final void trace(String message) {
		TraceUtils.trace("baxia", "BxCaughtHandler", message);
	}

	/**
	 * 错误处理逻辑
	 *
     */
	public boolean handleBxCaught(String url, ResultError error, Throwable cause) {
		// Null errors and codes that isGatewayBlockedByX5 rejects both return false; otherwise the
		// result is whatever handleBxIntercept returns.
		if(error == null) {
			return false;
		}

		if(BxManager.getInstance().isGatewayBlockedByX5(error.code)) { // 判断是否需要拦截
			IFCActionCallback fcActionCallback = new IFCActionCallback() {
				@Override
				public void onPreAction(final long sessionId, boolean hasUi) {
					trace(callback == null ? "" : callback.getUrl() + "Bx Handler " + "Caught onPreAction..."
										  + "sessionId:" + sessionId + "hasUi:" + hasUi);
				}

				@Override
				public void onAction(final long sessionId, FCAction.FCMainAction mainAction, long subActions,
									 final HashMap contextMap) {
					trace(callback == null ? "" : callback.getUrl() + "Bx Handler " + "Caught onAction..."
										  + "sessionId:" + sessionId + "mainAction:"
										  + (mainAction != null ? mainAction.toString() : "null")
										  + "subAction:" + subActions);

					// With no main action there is nothing to act on, so the original error and
					// cause go straight to handleCaught.
					if(mainAction == null) {
						BxCaughtHandler.this.callback.handleCaught(error, cause, true);
						return;
					}

					switch (mainAction) {
						case FAIL:
							// The verify time is reported only when the FL sub-action bit is set;
							// the sleep time comes from the bx-sleep entry and stays 0 unless that
							// entry is a Long.
							if ((FCAction.FCSubAction.FL.getValue() & subActions) > 0) {
								long sleepTime = 0;
								if (contextMap != null && contextMap.get(HEADER_SLEEP) instanceof Long) {
									sleepTime = ConvertVoUtil.convertLong((Long) contextMap.get(HEADER_SLEEP));
								}
								//端上上报风控验证耗时
								onReport(url, sleepTime);
							}

							BxCaughtHandler.this.callback.handleCaught(error, cause, true);
							break;

						/**
						 * 需要重试的情况
						 */
						case SUCCESS:
							// Post-increment: the first three SUCCESS actions see 0, 1 and 2 and
							// retry, the fourth sees 3 and gives up. The count still rises on that
							// call, and nothing here resets it.
							if (retryCount++ >= MAX_RETRIES) {
								BxCaughtHandler.this.callback.handleCaught(error, cause, true);
								return;
							}

							String cookie = "";
							if (contextMap != null && contextMap.get(HEADER_RESEND) instanceof String) {
								cookie = (String)contextMap.get(HEADER_RESEND);
							}

							// LOGIN is tested before WUA, so when both bits are set the error is
							// handed over instead of retrying.
							if ((FCAction.FCSubAction.LOGIN.getValue() & subActions) > 0) {
								BxCaughtHandler.this.callback.handleCaught(error, cause, true);
							} else if ((FCAction.FCSubAction.WUA.getValue() & subActions) > 0) {
							    //需要Wua
								retry(true,cookie);
                            } else {
								//不需要Wua
                                retry(false, cookie);
                            }
							break;

						default:
							BxCaughtHandler.this.callback.handleCaught(error, cause, true);
							break;
					}
				}
			};
			return BxManager.getInstance().handleBxIntercept(error.moreInfo, fcActionCallback);
		}

		return false;
	}


}
