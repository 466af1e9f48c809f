/*
 * Returns the stored translation view mode, read on every call.
 */
package com.obtaren.qwnote.saas.recordui

internal object TranslationViewModeProvider : () -> MinutesRealtimeTranslationViewMode {
    override fun invoke() = MinutesRealtimeTranslationViewPreference.INSTANCE.viewMode()
}
