/*
 * Groups minutes templates, model names and source languages with a speaker diarization flag.
 */
package com.obtaren.qwnote.dinger

data class DingerGenerateMinutesConfig(
    val minutesTemplates: List<DingerMinutesTemplate>,
    val llmModels: List<String>,
    val sourceLanguages: List<String>,
    val speakerDiarization: Boolean
)
