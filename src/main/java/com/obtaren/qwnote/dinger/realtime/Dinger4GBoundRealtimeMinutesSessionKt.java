/*
 * Converts a DingerRealtimeLanguage into the public RealtimeTranslationLanguage by copying key,
 * name, native name, tips, match id and commerce availability, in that constructor order.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.paas.record.RealtimeTranslationLanguage;

public final class Dinger4GBoundRealtimeMinutesSessionKt {
    static final RealtimeTranslationLanguage toPublicLanguage(DingerRealtimeLanguage language) {
        return new RealtimeTranslationLanguage(language.getKey(), language.getName(), language.getNativeName(), language.getTips(), language.getMatchId(), language.getCommerceAvailable());
    }
}
