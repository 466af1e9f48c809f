/*
 * Passes Unit straight through, since a void future carries no payload to lift.
 */
package com.alibaba.dalrinia.core

private object WorkspaceDirectoryBridgeDiscardIdentityCachesAfterDeparture6 : (Unit) -> Unit {
    override operator fun invoke(`value`: Unit) =
        Unit
}
