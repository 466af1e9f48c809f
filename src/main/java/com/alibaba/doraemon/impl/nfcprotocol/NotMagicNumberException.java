package com.alibaba.doraemon.impl.nfcprotocol;

/**
 * Thrown by NfcDataPack.decode when a packet does not start with the protocol's magic number, so
 * the bytes read are not a packet of this protocol.
 */
public class NotMagicNumberException extends Exception {
    public NotMagicNumberException() {
        super("packet does not start with the magic number");
    }
}
