/*
 * Tracks whether a group of related URL requests ends in at least one success or in all of them
 * failing, and reports one result per group to the Doraemon STATISTICS artifact. bind keys a
 * Blanker by the first URL (the leader) in mBlankCache and links every other URL to that leader in
 * mLeaderMap. success and fail resolve any URL back to its Blanker through getBlanker. A Blanker
 * commits a success on the first success, or a failure once enough distinct URLs have failed; the
 * monitor point is registered once per class load.
 */
package com.alibaba.doraemon.impl.statistics.blank;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class BlankStatistician implements IBlankStatistician {

    /**
     * 防空白业务的统计单元。
     */
    public static class Blanker {
        private static final String VER = "4.2.2";

        /**
         * Used both to register the monitor point and to commit each record, so the two must stay
         * identical.
         */
        private static final String MODULE = "health_module";
        private static final String MODULE_POINT = "blank_point";

        /**
         * Every dimension name written in commit must also be added in register.
         */
        private static final String BIZ_TYPE = "biztype";
        private static final String SUB_TYPE = "sub_type";
        private static final String RESULT = "result";
        private static final String ERR_CODE = "err_code";
        private static final String ERR_DESC = "err_desc";
        private static final String KEY = "key";
        private static final String OTHER_URLS = "other_urls";
        private static final String TIME = "time";

        /**
         * Set only when register completes without throwing; while false, commit marks the Blanker
         * committed but sends nothing.
         */
        private static boolean sIsRegistered;

        private String mBizType;
        private String mSubType;
        private String mLeader;
        private String mErrCode;
        private String mErrDesc;
        private Boolean mValue;
        /**
         * Null until the first commit, and only a true value blocks later commits, so after a
         * failed commit a later success can still commit.
         */
        private Boolean mHasCommitted;

        private long mStartTime;

        /**
         * Number of failures that fail must see beyond the size of mUrls before the group counts
         * as failed.
         */
        private int mDelayReq;

        private Set<String> mUrls;
        /**
         * Being a set, repeated failures of the same URL count once.
         */
        private Set<String> mFinishedUrl;

        /**
         * mUrls keeps insertion order, so other_urls lists URLs in bind order with the leader
         * first; empty entries are kept here but fail and success never match them.
         */
        public Blanker(@NonNull String bizType, @Nullable String subType, @NonNull String leader, @NonNull String[] urls) {
            mBizType = bizType;
            mSubType = subType;
            mLeader = leader;
            mUrls = new LinkedHashSet<String>();
            mUrls.addAll(Arrays.asList(urls));
            mFinishedUrl = new LinkedHashSet<String>();
        }

        private void commit(boolean acc) {
            // acc is stored before the registration check, so an unregistered success still blocks
            // later commits.
            if (mHasCommitted != null && mHasCommitted) return;
            mHasCommitted = acc;

            if (!sIsRegistered) return;

            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics == null) return;

            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            dimensionValueSet.setValue("version", VER);
            dimensionValueSet.setValue(BIZ_TYPE, mBizType);
            String result = acc ? "Y" : "N";
            dimensionValueSet.setValue(RESULT, result);
            String errCode = acc ? "not error" : mErrCode;
            dimensionValueSet.setValue(ERR_CODE, errCode);
            if (!TextUtils.isEmpty(mErrDesc)) {
                dimensionValueSet.setValue(ERR_DESC, mErrDesc);
            }
            if (!TextUtils.isEmpty(mSubType)) {
                dimensionValueSet.setValue(SUB_TYPE, mSubType);
            }
            dimensionValueSet.setValue(KEY, mLeader);
            // other_urls is sent only for two or more URLs, and it includes the leader.
            if (mUrls.size() >= 2) {
                JSONArray jsonArray = new JSONArray();
                for (String url : mUrls) {
                    jsonArray.put(url);
                }
                String otherUrls = jsonArray.toString();
                dimensionValueSet.setValue(OTHER_URLS, otherUrls);
            }

            MeasureValueSet measureValueSet = MeasureValueSet.create();
            // A success reports milliseconds since the last bind, e.g. bound at 1000 and
            // succeeding at 1350 gives 350; a failure always reports -1.
            double timeVal = acc ? (SystemClock.elapsedRealtime() - mStartTime) : -1;
            measureValueSet.setValue(TIME, timeVal);

            statistics.commit(MODULE, MODULE_POINT, dimensionValueSet, measureValueSet);
        }

        /**
         * Runs only from the static initializer, so a null artifact or a throwable leaves
         * sIsRegistered false for the rest of the class's life.
         */
        private static void register() {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            if (statistics == null) return;

            try {
                DimensionSet dimensai = DimensionSet.create();
                dimensai.addDimension(BIZ_TYPE);
                dimensai.addDimension(SUB_TYPE);
                dimensai.addDimension(RESULT);
                dimensai.addDimension("version");
                dimensai.addDimension(ERR_CODE);
                dimensai.addDimension(ERR_DESC);
                dimensai.addDimension(KEY);
                dimensai.addDimension(OTHER_URLS);

                MeasureSet messai = MeasureSet.create();
                messai.addMeasure(TIME);

                statistics.register(MODULE, MODULE_POINT, dimensai, messai);
                sIsRegistered = true;
            } catch (Throwable t) {
                // ignore, registration stays off
            }
        }

        public void addUrls(@NonNull String... urls) {
            mUrls.addAll(Arrays.asList(urls));
        }

        public void fail(String url, @NonNull String errCode, @Nullable String errDesc) {
            // URLs not bound to this Blanker, or arriving after a success, are ignored.
            if (TextUtils.isEmpty(url)) return;
            if (!mUrls.contains(url)) return;

            if (mValue != null && mValue) return;

            mFinishedUrl.add(url);
            // With two URLs and mDelayReq 0 the second distinct failure commits; with mDelayReq 1
            // the count must reach three, which needs a third URL added by another bind.
            if (mFinishedUrl.size() == (mUrls.size() + mDelayReq)) {
                // the error has to be known before it is committed
                mErrCode = errCode;
                mErrDesc = errDesc;
                commit(false);
            } else {
                mErrCode = "";
            }
        }

        public void success(String url) {
            if (TextUtils.isEmpty(url)) return;
            if (!mUrls.contains(url)) return;

            if (mValue != null && mValue) return;

            // Set before commit so later success and fail calls for this group return early.
            mValue = true;
            commit(true);
        }

        @Override
        public String toString() {
            return StringUtils.getAppendString("[Blank] leader = ", mLeader);
        }

        /**
         * bind calls these setters on every bind, so a rebind replaces the delay, subtype and
         * start time instead of merging them.
         */
        public void updateDelayReq(int req) {
            mDelayReq = req;
        }
        public void updateSubType(String subType) {
            mSubType = subType;
        }
        public void updateTime(long time) {
            mStartTime = time;
        }

        static { register(); }
    }

    /**
     * Holds at most 200 groups and 600 URL links; once a group or a link is evicted, its URLs no
     * longer resolve and their results are dropped.
     */
    private LruCache<String, Blanker> mBlankCache = new LruCache<String, Blanker>(200);
    private LruCache<String, String> mLeaderMap = new LruCache<String, String>(600);

    /**
     * Returns null when the URL is empty or unknown.
     */
    private Blanker getBlanker(@Nullable String url) {
        if (TextUtils.isEmpty(url)) return null;
        Blanker r = mBlankCache.get(url);
        if (r != null) return r;
        String leader = mLeaderMap.get(url);
        if (TextUtils.isEmpty(leader)) return null;
        r = mBlankCache.get(leader);
        return r;
    }

    @Override
    public void bind(String bizType, String subType, int delayReq, String... urls) {
        // A missing bizType, URL list or leader binds nothing.
        if (urls == null || urls.length == 0 || TextUtils.isEmpty(bizType)) return;
        String leader = urls[0];
        if (TextUtils.isEmpty(leader)) return;

        Blanker blanker = mBlankCache.get(leader);
        if (blanker == null) {
            blanker = new Blanker(bizType, subType, leader, urls);
            mBlankCache.put(leader, blanker);
        } else {
            blanker.addUrls(urls);
            blanker.updateSubType(subType);
        }

        blanker.updateDelayReq(delayReq);

        blanker.updateTime(SystemClock.elapsedRealtime());

        // The leader is found directly in mBlankCache, so only the other non-empty URLs get a
        // link.
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) continue;
            if (TextUtils.equals(url, leader)) continue;
            mLeaderMap.put(url, leader);
        }
    }

    @Override
    public void fail(@Nullable String url, @NonNull String errCode, @Nullable String errDesc) {
        Blanker blanker = getBlanker(url);
        if (blanker != null) blanker.fail(url, errCode, errDesc);
    }

    @Override
    public void onDestroy() {
        mBlankCache.evictAll();
        mLeaderMap.evictAll();
    }

    @Override
    public void success(@Nullable String url) {
        Blanker blanker = getBlanker(url);
        if (blanker != null) blanker.success(url);
    }

    @Override
    public void bind(String bizType, int delayReq, String... urls) {
         // An empty subtype is left out of the committed dimensions.
         bind(bizType, "", delayReq, urls);
    }
}
