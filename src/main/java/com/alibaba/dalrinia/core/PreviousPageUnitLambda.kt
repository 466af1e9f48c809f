package com.alibaba.dalrinia.core

import kotlin.Function1

/**
 * Unit lift function bridging the conversion from Rust void to Kotlin void of the result.
 */
internal object PreviousPageUnitLambda : Function1<Unit, Unit> {
    /**
     * A void future carries no payload, so lifting just yields Unit.
     */
    override fun invoke(unit: Unit) = Unit
}
