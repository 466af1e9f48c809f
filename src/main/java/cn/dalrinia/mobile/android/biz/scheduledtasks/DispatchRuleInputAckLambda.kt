/*
 * Holds a ULong callback with an empty body, so invoking it has no effect.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

private val DispatchRuleInputAckLambda: (ULong) -> Unit = {}
