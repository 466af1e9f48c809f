/*
 * Keeps a realtime translation config consistent with the languages a capabilities object marks as
 * commerceAvailable, and applies user edits such as toggling translation on or off, switching mode
 * and picking languages. Each public edit first normalizes the config through ensureEnabled,
 * normalizeRealtime or normalizeBidirectional, then returns a copy. In REALTIME mode the config
 * holds one sourceLanguage and at most one target. In BIDIRECTIONAL mode the two chosen languages
 * sit in targetLanguages at indices 0 and 1, and the SOURCE slot maps to index 0. Languages are
 * matched across the source, target and bidirectional lists by key or by a shared matchId.
 */
package com.obtaren.qwnote.saas.recordui

import com.obtaren.qwnote.paas.record.RealtimeTranslationCapabilities
import com.obtaren.qwnote.paas.record.RealtimeTranslationConfig
import com.obtaren.qwnote.paas.record.RealtimeTranslationLanguage
import com.obtaren.qwnote.paas.record.RealtimeTranslationMode
import java.util.Locale

object MinutesRealtimeTranslationConfigEditor {
    /**
     * Key filtered out of every target list built here, so it is never offered or picked as a
     * realtime target.
     */
    private const val LANGUAGE_NOT_TRANSLATE = "source_lang"
    private const val LANGUAGE_ENGLISH = "en"
    private const val LANGUAGE_CHINESE = "cn"
    private const val LANGUAGE_CHINESE_ISO = "zh"

    /**
     * Returns a config in an active mode with languages that are commerceAvailable; OFF is
     * normalized as REALTIME, so calling this always turns translation on.
     */
    fun ensureEnabled(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities,
    ): RealtimeTranslationConfig {
        return when (config.mode) {
            RealtimeTranslationMode.REALTIME -> normalizeRealtime(config, capabilities)
            RealtimeTranslationMode.BIDIRECTIONAL -> normalizeBidirectional(config, capabilities)
            RealtimeTranslationMode.OFF -> normalizeRealtime(
                config.copy(mode = RealtimeTranslationMode.REALTIME),
                capabilities,
            )
        }
    }

    /**
     * Normalizes first, so an OFF config becomes REALTIME and is then switched to BIDIRECTIONAL.
     * The candidate lists are used only when leaving bidirectional mode.
     */
    fun toggleMode(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities,
        sourceLanguageCandidates: List<String> = emptyList(),
        targetLanguageCandidates: List<String> = emptyList(),
    ): RealtimeTranslationConfig {
        val current = ensureEnabled(config, capabilities)
        return if (current.mode == RealtimeTranslationMode.BIDIRECTIONAL) {
            toRealtime(current, capabilities, sourceLanguageCandidates, targetLanguageCandidates)
        } else {
            toBidirectional(current, capabilities)
        }
    }

    /**
     * Returns null when translation cannot be switched on: either no capabilities are known or
     * normalizing leaves no source or no target.
     */
    fun toggleEnabled(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities?,
        sourceLanguageCandidates: List<String> = emptyList(),
        targetLanguageCandidates: List<String> = emptyList(),
    ): RealtimeTranslationConfig? {
        // Turning off keeps sourceLanguage but clears targets, so the next enable picks its target
        // from the candidates again.
        if (config.mode != RealtimeTranslationMode.OFF) {
            return config.copy(mode = RealtimeTranslationMode.OFF, targetLanguages = emptyList())
        }
        // Null capabilities only matter when enabling; disabling above never needs them.
        if (capabilities == null) return null
        // If no candidate resolves, source is blank and normalizeRealtime later replaces it with
        // the default or first available source.
        val source = sourceLanguageCandidates.firstNotNullOfOrNull { candidate ->
            resolveAvailableLanguage(candidate, capabilities.sourceLanguages)
        }.orEmpty()
        val targetLanguages = capabilities.targetLanguages.filter { it.key != LANGUAGE_NOT_TRANSLATE }
        val target = targetLanguageCandidates.firstNotNullOfOrNull { candidate ->
            resolveAvailableLanguage(candidate, targetLanguages)
        }.orEmpty()
        val enabled = normalizeRealtime(
            config.copy(
                mode = RealtimeTranslationMode.REALTIME,
                sourceLanguage = source,
                targetLanguages = listOf(target).filter { it.isNotBlank() },
            ),
            capabilities,
        )
        // The takeIf check is almost only reachable when no target survives, because
        // normalizeRealtime fills a blank source whenever any source language is available.
        return enabled.takeIf { it.sourceLanguage.isNotBlank() && it.targetLanguages.isNotEmpty() }
    }

    fun languages(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities,
        slot: MinutesRealtimeTranslationLanguageSlot,
    ): List<RealtimeTranslationLanguage> {
        return when {
            // In bidirectional mode both slots choose from the same bidirectional list.
            config.mode == RealtimeTranslationMode.BIDIRECTIONAL -> capabilities.bidirectionalLanguages
            slot == MinutesRealtimeTranslationLanguageSlot.SOURCE -> capabilities.sourceLanguages
            else -> capabilities.targetLanguages.filter { it.key != LANGUAGE_NOT_TRANSLATE }
        }
    }

    fun selectedKey(
        config: RealtimeTranslationConfig,
        slot: MinutesRealtimeTranslationLanguageSlot,
    ): String {
        return when {
            // Slot SOURCE reads index 0 and the other slot index 1; a missing entry yields an
            // empty key.
            config.mode == RealtimeTranslationMode.BIDIRECTIONAL -> {
                config.targetLanguages.getOrNull(
                    if (slot == MinutesRealtimeTranslationLanguageSlot.SOURCE) 0 else 1,
                ).orEmpty()
            }
            slot == MinutesRealtimeTranslationLanguageSlot.SOURCE -> config.sourceLanguage
            else -> config.targetLanguages.firstOrNull().orEmpty()
        }
    }

    fun select(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities,
        slot: MinutesRealtimeTranslationLanguageSlot,
        key: String,
    ): RealtimeTranslationConfig {
        val current = ensureEnabled(config, capabilities)
        // In realtime mode the key is stored as given, with no check against capabilities.
        if (current.mode != RealtimeTranslationMode.BIDIRECTIONAL) {
            return if (slot == MinutesRealtimeTranslationLanguageSlot.SOURCE) {
                current.copy(sourceLanguage = key)
            } else {
                current.copy(targetLanguages = listOf(key))
            }
        }
        val targets = current.targetLanguages.take(2).toMutableList()
        // With fewer than two bidirectional languages there is no pair to edit, so the normalized
        // config is returned unchanged.
        if (targets.size < 2) return current
        val editIndex = if (slot == MinutesRealtimeTranslationLanguageSlot.SOURCE) 0 else 1
        val otherIndex = 1 - editIndex
        // Picking the language already used by the other slot swaps the two slots.
        if (targets[otherIndex] == key) {
            // Example: targets [cn, en], TARGET picks cn. The other slot takes en, the edited slot
            // takes cn, giving [en, cn]. If both already held the key, the other slot falls back
            // to the first other available language.
            targets[otherIndex] = targets[editIndex].takeIf { it != key }
                ?: firstAvailableOther(capabilities.bidirectionalLanguages, key)
        }
        targets[editIndex] = key
        // distinct drops a duplicate that can remain when no other language was available.
        return current.copy(targetLanguages = targets.distinct())
    }

    /**
     * Source falls back from the config value, to defaultSourceLanguage, to the first available
     * source, each taken only if commerceAvailable; an empty string means nothing is available.
     */
    private fun normalizeRealtime(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities,
    ): RealtimeTranslationConfig {
        val source = config.sourceLanguage
            .takeIf { key -> capabilities.sourceLanguages.any { it.key == key && it.commerceAvailable } }
            ?: capabilities.defaultSourceLanguage
                .takeIf { key -> capabilities.sourceLanguages.any { it.key == key && it.commerceAvailable } }
            ?: capabilities.sourceLanguages.firstOrNull { it.commerceAvailable }?.key.orEmpty()
        val requestedTarget = config.targetLanguages.firstOrNull().orEmpty()
        // Only the first requested target is kept; resolveRealtimeTarget also rejects a target
        // equal to the source and may yield none, which leaves targetLanguages empty.
        val target = resolveRealtimeTarget(listOf(requestedTarget), source, capabilities).orEmpty()
        return config.copy(
            mode = RealtimeTranslationMode.REALTIME,
            sourceLanguage = source,
            targetLanguages = listOf(target).filter { it.isNotBlank() },
        )
    }

    /**
     * Example with no valid config values: primary becomes cn if available, and secondary becomes
     * en if available and different, giving [cn, en].
     */
    private fun normalizeBidirectional(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities,
    ): RealtimeTranslationConfig {
        val languages = capabilities.bidirectionalLanguages
        val primary = config.targetLanguages.getOrNull(0)
            ?.takeIf { key -> languages.any { it.key == key && it.commerceAvailable } }
            ?: languages.firstOrNull { it.key == LANGUAGE_CHINESE && it.commerceAvailable }?.key
            ?: languages.firstOrNull { it.commerceAvailable }?.key.orEmpty()
        // Secondary must differ from primary, so a config of [en, en] keeps en as primary and
        // picks cn or another language as secondary.
        val secondary = config.targetLanguages.getOrNull(1)
            ?.takeIf { key -> key != primary && languages.any { it.key == key && it.commerceAvailable } }
            ?: languages.firstOrNull { it.key == LANGUAGE_ENGLISH && it.key != primary && it.commerceAvailable }?.key
            ?: firstAvailableOther(languages, primary)
        // sourceLanguage is still normalized here so that switching back to realtime has a usable
        // value.
        return config.copy(
            mode = RealtimeTranslationMode.BIDIRECTIONAL,
            sourceLanguage = normalizeSourceLanguage(config.sourceLanguage, capabilities),
            targetLanguages = listOf(primary, secondary).filter { it.isNotBlank() }.distinct(),
        )
    }

    /**
     * Maps the realtime source into slot 0 and the realtime target into slot 1, then lets
     * normalizeBidirectional validate the pair.
     */
    private fun toBidirectional(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities,
    ): RealtimeTranslationConfig {
        val source = mapLanguage(
            key = config.sourceLanguage,
            from = capabilities.sourceLanguages,
            to = capabilities.bidirectionalLanguages,
        ) ?: capabilities.bidirectionalLanguages.firstOrNull { it.key == LANGUAGE_CHINESE && it.commerceAvailable }?.key
        ?: capabilities.bidirectionalLanguages.firstOrNull { it.commerceAvailable }?.key.orEmpty()
        // A mapped target equal to the new source is dropped so the two slots differ.
        val target = mapLanguage(
            key = config.targetLanguages.firstOrNull().orEmpty(),
            from = capabilities.targetLanguages,
            to = capabilities.bidirectionalLanguages,
        )?.takeIf { it != source }
            ?: capabilities.bidirectionalLanguages.firstOrNull { it.key == LANGUAGE_ENGLISH && it.key != source && it.commerceAvailable }?.key
            ?: firstAvailableOther(capabilities.bidirectionalLanguages, source)
        return normalizeBidirectional(
            config.copy(mode = RealtimeTranslationMode.BIDIRECTIONAL, targetLanguages = listOf(source, target)),
            capabilities,
        )
    }

    /**
     * Reverses toBidirectional: slot 0 becomes the source and slot 1 the preferred target, with
     * the caller's candidates as fallbacks.
     */
    private fun toRealtime(
        config: RealtimeTranslationConfig,
        capabilities: RealtimeTranslationCapabilities,
        sourceLanguageCandidates: List<String>,
        targetLanguageCandidates: List<String>,
    ): RealtimeTranslationConfig {
        val currentSource = config.targetLanguages.getOrNull(0).orEmpty()
        // The final fallback, defaultSourceLanguage, is not checked for availability here;
        // normalizeRealtime checks it afterwards.
        val source = mapLanguage(currentSource, capabilities.bidirectionalLanguages, capabilities.sourceLanguages)
            ?: sourceLanguageCandidates.firstNotNullOfOrNull { candidate ->
                resolveAvailableLanguage(candidate, capabilities.sourceLanguages)
            }
            ?: capabilities.defaultSourceLanguage
        val currentTarget = config.targetLanguages.getOrNull(1).orEmpty()
        // The mapped slot-1 language is tried before the target candidates, and English is tried
        // after them inside resolveRealtimeTarget.
        val target = resolveRealtimeTarget(
            candidates = listOfNotNull(
                mapLanguage(currentTarget, capabilities.bidirectionalLanguages, capabilities.targetLanguages),
            ) + targetLanguageCandidates,
            sourceLanguage = source,
            capabilities = capabilities,
        )
        return normalizeRealtime(
            config.copy(
                mode = RealtimeTranslationMode.REALTIME,
                sourceLanguage = source,
                targetLanguages = listOfNotNull(target),
            ),
            capabilities,
        )
    }

    /**
     * Returns an empty string when every available language has the excluded key.
     */
    private fun firstAvailableOther(
        languages: List<RealtimeTranslationLanguage>,
        key: String?,
    ): String {
        return languages.firstOrNull { it.commerceAvailable && it.key != key }?.key.orEmpty()
    }

    /**
     * The key "multilingual" is never kept as a source here. defaultSourceLanguage is used
     * whenever it is non-blank, even if it is not commerceAvailable.
     */
    private fun normalizeSourceLanguage(
        key: String?,
        capabilities: RealtimeTranslationCapabilities,
    ): String = key
        ?.takeIf { it != "multilingual" && capabilities.sourceLanguages.any { language -> language.key == it && language.commerceAvailable } }
        ?: capabilities.defaultSourceLanguage.takeIf { it.isNotBlank() }
        ?: capabilities.sourceLanguages.firstOrNull { it.commerceAvailable }?.key.orEmpty()

    // Exact key match first, then a match on the normalized system language code.
    private fun resolveAvailableLanguage(
        key: String,
        languages: List<RealtimeTranslationLanguage>,
    ): String? = languages.firstOrNull { language -> language.commerceAvailable && language.key == key }?.key
        ?: normalizedSystemLanguage(key)
            ?.let { normalizedCandidate ->
                languages.firstOrNull { language ->
                    language.commerceAvailable &&
                        (
                            normalizedLanguageCode(language.key) == normalizedCandidate ||
                                normalizedLanguageCode(language.matchId) == normalizedCandidate
                            )
                }?.key
            }

    /**
     * Returns null when no available target differs from the source, for example when the only
     * available target shares the source's matchId.
     */
    private fun resolveRealtimeTarget(
        candidates: List<String>,
        sourceLanguage: String?,
        capabilities: RealtimeTranslationCapabilities,
    ): String? {
        val targetCandidates = capabilities.targetLanguages.filter { it.key != LANGUAGE_NOT_TRANSLATE }
        // English is appended last, and distinct keeps it from being tried twice when a candidate
        // already named it.
        return (candidates + LANGUAGE_ENGLISH).distinct()
            .firstNotNullOfOrNull { candidate ->
                resolveAvailableLanguage(candidate, targetCandidates)
                    ?.takeUnless { sameLanguage(sourceLanguage, capabilities.sourceLanguages, it, capabilities.targetLanguages) }
            }
            ?: targetCandidates.firstOrNull { language ->
                language.commerceAvailable &&
                    !sameLanguage(sourceLanguage, capabilities.sourceLanguages, language.key, capabilities.targetLanguages)
            }?.key
    }

    // Two keys denote the same language if they are equal or share a non-blank matchId.
    private fun sameLanguage(
        sourceKey: String?,
        sourceLanguages: List<RealtimeTranslationLanguage>,
        targetKey: String?,
        targetLanguages: List<RealtimeTranslationLanguage>,
    ): Boolean {
        // Both keys being null also counts as the same language.
        if (sourceKey == targetKey) return true
        val sourceMatchId = sourceLanguages.firstOrNull { it.key == sourceKey }?.matchId.orEmpty()
        // Without a matchId on the source there is nothing else to compare, so differing keys
        // count as different.
        if (sourceMatchId.isBlank()) return false
        return targetLanguages.firstOrNull { it.key == targetKey }?.matchId == sourceMatchId
    }

    // Maps a key from one language list to another via matchId, falling back to the same key.
    private fun mapLanguage(
        key: String?,
        from: List<RealtimeTranslationLanguage>,
        to: List<RealtimeTranslationLanguage>,
    ): String? {
        // A matchId match wins over a plain key match, so a key can map to a differently named
        // entry in the other list.
        val source = from.firstOrNull { it.key == key }
        return to.firstOrNull {
            it.commerceAvailable && source != null && !source.matchId.isNullOrBlank() && it.matchId == source.matchId
        }?.key
            ?: to.firstOrNull { it.commerceAvailable && it.key == key }?.key
    }

    private fun normalizedSystemLanguage(raw: String): String? {
        val value = raw.lowercase(Locale.ROOT)
        // Only 2 or 3 letter codes pass, so a tag such as "en-US" returns null because of the
        // hyphen.
        if (value.length !in MIN_SYSTEM_LANGUAGE_LENGTH until MAX_SYSTEM_LANGUAGE_LENGTH + 1 || !value.all { it.isLetter() }) {
            return null
        }
        return normalizedLanguageCode(value)
    }

    /**
     * Treats "cn" as "zh", so a candidate "zh" can match a language whose key or matchId is "cn".
     */
    private fun normalizedLanguageCode(raw: String): String {
        val value = raw.lowercase(Locale.ROOT)
        return when (value) {
            LANGUAGE_CHINESE -> LANGUAGE_CHINESE_ISO
            else -> value
        }
    }

    /**
     * Inclusive bounds for the length check in normalizedSystemLanguage.
     */
    private const val MIN_SYSTEM_LANGUAGE_LENGTH = 2
    private const val MAX_SYSTEM_LANGUAGE_LENGTH = 3
}
