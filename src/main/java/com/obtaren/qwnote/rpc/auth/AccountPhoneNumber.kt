/*
 * Phone number held as country code and national number, joined by a space for display.
 */
package com.obtaren.qwnote.rpc.auth

data class AccountPhoneNumber(
    val countryCode: String,
    val nationalNumber: String,
) {
    fun displayValue(): String {
        return "$countryCode $nationalNumber"
    }
}
