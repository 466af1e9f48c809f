/*
 * Wraps a raw Pointer in a newly constructed HomeRecommendationsBridge, with no conversion or
 * checks of its own.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function1

internal object SessionHomeRecommendations6 : Function1<Pointer, HomeRecommendationsBridge> {
    override fun invoke(rustValue: Pointer): HomeRecommendationsBridge =
        HomeRecommendationsBridge(rustValue)
}
