/*
 * Holds a callback taking a ULong that does nothing when invoked.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

private val DispatchAckLambda: (ULong) -> Unit = {}
