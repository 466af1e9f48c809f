/*
 * Holds a place's name, description and coordinates, and checks that they are usable.
 */
package com.obtaren.qwnote.dinger.location

data class DingerLocation(
    val title: String,
    val description: String,
    val longitude: String,
    val latitude: String
) {
    /**
     * A blank title falls back to the description.
     */
    val displayName: String
        get() = title.ifBlank { description }

    /**
     * Both coordinates must parse as finite numbers, so "NaN" fails.
     */
    @JvmName("isValid\$qwen_note_dinger_release")
    internal fun isValid(): Boolean =
        displayName.isNotBlank() &&
            longitude.toDoubleOrNull()?.takeUnless { it.isNaN() || it.isInfinite() } != null &&
            latitude.toDoubleOrNull()?.takeUnless { it.isNaN() || it.isInfinite() } != null
}
