/*
 * Carries the statistics of one load request as a mutable record with public fields: source URL,
 * display mode, protocol, result, error details, image size and format, and a series of timestamps
 * marking stages of the load. Integer and string constants name codes that callers store in these
 * fields. StatModelHelper creates an instance from a view, stores and finds it as a tag on a
 * request, and copies the fields gathered during the load from one instance onto another. clone()
 * and toString() cover almost every field, but clone leaves out the two links to related models
 * and URLs.
 */
package com.alibaba.doraemon.track;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

import java.util.List;

public class StatModel {

    /**
     * Each integer constant group starts at 0, which is also the default of a Java int field, so
     * an int field of a new model that is never assigned reads as its group's first value.
     */
    public static final int TYPE_NORMAL                = 0;

    public static final int TYPE_BLUR                  = 1;

    public static final int FROM_UNKONW                = 0;

    public static final int FROM_MEMORY                = 1;

    public static final int FROM_MAIN_MEMORY_2         = 2;

    public static final int FROM_ASYC_MEMORY_2         = 3;

    public static final int FROM_DISK                  = 4;

    public static final int FROM_REMOTE                = 5;

    /**
     * Protocol codes run from 0 to 8 with no gaps, with the unknown code at 0.
     */
    public static final int PROTOCOL_UNKNOW            = 0;

    public static final int PROTOCOL_HTTP              = 1;

    public static final int PROTOCOL_LWP               = 2;

    public static final int PROTOCOL_FILE              = 3;

    public static final int PROTOCOL_DATAURI           = 4;

    public static final int PROTOCOL_CACHE             = 5;

    public static final int PROTOCOL_THUMB             = 6;

    public static final int PROTOCOL_VIDEO             = 7;

    public static final int PROTOCOL_CONTENT           = 8;

    public static final int HIRE_FROM_NONE             = 0;

    public static final int HIRE_FROM_MEM              = 1;

    public static final int HIRE_FROM_SOFT             = 2;

    /**
     * LoadType starts at LOAD_NORMAL by default. StatModelHelper.createStatisticModel switches it
     * to LOAD_PRE when the view carries a preload tag, and copyProfileValue carries it over to the
     * target model.
     */
    public static final int LOAD_NORMAL                = 0;

    public static final int LOAD_PRE                   = 1;

    public static final int LOAD_PRE_DOWN              = 2;

    public static final String TAG_FIRST               = "f";

    public static final String TAG_NOT_FIRST           = "s";

    public static final String TAG_BLANK               = "b";

    /**
     * These match the two values named in the comment on requestVersion; since they are Strings,
     * compare them with equals.
     */
    public static final String V1                      = "v1";

    public static final String V2                      = "v2";

    /**
     * Not copied by clone or copyProfileValue. It is printed by toString through that model's own
     * toString, so a chain of linked models prints nested.
     */
    public StatModel       relatedStatModel;

    public String                   url;

    /**
     * Also left out of clone and copyProfileValue, so a clone starts with null here.
     */
    public List<String>             relatedUrls;

    public String                   destUrl;

    public int                      displayMode;

    public int                      protocol;

    public String                   activityName;

    public String                   tag;

    public boolean                  success;

    /**
     * createStatisticModel sets this to wall-clock milliseconds. copyProfileValue leaves the
     * target's own value in place, so the start stays tied to the target model.
     */
    public long                     startTimeStamp;

    public long                     dispatcherTimeStamp;

    public long                     acquireTimeStamp;

    public long                     requestTimeStamp;

    public long                     firstSegmentTimeStamp;

    public long                     endSegmentTimeStamp;

    public long                     startDecodeTimeStamp;

    public long                     endDecodeTimeStamp;

    public long                     preCompleteRequestTimeStamp;

    public long                     postCompleteRequestTimeStamp;

    /**
     * copyProfileValue overwrites this with the time of the copy, not the source's value. For
     * example, a target started at 1000 and copied at 1450 gets 1450 here, a span of 450 ms from
     * its own start.
     */
    public long                     endTimeStamp;

    public int                      hitFrom;

    public int                      type;

    public String                   errorCode;

    public String                   errorMsg;

    /**
     * blankRT, like optEnable, success and the URL fields, is copied by clone but left alone by
     * copyProfileValue.
     */
    public long                     blankRT;

    public boolean                  downGrade;

    public long                     size;

    public boolean                  optEnable;

    public int                      rewriteState;

    // v1 or v2
    public String                   requestVersion;

    /**
     * Starts at -100 rather than 0, and lwpStatusCode starts at the string "-100". Both clone and
     * copyProfileValue copy them, so a copy holds -100 until some caller sets a code.
     */
    public int                      statusCode   = -100;

    public String                   lwpStatusCode = "-100";

    public int                      LoadType;

    public String                   imgFormat;

    public int                      imgWidth;

    public int                      imgHeight;

    public String                   lwpDomain;

    public boolean                  lwpSuccess;

    public String                   perfTag;

    public boolean                  lostAuthInfo;

    public String                   callStack;

    /**
     * clone and copyProfileValue share this same ImageFormat object rather than duplicating it.
     */
    public ImageFormat              imageFormat;

    public int                      retryCount;

    public int                      hireFrom;

    /**
     * Builds a new model with the default constructor and assigns fields one by one, so it does
     * not use Object.clone and needs no Cloneable. Object fields are shared references, and
     * relatedStatModel and relatedUrls stay null in the copy. A field added to the class must also
     * be added here, or the copy keeps its default.
     */
    @Override
    public StatModel clone() {
        StatModel cloneStatModel = new StatModel();
        cloneStatModel.url = url;
        cloneStatModel.destUrl = destUrl;
        cloneStatModel.displayMode = displayMode;
        cloneStatModel.protocol = protocol;
        cloneStatModel.activityName = activityName;
        cloneStatModel.tag = tag;
        cloneStatModel.success = success;

        cloneStatModel.startTimeStamp = startTimeStamp;
        cloneStatModel.dispatcherTimeStamp = dispatcherTimeStamp;
        cloneStatModel.acquireTimeStamp = acquireTimeStamp;
        cloneStatModel.requestTimeStamp = requestTimeStamp;

        cloneStatModel.firstSegmentTimeStamp = firstSegmentTimeStamp;
        cloneStatModel.endSegmentTimeStamp = endSegmentTimeStamp;
        cloneStatModel.startDecodeTimeStamp = startDecodeTimeStamp;
        cloneStatModel.endDecodeTimeStamp = endDecodeTimeStamp;
        cloneStatModel.preCompleteRequestTimeStamp = preCompleteRequestTimeStamp;
        cloneStatModel.postCompleteRequestTimeStamp = postCompleteRequestTimeStamp;
        cloneStatModel.endTimeStamp = endTimeStamp;

        cloneStatModel.hitFrom = hitFrom;
        cloneStatModel.type = type;
        cloneStatModel.errorCode = errorCode;

        cloneStatModel.statusCode = statusCode;
        cloneStatModel.lwpStatusCode = lwpStatusCode;
        cloneStatModel.LoadType = LoadType;
        cloneStatModel.errorMsg = errorMsg;
        cloneStatModel.blankRT = blankRT;

        cloneStatModel.downGrade = downGrade;
        cloneStatModel.size = size;
        cloneStatModel.requestVersion = requestVersion;
        cloneStatModel.optEnable = optEnable;

        cloneStatModel.rewriteState = rewriteState;
        cloneStatModel.imgFormat = imgFormat;
        cloneStatModel.imgWidth = imgWidth;
        cloneStatModel.imgHeight = imgHeight;

        cloneStatModel.lwpDomain = lwpDomain;
        cloneStatModel.lwpSuccess = lwpSuccess;

        cloneStatModel.perfTag = perfTag;
        cloneStatModel.lostAuthInfo = lostAuthInfo;

        cloneStatModel.callStack = callStack;
        cloneStatModel.imageFormat = imageFormat;
        cloneStatModel.retryCount = retryCount;
        cloneStatModel.hireFrom = hireFrom;
        return cloneStatModel;
    }

    /**
     * Lists the fields in a fixed order, wrapping string fields in single quotes. A null string
     * prints as url='null', because StringBuilder.append writes "null" for a null reference.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("StatModel{");
        sb.append("relatedStatModel=").append(relatedStatModel);
        sb.append(", url='").append(url).append('\'');
        sb.append(", relatedUrls=").append(relatedUrls);
        sb.append(", destUrl='").append(destUrl).append('\'');
        sb.append(", displayMode=").append(displayMode);
        sb.append(", protocol=").append(protocol);
        sb.append(", activityName='").append(activityName).append('\'');
        sb.append(", tag='").append(tag).append('\'');
        sb.append(", success=").append(success);
        sb.append(", startTimeStamp=").append(startTimeStamp);
        sb.append(", dispatcherTimeStamp=").append(dispatcherTimeStamp);
        sb.append(", acquireTimeStamp=").append(acquireTimeStamp);
        sb.append(", requestTimeStamp=").append(requestTimeStamp);
        sb.append(", firstSegmentTimeStamp=").append(firstSegmentTimeStamp);
        sb.append(", endSegmentTimeStamp=").append(endSegmentTimeStamp);
        sb.append(", startDecodeTimeStamp=").append(startDecodeTimeStamp);
        sb.append(", preCompleteRequestTimeStamp=").append(preCompleteRequestTimeStamp);
        sb.append(", postCompleteRequestTimeStamp=").append(postCompleteRequestTimeStamp);
        sb.append(", endDecodeTimeStamp=").append(endDecodeTimeStamp);
        sb.append(", endTimeStamp=").append(endTimeStamp);
        sb.append(", hitFrom=").append(hitFrom);
        sb.append(", type=").append(type);
        sb.append(", errorCode='").append(errorCode).append('\'');
        sb.append(", statusCode=").append(statusCode);
        sb.append(", lwpStatusCode='").append(lwpStatusCode).append('\'');
        sb.append(", LoadType=").append(LoadType);
        sb.append(", errorMsg='").append(errorMsg).append('\'');
        sb.append(", blankRT=").append(blankRT);
        sb.append(", downGrade=").append(downGrade);
        sb.append(", size=").append(size);
        sb.append(", optEnable=").append(optEnable);
        sb.append(", requestVersion='").append(requestVersion).append('\'');
        sb.append(", rewriteState=").append(rewriteState);
        sb.append(", imgFormat='").append(imgFormat).append('\'');
        sb.append(", imgWidth=").append(imgWidth);
        sb.append(", imgHeight=").append(imgHeight);
        sb.append(", lwpDomain='").append(lwpDomain).append('\'');
        sb.append(", lwpSuccess=").append(lwpSuccess);
        sb.append(", perfTag='").append(perfTag).append('\'');
        sb.append(", lostAuthInfo=").append(lostAuthInfo);
        sb.append(", callStack='").append(callStack).append('\'');
        sb.append(", imageFormat=").append(imageFormat);
        sb.append(", retryCount=").append(retryCount);
        sb.append(", hireFrom=").append(hireFrom);
        sb.append('}');
        return sb.toString();
    }
}
