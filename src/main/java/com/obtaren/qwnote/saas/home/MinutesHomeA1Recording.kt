package com.obtaren.qwnote.saas.home

data class MinutesHomeA1Recording(
    val deviceId: String,
    val deviceName: String,
    val fid: Long,
    val paused: Boolean,
) {
    /**
     * Treats fid as seconds, so 90 is formatted as 90_000 milliseconds.
     */
    fun defaultTitle(formatMillis: (Long) -> String): String {
        // Caps the seconds so the conversion to milliseconds cannot overflow.
        return formatMillis(fid.coerceAtMost(Long.MAX_VALUE / MILLIS_PER_SECOND) * MILLIS_PER_SECOND)
    }

    private companion object {
        const val MILLIS_PER_SECOND = 1_000L
    }
}
