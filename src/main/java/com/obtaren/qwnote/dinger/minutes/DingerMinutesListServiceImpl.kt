/*
 * Wraps another minutes list service. Every list query is forced to the hardware source condition,
 * while cache updates and deletes pass straight through. A fresh page load takes one extra step
 * once the wrapped service returns a page. The first item whose status matches the pre-created
 * constant, and which has a positive device id and fid, triggers one remote file-list query. The
 * page reaches the caller only after that query ends, whether it succeeds or fails. Errors from
 * the wrapped load go to the caller unchanged.
 */
package com.obtaren.qwnote.dinger.minutes

import com.obtaren.qwnote.base.utils.QNCallback
import com.obtaren.qwnote.base.utils.QNError
import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel
import com.obtaren.qwnote.paas.home.MinutesListService
import com.obtaren.qwnote.paas.home.model.MinutesListPage
import com.obtaren.qwnote.paas.home.model.MinutesListQuery
import unnamed.TraceLog

class DingerMinutesListServiceImpl(
    private val cloudService: MinutesListService,
    private val queryFileListRemote: (List<DingerFileIdentity>, Callback<Unit>) -> Unit,
) : DingerMinutesListService {

    private companion object {
        const val PORTAL_STATUS_A1_PRE_CREATED = 15
        const val TAG = "DingerMinutesList"
    }

    // Restricts the query to hardware tasks.
    private fun asA1Query(query: MinutesListQuery): MinutesListQuery {
        return query.copy(sourceConditionIds = listOf("hardware"))
    }

    override fun loadCachedPage(
        query: MinutesListQuery,
        callback: QNCallback<MinutesListPage>,
    ) {
        // Cached reads get the hardware filter but never trigger a device query.
        cloudService.loadCachedPage(asA1Query(query), callback)
    }

    override fun loadPage(
        query: MinutesListQuery,
        callback: QNCallback<MinutesListPage>,
    ) {
        cloudService.loadPage(
            asA1Query(query),
            object : QNCallback<MinutesListPage> {
                override fun onSuccess(page: MinutesListPage) {
                    // Success goes through refreshCloudFiles so the caller sees the page only
                    // after any device query completes, while exceptions skip that step.
                    refreshCloudFiles(page = page, callback = callback::onSuccess)
                }

                override fun onException(error: QNError) {
                    callback.onException(error)
                }
            }
        )
    }

    // Asks the device for the first pre-created hardware file on the page, then delivers the page
    // whether or not that request succeeds.
    private fun refreshCloudFiles(
        page: MinutesListPage,
        callback: (MinutesListPage) -> Unit,
    ) {
        // The sequence keeps the search lazy, mapping items only until the first hit. Items whose
        // status matches but that lack a usable identity are skipped rather than ending the
        // search.
        val identity = page.items.asSequence()
            .map { item -> item.portalTaskModel() }
            .firstNotNullOfOrNull { model ->
                if (model.status == PORTAL_STATUS_A1_PRE_CREATED) fileIdentity(model) else null
            }

        // When no item qualifies, including on an empty page, no remote call is made and the page
        // is returned immediately.
        if (identity == null) {
            callback(page)
            return
        }

        // Only one identity is sent per page load, even if several items qualify.
        queryFileListRemote(listOf(identity), object : Callback<Unit> {
            override fun onException(code: String, msg: String) {
                TraceLog.appendTrace(
                    StringBuilder()
                        .append("[refreshCloudFiles] failed ")
                        .append("deviceId=").append(identity.deviceId)
                        .append(" fid=").append(identity.fid)
                        .append(" code=").append(code)
                        .append(" msg="),
                    msg,
                    TAG,
                )
                // The failure is only traced, and the caller still gets the unchanged page with no
                // error reported.
                callback(page)
            }

            override fun onSuccess(result: Unit) {
                callback(page)
            }
        })
    }

    /**
     * Cache updates and deletes use the model as given, with no hardware filter.
     */
    override fun updateCachedItem(model: PortalTaskModel) {
        cloudService.updateCachedItem(model)
    }

    override fun delete(model: PortalTaskModel, callback: QNCallback<Unit>) {
        cloudService.delete(model, callback)
    }

    private fun fileIdentity(model: PortalTaskModel): DingerFileIdentity? {
        // A missing or non-positive device id becomes an empty string here and is rejected by the
        // blank check below.
        val deviceId = model.deviceIdOrNull().orEmpty()

        // A missing or invalid fid returns null from the whole function before the identity is
        // built.
        val identity = DingerFileIdentity(
            deviceId = deviceId,
            fid = model.fidOrNull() ?: return null,
        )

        // For example, device id 0 gives an empty string and null, while device id 42 with fid "7"
        // gives the identity ("42", 7).
        return identity.takeIf { !it.deviceId.isBlank() }
    }

    private fun PortalTaskModel.deviceIdOrNull(): String? {
        // The device id must be positive, and its numeric value is turned into a decimal string.
        val value = hardwareFileInfoModel?.deviceId?.takeIf { it > 0 } ?: return null
        return value.toString()
    }

    private fun PortalTaskModel.fidOrNull(): Long? {
        val raw = hardwareFileInfoModel?.fid ?: return null
        // The fid is stored as text, so non-numeric text, values beyond the Long range, zero and
        // negatives all yield null.
        return raw.toLongOrNull()?.takeIf { it > 0 }
    }
}
