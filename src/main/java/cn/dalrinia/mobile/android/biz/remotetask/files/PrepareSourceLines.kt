/*
 * Builds line numbers for a document snapshot's markdown text using SourceCodeView's companion
 * helper.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.biz.filepreview.SourceCodeView
import unnamed.DocumentFilePreview as SourceSnapshot

internal suspend fun prepareSourceLines(snapshot: SourceSnapshot) = SourceCodeView.Companion.buildLineNumbers(snapshot.markdown)
