/*
 * Passes a text read request straight to the session's read.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

internal fun readText(session: RemoteLocalFileSession, read: RemoteTextRead) = session.read(read)
