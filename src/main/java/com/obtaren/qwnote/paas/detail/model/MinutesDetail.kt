/*
 * Bundles a portal task model with optional detail-page data; only the task is required, while
 * tabs, incognito setting and notes flag default to empty, null and false.
 */
package com.obtaren.qwnote.paas.detail.model

import com.obtaren.qwnote.paas.detail.rpc.model.GetMinutesIncognitoSettingResponseModel
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesDetailPageTabModel
import com.obtaren.qwnote.paas.detail.rpc.model.PortalTaskModel

data class MinutesDetail(
    val portalTaskModel: PortalTaskModel,
    val tabs: List<MinutesDetailPageTabModel> = emptyList(),
    val incognitoSetting: GetMinutesIncognitoSettingResponseModel? = null,
    val hasNotes: Boolean = false,
)
