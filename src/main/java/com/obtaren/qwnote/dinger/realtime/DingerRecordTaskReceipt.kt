/*
 * Keep-alive period the server returns after creating a record task.
 */
package com.obtaren.qwnote.dinger.realtime

data class DingerRecordTaskReceipt(
    val keepAlivePeriodSecond: Long
)
