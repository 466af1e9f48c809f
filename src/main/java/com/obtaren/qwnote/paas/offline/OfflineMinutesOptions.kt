/*
 * Carries offline minutes settings; every field defaults to an empty string or map, so callers can
 * leave any of them out.
 */
package com.obtaren.qwnote.paas.offline

data class OfflineMinutesOptions(
    val sourceLanguage: String = "",
    val templateId: String = "",
    val attributes: Map<String, String> = emptyMap()
)
