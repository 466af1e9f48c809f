/*
 * Stand-in for the map vendor's maps SDK RuntimeRemoteException (not served by a registry): the
 * unchecked exception its callers throw with a message.
 */
package com.amap.api.maps.model;

public class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(String message) {
        super(message);
    }
}
