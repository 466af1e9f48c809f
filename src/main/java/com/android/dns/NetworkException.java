package com.android.dns;

/**
 * A DNS request that failed on the network, as a NetworkCallback's onError receives it.
 */
public class NetworkException extends Exception {
}
