/*
 * Decides whether the paywall guide should show for an org and drives the view through its
 * PayWallGuideView callback. onRemainDaysChanged hides the view and stops if the language is
 * unsupported. Otherwise it reads a cached guide on a background thread and, back on the UI
 * thread, either reuses it while its expireTime is still ahead of server time or fetches a new one
 * by RPC. updateGuide applies a guide and enforces a daily show limit, stored in preferences as a
 * "time_count" string. Fetched results are written back to the cache.
 */
package com.alibaba.android.dingtalkbase.widgets.promotion;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.android.dingtalkbase.models.dos.idl.promotion.PayWallGuideInfoVO;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RPCRequsetHandlerExt;
import com.alibaba.android.dingtalkbase.rpc.promotion.PayWallOpenService;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.selrovel.protocol.android.LWP;

import unnamed.AuthServiceWrapper;
import unnamed.DiskMemoryCache;
import unnamed.ServiceLocator2;

public class PayWallGuidePresenter implements PayWallGuideContract.PayWallGuidePresenter {
    public static final String TAG = "PayWallGuidePresenter";

    /**
     * Fixed for the presenter's lifetime. Each path through onRemainDaysChanged that passes the
     * language check ends in showGuideInfo plus onUpgradeClick or hide, or just hide on an RPC
     * error.
     */
    public final PayWallGuideContract.PayWallGuideView callback;

    public PayWallGuidePresenter(PayWallGuideContract.PayWallGuideView payWallGuideView) {
        this.callback = payWallGuideView;
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onRemainDaysChanged(final long orgId) {
        // Hides first, so a banner left over from an earlier call stays hidden unless the new data
        // passes every check below.
        callback.hide();

        if (!AndTools.isLanguageSupported()) {
            TraceUtils.trace(TAG, TAG, "[PayWallGuidePresenter]loadPayWallGuideInfo failed:unsupported language");
            return;
        }

        // onException is left empty because loadCachedInfo only calls onSuccess, passing null when
        // nothing usable is cached.
        loadCachedInfo(orgId, new ApiEventListener<PayWallGuideInfoObject>() {
            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onSuccess(PayWallGuideInfoObject payWallGuideInfoObject) {
                if (payWallGuideInfoObject == null) {
                    TraceUtils.trace(TAG, TAG, "[PayWallGuidePresenter]load from cache null");
                    fetchGuideInfo(orgId);

                } else {
                    // 判空
                    PayWallGuideClientLimitObject limitObject = payWallGuideInfoObject.clientLimit;
                    // 缓存到期时间
                    long expireTime = 0;
                    // 缓存有效期时间长度
                    long cacheTime = 0;
                    if (limitObject != null) {
                        expireTime = limitObject.expireTime;
                        cacheTime = limitObject.cacheTime;
                    }
                    TraceUtils.trace(TAG, TAG, "[PayWallGuidePresenter]load from cache,expireTime=" + expireTime + ",cacheTime=" + cacheTime);
                    // 当前时间
                    long currentTime = LWP.getServerTime();
                    // Example: a guide converted at server time T with cacheTime 600 has
                    // expireTime T+600000. A check at T+599999 reuses the cache; one at T+600001
                    // fetches again. Reusing the cache does not move expireTime.
                    if (expireTime < currentTime) {
                        // 重新拉取
                        fetchGuideInfo(orgId);
                    } else {
                        // update cached guide
                        updateGuide(orgId, payWallGuideInfoObject);
                    }
                }
            }

            @Override
            public void onException(String errorCode, String errorMessage) {

            }
        });
    }

    /**
     * Passes every guide to showGuideInfo first, so the view's guideInfo matches what is decided
     * here, even when the guide is null or isDisplay is false.
     */
    public final void updateGuide(long orgId, PayWallGuideInfoObject payWallGuideInfoObject) {
        callback.showGuideInfo(payWallGuideInfoObject);

        if (payWallGuideInfoObject != null && payWallGuideInfoObject.isDisplay) {
            // 展示次数
            int showCount = getShowCount(orgId);
            // 当前版本最大展示次数
            int maxShowTimes = payWallGuideInfoObject.clientLimit == null ? 0 : payWallGuideInfoObject.clientLimit.maxShowTimes;

            TraceUtils.trace(PayWallWidget.TAG, TAG, "[PayWallGuidePresenter]onPayWallGuideInfoUpdate orgId=" + orgId + ",showCount=" + showCount + ",maxShowTimes=" + maxShowTimes);

            // 0 means unlimited. Example: with maxShowTimes 3 and a showCount of 3 today, it
            // hides. With showCount 2, it saves 3 and shows.
            if (0 != maxShowTimes && showCount >= maxShowTimes) {
                //关闭升级吊顶
                callback.hide();
                return;
            }

            // The count is saved before showing, so each call that gets this far uses up one show,
            // whether the guide came from the cache or the RPC.
            showCount++;

            saveShowCount(orgId, showCount);
            callback.onUpgradeClick();
        } else {
            callback.hide();
        }

    }

    /**
     * Parses the "time_count" record. A missing or malformed record gives time 0 and a count of 0,
     * and a record whose time is not today resets the count to 0, which makes the limit daily.
     * isToday uses the device clock and time zone, while the stored time is server time.
     */
    public final int getShowCount(long orgId) {
        int showCount = 0;
        long updateTime = 0;

        String key = buildShowTimesKey(orgId);
        String recordShowTimes = PreferenceUtilsV2.getString(key);
        if (!TextUtils.isEmpty(recordShowTimes)) {
            String[] showTimesStr = recordShowTimes.split("_");
            if (showTimesStr.length == 2) {
                updateTime = ConvertVoUtil.toLong(showTimesStr[0]);
                showCount = ConvertVoUtil.toInt(showTimesStr[1], 0);
            }
        }

        // 触发展示时间是否在今天
        if (!DateUtils.isToday(updateTime)) {
            showCount = 0;
        }
        return showCount;
    }

    /**
     * Overwrites the record for this user and org with the current server time and the new count,
     * for example "T_3".
     */
    public final void saveShowCount(long orgId, int showCount) {
        long now = LWP.getServerTime();
        String showTimeStr = String.format("%s_%s", now, showCount);

        String key = buildShowTimesKey(orgId);
        PreferenceUtilsV2.putString(null, key, showTimeStr);
    }

    public final void fetchGuideInfo(final long orgId) {
        TraceUtils.trace(TAG, TAG, "[PayWallGuidePresenter]request,orgId=" + orgId);

        ApiEventListener<PayWallGuideInfoObject> listener = new ApiEventListener<PayWallGuideInfoObject>() {
            @Override
            public void onProgress(Object data, int progress) {

            }

            @Override
            public void onSuccess(PayWallGuideInfoObject payWallGuideInfoObject) {
                // A null result is only traced here. It still goes to updateGuide, which hides the
                // view, and to saveCachedInfo.
                if (payWallGuideInfoObject == null) {
                    TraceUtils.trace(PayWallWidget.TAG, TAG, "[PayWallGuidePresenter]loadPayWallGuideInfo success: proInfoObject == null orgId = " + orgId);
                } else {
                    TraceUtils.trace(PayWallWidget.TAG, TAG, "[PayWallGuidePresenter]loadPayWallGuideInfo success: orgId = " + orgId + ",payWallGuideInfoObject=" + payWallGuideInfoObject);
                }

                // Applies the guide before the cache write, so the view does not wait on the
                // background put.
                updateGuide(orgId, payWallGuideInfoObject);

                // save cache feed
                saveCachedInfo(orgId, payWallGuideInfoObject);
            }

            @Override
            public void onException(String errorCode, String errorMessage) {
                TraceUtils.trace(PayWallWidget.TAG, TAG, "[PayWallWidgetPresenter]loadPromotionInfo exception:" + errorCode);

                callback.hide();
            }
        };

        // convertDo turns the VO into a PayWallGuideInfoObject (or null), so the listener always
        // receives the converted model. clientLimit.expireTime is stamped at this point.
        RPCRequsetHandlerExt<PayWallGuideInfoVO, PayWallGuideInfoObject> requsetHandler = new RPCRequsetHandlerExt<PayWallGuideInfoVO, PayWallGuideInfoObject>(listener) {
            @Override
            public PayWallGuideInfoObject convertDo(PayWallGuideInfoVO payWallGuideInfoVO) {
                return PayWallGuideInfoObject.fromIdlModel(payWallGuideInfoVO);
            }
        };

        PayWallOpenService payWallOpenService = ServiceLocator2.getService(PayWallOpenService.class);
        payWallOpenService.getGuideInfoForSearch(orgId, requsetHandler);
    }

    /**
     * Both keys combine the current user's openId with orgId, so cached guides and show counts are
     * kept separately per user and per org. The two keys differ only in the "_show_times_"
     * segment.
     */
    public static String buildCacheKeyInternal(long orgId) {
        return StringUtils.concatObjects(TAG, "_", String.valueOf(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId()), "_", orgId);
    }

    public static String buildShowTimesKey(long orgId) {
        return StringUtils.concatObjects(TAG, "_show_times_", String.valueOf(AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId()), "_", orgId);
    }

    /**
     * A null listener skips the read. Otherwise the cache is read on the thread from
     * AndTools.getThread(TAG). An absent entry or one of another type becomes null, and the result
     * is delivered through CallbackUtils.runOnUiThread.
     */
    public static void loadCachedInfo(final long orgId, final ApiEventListener<PayWallGuideInfoObject> listener) {
        if (listener == null) {
            return;
        }
        AndTools.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                String cacheKey = buildCacheKeyInternal(orgId);
                TraceUtils.trace(PayWallWidget.TAG, TAG, "[PayWallGuidePresenter]loadFeedResult key=" + cacheKey);

                Object cacheValue = DiskMemoryCache.getInstance().get(cacheKey);
                final PayWallGuideInfoObject cacheFeed = cacheValue instanceof PayWallGuideInfoObject ? (PayWallGuideInfoObject) cacheValue : null;
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(cacheFeed);
                    }
                });
            }
        });
    }

    /**
     * Writes on the thread from AndTools.getThread(TAG) and gives the caller no completion signal.
     */
    public static void saveCachedInfo(final long orgId, final PayWallGuideInfoObject object) {
        AndTools.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                String cacheKey = buildCacheKeyInternal(orgId);
                TraceUtils.trace(PayWallWidget.TAG, TAG, "[PayWallGuidePresenter]saveFeedResult key=" + cacheKey);

                DiskMemoryCache.getInstance().put(cacheKey, object);
            }
        });
    }
}
