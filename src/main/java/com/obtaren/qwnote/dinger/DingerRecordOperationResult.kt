/*
 * Wraps a single fid string as a value; equality and hashing depend only on it.
 */
package com.obtaren.qwnote.dinger

data class DingerRecordOperationResult(val fid: String) {
}
