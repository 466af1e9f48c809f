package com.selrovel.protocol.connection;

/**
 * Kind of long link: the master link, a slaver link, or the QUIC link; each is scheduled on its
 * own domain.
 */
public enum ConnectType {
    MASTER,
    SLAVER,
    QUIC
}
