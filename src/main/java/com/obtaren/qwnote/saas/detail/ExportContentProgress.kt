/*
 * A shared progress listener that ignores every percentage it receives.
 */
package com.obtaren.qwnote.saas.detail

internal val ExportContentProgress: (Int) -> Unit = { }
