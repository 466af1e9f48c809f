/*
 * Receives the outcome of one subscribe attempt. Success goes to the caller's callback; failure
 * either asks the subscription for another try or fails the callback. Once the subscription is
 * cancelled, neither outcome has any effect.
 */
package unnamed;

import owt.conference.MediaProcessor;

import owt.base.ActionCallback;
import owt.base.ActionCallbackUtil;
import owt.base.OwtError;
import owt.base.log.OwtLog;
import owt.base.utils.StringUtils;
import owt.conference.subscribe.MoziSubscribeHelper;

public class RetryCallback implements ActionCallback<MediaProcessor> {
    public final RetrySubscription subscription;
    public final int attempt;

    public RetryCallback(RetrySubscription subscription, int attempt) {
        this.subscription = subscription;
        this.attempt = attempt;
    }

    @Override
    public void onSuccess(MediaProcessor result) {
        if (subscription.isCancelled()) {
            return;
        }
        ActionCallbackUtil.onSuccess(subscription.callback, result);
        subscription.notifySuccess();
    }

    @Override
    public void onFailure(OwtError e) {
        if (subscription.isCancelled()) {
            return;
        }

        // A retry needs a matching error and an attempt below the bound minus one. With maxRetries
        // 3, or the three retryIntervals, attempts 0 and 1 may retry and attempt 2 fails the
        // callback.
        boolean canRetry;
        if (MoziSubscribeHelper.isErrorCode1500(e)) {
            canRetry = MoziSubscribeHelper.parseErrorMessageAsInt(e) >= 0 && attempt < subscription.scheduler.maxRetries - 1;
        } else {
            canRetry = e.errorCode == 10408 && attempt < subscription.scheduler.retryIntervals.length - 1;
        }
        OwtLog.i("ScheduledSubscriberV2", StringUtils.getAppendString("ScheduledSubscriberV2 onFailure canRetry:", String.valueOf(canRetry), " errorCode:", String.valueOf(e.errorCode), " msg:", e.errorMessage));
        if (canRetry) {
            // On retry the caller's callback is not called, so only the final success or failure
            // reaches it.
            subscription.notifyResult(true);
        } else {
            ActionCallbackUtil.onFail(subscription.callback, e);
            subscription.notifyResult(false);
        }
    }
}
