/*
 * Declares the calls for the meeting AI assistant: transcription control and lookup, summaries,
 * chapter actions, and starting, stopping, querying and reporting tool results for agent runs.
 * Every method returns void and takes exactly two arguments: a request model and a RequestHandler
 * typed to the matching result model. Each outcome therefore reaches the caller only through that
 * handler, never as a return value. The interface holds no state, and its declarations impose no
 * call order.
 */
package com.alibaba.android.mozisdk.mozi.idl.service;

import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziChapterActionRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziChapterActionResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziCreateSummaryRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziCreateSummaryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziListRecommendSkillsRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziListRecommendSkillsResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziPauseTranscribeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziPauseTranscribeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQueryAgentTaskRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQueryAgentTaskResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQuerySummaryRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQuerySummaryResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQueryTranscribeRealTimeInfoRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQueryTranscribeRealTimeInfoResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQueryTranscribeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziQueryTranscribeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziReportToolResultRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziReportToolResultResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziStartExecuteAgentRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziStartExecuteAgentResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziStartTranscribeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziStartTranscribeResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziStopExecuteAgentRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziStopExecuteAgentResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziUpdateTranscribeSettingRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziUpdateTranscribeSettingResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziUpdateTranscribeShareRangeRequestModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp.MoziUpdateTranscribeShareRangeResultModel;
import com.selrovel.idl.client.RequestHandler;

import unnamed.RemoteServiceBase;
import unnamed.ComponentName2;

/**
 * 会议AI助手相关
 */
@ComponentName2("DD")
public interface MoziConfAIAgentAppI extends RemoteServiceBase {
    /**
     * Reports a tool result. The handler is the only channel for the
     * MoziReportToolResultResultModel reply, since the method returns nothing.
     */
    void reportToolResult(MoziReportToolResultRequestModel moziReportToolResultRequestModel,
            RequestHandler<MoziReportToolResultResultModel> requestHandler);

    /**
     * The method name and the model names differ: the request and result types are the
     * chapter-action pair, MoziChapterActionRequestModel and MoziChapterActionResultModel.
     */
    void queryAndTriggerChapterAction(MoziChapterActionRequestModel moziChapterActionRequestModel,
            RequestHandler<MoziChapterActionResultModel> requestHandler);

    /**
     * Changes transcription settings; the reply is delivered to the handler as
     * MoziUpdateTranscribeSettingResultModel.
     */
    void updateTranscribeSetting(
            MoziUpdateTranscribeSettingRequestModel moziUpdateTranscribeSettingRequestModel,
            RequestHandler<MoziUpdateTranscribeSettingResultModel> requestHandler);

    /**
     * Pauses transcription; the outcome must be read from the handler callback, not from a return
     * value.
     */
    void pauseTranscribe(MoziPauseTranscribeRequestModel moziPauseTranscribeRequestModel,
            RequestHandler<MoziPauseTranscribeResultModel> requestHandler);

    /**
     * This call is separate from queryTranscribe below: it uses its own real-time-info request and
     * result models, so the two are not interchangeable.
     */
    void queryTranscribeRealTimeInfo(
            MoziQueryTranscribeRealTimeInfoRequestModel moziQueryTranscribeRealTimeInfoRequestModel,
            RequestHandler<MoziQueryTranscribeRealTimeInfoResultModel> requestHandler);

    /**
     * Queries transcription with MoziQueryTranscribeRequestModel; the answer comes back as
     * MoziQueryTranscribeResultModel.
     */
    void queryTranscribe(MoziQueryTranscribeRequestModel moziQueryTranscribeRequestModel,
            RequestHandler<MoziQueryTranscribeResultModel> requestHandler);

    /**
     * Starts transcription; the handler receives MoziStartTranscribeResultModel when the call
     * completes.
     */
    void startTranscribe(MoziStartTranscribeRequestModel moziStartTranscribeRequestModel,
            RequestHandler<MoziStartTranscribeResultModel> requestHandler);

    /**
     * Starts an agent run; stopExecuteAgent and queryAgentTask below are the calls for ending and
     * inspecting it.
     */
    void startExecuteAgent(
            MoziStartExecuteAgentRequestModel moziStartExecuteAgentRequestModel,
            RequestHandler<MoziStartExecuteAgentResultModel> requestHandler);

    /**
     * Reads a summary; createSummary below is the separate creating call, and each has its own
     * model pair.
     */
    void querySummary(MoziQuerySummaryRequestModel moziQuerySummaryRequestModel,
            RequestHandler<MoziQuerySummaryResultModel> requestHandler);

    /**
     * Unlike its neighbours, this method names its parameters request and handler, but it follows
     * the same pattern with the transcribe share-range model pair.
     */
    void updateShareRange(MoziUpdateTranscribeShareRangeRequestModel request,
                          RequestHandler<MoziUpdateTranscribeShareRangeResultModel> handler);

    /**
     * Creates a summary; the MoziCreateSummaryResultModel arrives only through the handler.
     */
    void createSummary(MoziCreateSummaryRequestModel moziCreateSummaryRequestModel,
                       RequestHandler<MoziCreateSummaryResultModel> requestHandler);

    /**
     * Stops an agent run; the outcome is delivered as MoziStopExecuteAgentResultModel via the
     * handler.
     */
    void stopExecuteAgent(MoziStopExecuteAgentRequestModel moziStopExecuteAgentRequestModel,
                        RequestHandler<MoziStopExecuteAgentResultModel> requestHandler);

    /**
     * Looks up an agent task; the reply comes back as MoziQueryAgentTaskResultModel.
     */
    void queryAgentTask(MoziQueryAgentTaskRequestModel moziQueryAgentTaskRequestModel,
                          RequestHandler<MoziQueryAgentTaskResultModel> requestHandler);

    /**
     * Lists recommended skills; the reply arrives as MoziListRecommendSkillsResultModel through
     * the handler.
     */
    void listRecommendSkills(MoziListRecommendSkillsRequestModel moziListRecommendSkillsRequestModel,
                             RequestHandler<MoziListRecommendSkillsResultModel> requestHandler);
}
