/*
 * Lifts a void future's result by returning the Unit unchanged.
 */
package com.alibaba.dalrinia.core

internal object ConversationDirectoryBridgeRequestPin6 : Function1<Unit, Unit> {
    override fun invoke(value: Unit) = value
}
