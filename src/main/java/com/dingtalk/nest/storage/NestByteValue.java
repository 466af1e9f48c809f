/*
 * Pairs a byte array with a separate size count that the constructor stores without checking it
 * against the array length; the no-argument form leaves value null and size 0.
 */
package com.dingtalk.nest.storage;

public final class NestByteValue {
    public byte[] value;
    public int size = 0;

    public NestByteValue(byte[] value, int size){
        this.value = value;
        this.size = size;
    }

    public NestByteValue(){}

    public int getSize(){
        return size;
    }

    public byte[] getValue(){
        return value;
    }

    @Override
    public String toString() {
        return "NestByteValue{" +
                "value=" + value +
                ",size=" + size +
                "}";
    }
}
