/*
 * Holds one pull-down page in the form handed to callers. fromModel unboxes the decoded model's
 * cursor and has-more flag through ConvertVoUtil. It then turns each app-info list into
 * MiniPullBean entries, keeping their order. hasMineMore and hasRecentMore are not set by
 * fromModel and stay false unless their setters are called.
 */
package com.alibaba.lightapp.runtime.pull;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenPullDownResultObject {
    public long nextCursor;
    public List<MiniPullBean> mineList;
    public List<MiniPullBean> recentList;
    public boolean hasMore;
    public boolean hasMineMore;
    public boolean hasRecentMore;

    /**
     * Returns null for a null model. A null or empty source list leaves the matching list null
     * rather than empty, so callers must handle null. A null element in a source list becomes a
     * null bean through fromAppInfo.
     */
    public static ScreenPullDownResultObject fromModel(ScreenPullDownResultModel model) {
        if (model == null) {
            return null;
        }
        ScreenPullDownResultObject result = new ScreenPullDownResultObject();
        result.nextCursor = ConvertVoUtil.convertLong(model.nextCursor);
        result.hasMore = ConvertVoUtil.convertBoolean(model.hasMore);
        if (model.mineAppInfoList != null && !model.mineAppInfoList.isEmpty()) {
            ArrayList<MiniPullBean> localPulseModelList = new ArrayList<>();
            for (ScreenPullDownMiniAppInfo sp : model.mineAppInfoList) {
                localPulseModelList.add(MiniPullBean.fromAppInfo(sp));
            }
            result.mineList = localPulseModelList;
        }
        if (model.recentUseAppInfoList != null && !model.recentUseAppInfoList.isEmpty()) {
            ArrayList<MiniPullBean> localPulseModelList = new ArrayList<>();
            for (ScreenPullDownMiniAppInfo sp : model.recentUseAppInfoList) {
                localPulseModelList.add(MiniPullBean.fromAppInfo(sp));
            }
            result.recentList = localPulseModelList;
        }
        return result;
    }

    public long getNextCursor() {
        return nextCursor;
    }

    public List<MiniPullBean> getMineList() {
        return mineList;
    }

    public List<MiniPullBean> getRecentList() {
        return recentList;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public boolean hasMineMore() {
        return hasMineMore;
    }

    public boolean hasRecentMore() {
        return hasRecentMore;
    }

    public void setNextCursor(long nextCursor) {
        this.nextCursor = nextCursor;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setHasMineMore(boolean hasMineMore) {

        this.hasMineMore = hasMineMore;
    }

    public void setHasRecentMore(boolean hasRecentMore) {
        this.hasRecentMore = hasRecentMore;
    }

    public void setMineList(List<MiniPullBean> mineList) {

        this.mineList = mineList;
    }

    public void setRecentList(List<MiniPullBean> recentList) {
        this.recentList = recentList;
    }
}
