/*
 * Immutable pair of a task ID and a download URL; equality and hashing use both fields.
 */
package com.obtaren.qwnote.dinger

data class DingerOtaUpgradePackage(val taskId: String, val downloadUrl: String) {
}
