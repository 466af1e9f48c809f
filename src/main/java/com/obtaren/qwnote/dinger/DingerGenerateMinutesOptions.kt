/*
 * Holds optional settings for generating minutes and turns them into a string attribute map.
 */
package com.obtaren.qwnote.dinger

data class DingerGenerateMinutesOptions(
    val minutesTemplateId: String = "",
    val llmModel: String = "",
    val sourceLanguage: String = "",
    val speakerDiarization: String = "",
) {
    /**
     * Only non-blank fields are added, so default options give an empty map, and a whitespace-only
     * value is dropped rather than sent.
     */
    fun toAttributes(): Map<String, String> {
        return buildMap {
            minutesTemplateId.takeIf(String::isNotBlank)?.let { put("minutesTemplateId", it) }
            llmModel.takeIf(String::isNotBlank)?.let { put("llmModel", it) }
            sourceLanguage.takeIf(String::isNotBlank)?.let { put("sourceLanguage", it) }
            speakerDiarization.takeIf(String::isNotBlank)?.let { put("speakerDiarization", it) }
        }
    }
}
