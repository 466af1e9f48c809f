/*
 * Returns the given Unit as is, standing for the empty result of a void future.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.internal.Lambda

internal object ChatClientBridgeRetryConnection6: Lambda<Unit>(1), Function1<Unit, Unit> {
    override fun invoke(value: Unit) = value
}
