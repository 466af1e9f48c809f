package com.obtaren.qwnote.saas.recordui

/**
 * 实时翻译语言偏好：源语言与目标语言列表。
 */
data class MinutesRealtimeTranslationLanguagePreferences(
  val sourceLanguages: List<String>,
  val targetLanguages: List<String>,
)
