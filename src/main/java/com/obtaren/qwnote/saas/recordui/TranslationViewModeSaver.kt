/*
 * Persists the given translation view mode through the shared view preference instance.
 */
package com.obtaren.qwnote.saas.recordui

internal object TranslationViewModeSaver : (MinutesRealtimeTranslationViewMode) -> Unit {
    override fun invoke(p1: MinutesRealtimeTranslationViewMode) {
        MinutesRealtimeTranslationViewPreference.INSTANCE.save(p1)
    }
}
