/*
 * Has the sampler refresh market-model data first, then returns Build.MODEL, the user-visible
 * model name.
 */
package cn.dalrinia.mobile.android.biz.settings

import android.os.Build

internal suspend fun AndroidFeedbackPlatformDiagnostics.marketModel(): String {
    sampler.refreshMarketModel()

    return Build.MODEL
}
