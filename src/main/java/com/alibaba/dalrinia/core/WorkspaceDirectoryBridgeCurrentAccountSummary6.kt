/*
 * Lifts the completed future's RustBuffer into an AuthenticatedAccount through
 * FfiConverterTypeKeyValuePair3.
 */
package com.alibaba.dalrinia.core

import unnamed.AuthenticatedAccount

private object WorkspaceDirectoryBridgeCurrentAccountSummary6 : (RustBuffer.ByValue) -> AuthenticatedAccount {
    override operator fun invoke(`value`: RustBuffer.ByValue) = FfiConverterTypeKeyValuePair3.INSTANCE.lift(`value`)
}
