/*
 * Declares the remote minutes calls, which start, pause and locate a conference's minutes,
 * subscribe to and list transcript text, and create a summary. Each method returns void and takes
 * a request model plus a RequestHandler typed to the matching result model, and that handler is
 * the only path the signature leaves for the result.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import com.selrovel.idl.client.RequestHandler;

import unnamed.ComponentName2;
import unnamed.RemoteServiceBase;
import unnamed.Tag2;

@Tag2("MoziConfMinutesAppI")
@ComponentName2("DD")
public interface MoziConfMinutesAppI extends RemoteServiceBase {
    /*会议小记生成任务*/

    void startMinutes(MoziStartMinutesRequestModel request, RequestHandler<MoziStartMinutesResultModel> handler);

    void pauseMinutes(MoziPauseMinutesRequestModel request, RequestHandler<MoziPauseMinutesResultModel> handler);

    void queryConfMinutesUrlInfo(MoziQueryConfMinutesUrlInfoRequestModel request, RequestHandler<MoziQueryConfMinutesUrlInfoResultModel> handler);

    /* 转写文字相关 */

    void subMinutesText(MoziSubMinutesTextRequestModel request, RequestHandler<MoziSubMinutesTextResultModel> handler);

    void listMinutesTextRecord(MoziListMinutesTextRecordRequestModel request, RequestHandler<MoziListMinutesTextRecordResultModel> handler);

    void createMinutesSummary(MoziCreateMinutesSummaryRequestModel request, RequestHandler<MoziCreateMinutesSummaryResultModel> handler);

}
