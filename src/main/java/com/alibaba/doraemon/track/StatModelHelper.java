/*
 * Links views and requests to StatModel. createStatisticModel starts a model from a view, taking
 * the activity name and a preload mark and stamping the start time. The two lookups fetch a model
 * stored on a request under TAG_REQUEST_STAT, and copyProfileValue moves the load results from one
 * model onto another and stamps its end time. Every method is static and keeps no state.
 */
package com.alibaba.doraemon.track;

import android.app.Activity;
import android.view.View;

import com.alibaba.doraemon.impl.request.VolleyRequest;
import com.alibaba.doraemon.request.Request;

public class StatModelHelper {

    /**
     * These are tag keys for View.getTag and Request.getTag; a lookup finds a model only if some
     * caller stored it under the same key.
     */
    public static final int TAG_PRELOAD      = 1075382312;

    public static final int TAG_REQUEST_STAT = 806946857;

    /**
     * A null view is allowed; activityName then stays null and LoadType stays LOAD_NORMAL. The
     * name is set only when the view's context is itself an Activity, so a context that merely
     * wraps one gives no name.
     */
    public static StatModel createStatisticModel(View view, String url, int displayMode) {
        StatModel statModel = new StatModel();
        if (view != null) {
            if (view.getContext() instanceof Activity) {
                statModel.activityName = ((Activity) view.getContext()).getClass().getSimpleName();
            }

            if (view.getTag(TAG_PRELOAD) != null) {
                statModel.LoadType = StatModel.LOAD_PRE;
            }
        }
        statModel.startTimeStamp = System.currentTimeMillis();
        statModel.url = url;
        statModel.displayMode = displayMode;
        return statModel;
    }

    public static StatModel getStatModelFromRequest(VolleyRequest diRequest){
        StatModel profileStat = null;
        // Returns null when the wrapper, its inner request or the tag is missing, or when the tag
        // holds something other than a StatModel, so callers must check for null.
        if (diRequest != null && diRequest.getRequest() != null && diRequest.getRequest().getTag(TAG_REQUEST_STAT) != null) {
            Object object = diRequest.getRequest().getTag(TAG_REQUEST_STAT);
            if(object instanceof StatModel){
                profileStat = (StatModel)object;
            }
        }
        return profileStat;
    }

    /**
     * Same lookup on a plain Request, returning null in the same cases.
     */
    public static StatModel getStatModelFromRequest(Request request){
        StatModel profileStat = null;
        if (request != null && request.getTag(TAG_REQUEST_STAT) != null) {
            Object object = request.getTag(TAG_REQUEST_STAT);
            if(object instanceof StatModel){
                profileStat = (StatModel)object;
            }
        }
        return profileStat;
    }

    /**
     * Does nothing if either model is null. Copies the fields filled during the load, but keeps
     * the target's own url, destUrl, displayMode, activityName, success, startTimeStamp, blankRT,
     * optEnable and related links.
     */
    public static void copyProfileValue(StatModel from, StatModel to) {
        if (from == null || to == null) {
            return;
        }

        to.size = from.size;
        to.requestTimeStamp = from.requestTimeStamp;
        to.firstSegmentTimeStamp = from.firstSegmentTimeStamp;
        to.endSegmentTimeStamp = from.endSegmentTimeStamp;
        to.startDecodeTimeStamp = from.startDecodeTimeStamp;
        to.endDecodeTimeStamp = from.endDecodeTimeStamp;
        to.acquireTimeStamp = from.acquireTimeStamp;
        to.preCompleteRequestTimeStamp = from.preCompleteRequestTimeStamp;
        to.postCompleteRequestTimeStamp = from.postCompleteRequestTimeStamp;

        to.dispatcherTimeStamp = from.dispatcherTimeStamp;
        to.downGrade = from.downGrade;
        to.LoadType = from.LoadType;

        to.protocol = from.protocol;
        // 结束时间取复制时的当前时间
        to.endTimeStamp = System.currentTimeMillis();
        to.hitFrom = from.hitFrom;

        to.tag = from.tag;
        to.type = from.type;
        to.requestVersion = from.requestVersion;
        to.errorMsg = from.errorMsg;
        to.errorCode = from.errorCode;
        to.lwpStatusCode = from.lwpStatusCode;

        to.statusCode = from.statusCode;
        to.rewriteState = from.rewriteState;
        to.imgHeight = from.imgHeight;
        to.imgWidth = from.imgWidth;
        to.imgFormat = from.imgFormat;
        to.lwpSuccess = from.lwpSuccess;
        to.lwpDomain = from.lwpDomain;
        to.perfTag = from.perfTag;
        to.lostAuthInfo = from.lostAuthInfo;

        to.callStack = from.callStack;
        to.imageFormat = from.imageFormat;
        to.retryCount = from.retryCount;
        to.hireFrom = from.hireFrom;
    }
}
