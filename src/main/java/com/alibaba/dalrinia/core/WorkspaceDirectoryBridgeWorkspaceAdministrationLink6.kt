/*
 * Turns the RustBuffer returned by a completed future into a String through
 * FfiConverterString.decodeAndFree.
 */
package com.alibaba.dalrinia.core

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object WorkspaceDirectoryBridgeWorkspaceAdministrationLink6 : Lambda<String>(1), Function1<RustBuffer.ByValue, String> {
    override fun invoke(value: RustBuffer.ByValue) = FfiConverterString.INSTANCE.decodeAndFree(value)
}
