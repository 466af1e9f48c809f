/*
 * Wraps the completed future's pointer in a new SkillMarketBridge, so the result is never null.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlin.Function1

internal object SkillMarketLift: Function1<Pointer, SkillMarketBridge?> {
    override fun invoke(pointer: Pointer) = SkillMarketBridge(pointer)
}
