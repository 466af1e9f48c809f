package com.selrovel.idl.msgpacklite;

/**
 * An enum of the IDL models that goes on the wire as its int value (MessageWriter writes
 * valueOf(); Converter turns the int back into the constant with that value).
 */
public interface PackEnum {
    int valueOf();
}
