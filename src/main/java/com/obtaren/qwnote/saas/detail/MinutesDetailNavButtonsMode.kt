package com.obtaren.qwnote.saas.detail

/**
 * Which native navigation buttons the detail title bar shows, as the summary page's H5 sets them
 * (setNativeNavButtons, mode `all / backOnly / hidden`).
 */
enum class MinutesDetailNavButtonsMode(val wireValue: String) {
    ALL("all"),
    BACK_ONLY("backOnly"),
    HIDDEN("hidden"),
}

/** The mode a wire value names; null for anything else. */
fun parseMinutesDetailNavButtonsMode(value: String?): MinutesDetailNavButtonsMode? =
    MinutesDetailNavButtonsMode.values().firstOrNull { it.wireValue == value }
