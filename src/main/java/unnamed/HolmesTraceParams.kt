package unnamed

/**
 * What a special detecting session is started with (HolmesContext): the business type its uploads
 * are reported and keyed under, and extra key-values added to each upload.
 */
data class HolmesTraceParams(
    @JvmField var bizType: String?,
    @JvmField var extras: Map<String, String>?,
)
