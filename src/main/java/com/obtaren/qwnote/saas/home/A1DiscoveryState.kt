package com.obtaren.qwnote.saas.home

/**
 * The A1 discovery sheet's steps: a device was found, its product is being checked, it is
 * connecting, and the result.
 */
enum class A1DiscoveryState {
    DISCOVERED,
    CHECKING_PRODUCT,
    CONNECTING,
    SUCCESS,
    FAILURE,
}
