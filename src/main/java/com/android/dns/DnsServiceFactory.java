/*
 * Holds one factory method that returns null on every call.
 */
package com.android.dns;

import unnamed.DnsService;

public class DnsServiceFactory {

    public static DnsService createService() {
        return null;
    }
}
