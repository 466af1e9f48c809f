/*
 * Enum with a single constant, V3, pairing a domain string with version 3.
 */
package com.selrovel.protocol.schedule;

public enum DomainVersion {
    V3("edge.example", 3);

    int version;
    String domain;

    DomainVersion(String domain, int version) {
        this.domain = domain;
        this.version = version;
    }
}
