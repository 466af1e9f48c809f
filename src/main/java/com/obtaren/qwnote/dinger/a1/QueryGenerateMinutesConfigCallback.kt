/*
 * Turns the minutes-configuration query result into a DingerGenerateMinutesConfig for the caller's
 * callback. Transport failures go to RpcFailureReporter. A missing result, or a result without a
 * config, is reported as an invalid response. Otherwise every list in the config is cleaned up
 * before it is passed on.
 */
package com.obtaren.qwnote.dinger.a1

import com.alibaba.android.dingtalkbase.rpc.RequestCallback
import com.obtaren.qwnote.dinger.DingerGenerateMinutesConfig
import com.obtaren.qwnote.dinger.DingerMinutesTemplate
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.GenerateMinutesConfigQueryResultModel
import com.obtaren.qwnote.iot.callback.Callback
import unnamed.RpcFailureReporter

internal class QueryGenerateMinutesConfigCallback(
    private val callback: Callback<DingerGenerateMinutesConfig>,
    private val server: A1RpcServer,
) : RequestCallback<GenerateMinutesConfigQueryResultModel>() {
    /**
     * The server is passed along with the error so RpcFailureReporter can use it when it reports
     * to the callback.
     */
    override fun onException(code: String, reason: String, throwable: Throwable?) {
        RpcFailureReporter.reportFailure(code, reason, server, callback, throwable)
    }

    override fun onLoadSuccess(resultModel: GenerateMinutesConfigQueryResultModel?) {
        val config = resultModel?.generateMinutesConfig
        if (config == null) {
            callback.onException(
                "dinger_rpc_invalid_response",
                "queryGenerateMinutesConfig response is invalid",
            )
            return
        }
        // The model and language lists lose blank entries and duplicates, keeping the order of
        // first appearance: ["a", "", "a", "b"] becomes ["a", "b"]. A null speakerDiarization
        // counts as false.
        callback.onSuccess(
            DingerGenerateMinutesConfig(
                minutesTemplates = config.minutesTemplates.orEmpty().mapNotNull { template ->
                    val templateId = template.templateId?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    // A blank title also drops the template. The description, category and icon
                    // only default to empty strings.
                    val title = template.title?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
                    DingerMinutesTemplate(
                        templateId = templateId,
                        title = title,
                        description = template.description.orEmpty(),
                        category = template.category.orEmpty(),
                        iconMediaId = template.iconMediaId.orEmpty(),
                        recommendRank = template.recommendRank,
                    )
                },
                llmModels = config.llmModels.orEmpty().filter { it.isNotBlank() }.distinct(),
                sourceLanguages = config.sourceLanguages.orEmpty().filter { it.isNotBlank() }.distinct(),
                speakerDiarization = config.speakerDiarization == true,
            ),
        )
    }
}
