/*
 * Lists translation languages plus commerce text, button label, jump URL and unavailable toast,
 * each optional when built.
 */
package com.obtaren.qwnote.paas.detail.model

data class MinutesTranslateLanguages(
    val languages: List<MinutesTranslateLanguage>,
    val commerceText: String = "",
    val commerceButtonText: String = "",
    val commerceJumpUrl: String = "",
    val unavailableToast: String = "",
)
