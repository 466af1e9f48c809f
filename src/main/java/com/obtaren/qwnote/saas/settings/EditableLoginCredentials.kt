/*
 * Holds the account id and MetaLink endpoint shown in the credential editor.
 */
package com.obtaren.qwnote.saas.settings

internal data class EditableLoginCredentials(
    val accountId: String,
    val metaLinkEndpoint: String,
)
